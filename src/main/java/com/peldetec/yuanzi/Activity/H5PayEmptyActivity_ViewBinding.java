/*
 * Looks up H5PayEmptyActivity's web view and back icon in a view tree, assigns them to its fields,
 * and routes back-icon clicks to onViewClicked; unbind reverses all of this.
 */
package com.peldetec.yuanzi.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class H5PayEmptyActivity_ViewBinding implements Unbinder {
  private H5PayEmptyActivity target;

  private View ivBackClickView;

  @UiThread
  public H5PayEmptyActivity_ViewBinding(H5PayEmptyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5PayEmptyActivity_ViewBinding(final H5PayEmptyActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // does not trigger repeated back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5PayEmptyActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivBack = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
