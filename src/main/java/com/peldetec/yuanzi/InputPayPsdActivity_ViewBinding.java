/*
 * Binds InputPayPsdActivity's title, label and hint text views from a root view and passes
 * back-button clicks, with the clicked view, to onViewClick. The back button has no field on the
 * activity; its view is held only here so that unbind can remove the listener. The dot views and
 * keypad are not bound here, because the activity looks them up itself.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputPayPsdActivity_ViewBinding implements Unbinder {
  private InputPayPsdActivity target;

  private View ivBackView;

  @UiThread
  public InputPayPsdActivity_ViewBinding(InputPayPsdActivity target) {
    // Searches from the window's decor view, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPayPsdActivity_ViewBinding(final InputPayPsdActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lb = Utils.findRequiredViewAsType(source, R.id.lb, "field 'lb'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_hint, "field 'tvHint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPayPsdActivity target = this.target;
    // Throws on a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lb = null;
    target.tvHint = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
