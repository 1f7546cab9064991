/*
 * Binds views for VerifyOldPwdActivity. The constructor looks up tvTitle, lb and tvHint in the
 * source view and routes back-button clicks to onViewClick through a DebouncingOnClickListener;
 * unbind undoes both.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyOldPwdActivity_ViewBinding implements Unbinder {
  private VerifyOldPwdActivity target;

  private View view7f0a0335;

  @UiThread
  public VerifyOldPwdActivity_ViewBinding(VerifyOldPwdActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOldPwdActivity_ViewBinding(final VerifyOldPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lb = Utils.findRequiredViewAsType(source, R.id.lb, "field 'lb'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
    // The back-button view is kept so unbind can detach its listener.
    view7f0a0335 = view;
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
    VerifyOldPwdActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lb = null;
    target.tvHint = null;

    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
  }
}
