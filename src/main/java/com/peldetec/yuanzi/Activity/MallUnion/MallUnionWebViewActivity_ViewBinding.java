/*
 * Wires MallUnionWebViewActivity's fields to views found under a root view and routes back-button
 * clicks to onViewClicked. unbind reverses the wiring, and a second call throws.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

/**
 * Binds the views of MallUnionWebViewActivity by id and clears them in unbind. The ids come from
 * two R classes, with wv taken from com.peldetec.yuanzi.R.
 */
public class MallUnionWebViewActivity_ViewBinding implements Unbinder {
  private MallUnionWebViewActivity target;

  /**
   * The back view is kept so that unbind can detach its click listener.
   */
  private View ivBackView;

  @UiThread
  public MallUnionWebViewActivity_ViewBinding(MallUnionWebViewActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallUnionWebViewActivity_ViewBinding(final MallUnionWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butterknife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wv = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.wv, "field 'wv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallUnionWebViewActivity target = this.target;
    // The null target marks bindings already cleared; calling unbind again fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.wv = null;

    // Removing the listener stops the anonymous class, which holds the activity, from being
    // reachable through the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
