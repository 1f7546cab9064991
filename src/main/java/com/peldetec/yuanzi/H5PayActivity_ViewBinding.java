/*
 * Binds H5PayActivity's web view, title text and back button from a root view, and sends
 * back-button clicks to the activity's onViewClicked. The back view is also kept in ivBackView so
 * that unbind can remove its listener after clearing the activity's three view fields. A binding
 * can be unbound only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class H5PayActivity_ViewBinding implements Unbinder {
  private H5PayActivity target;

  private View ivBackView;

  @UiThread
  public H5PayActivity_ViewBinding(H5PayActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5PayActivity_ViewBinding(final H5PayActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.web_view, "field 'mWebView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.yz.mall.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the tap.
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
    H5PayActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvTitle = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
