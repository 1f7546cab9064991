/*
 * Binds BaseApplyActivity's back and submit buttons so that a click on either calls
 * target.onViewClicked with the clicked view. The one-argument constructor searches the window's
 * decor view. unbind detaches both listeners and drops every reference, and a second unbind throws
 * IllegalStateException.
 */
package com.peldetec.yuanzi.module.returngoods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class BaseApplyActivity_ViewBinding implements Unbinder {
  private BaseApplyActivity target;

  private View ivBackView;

  private View btnSubmitView;

  @UiThread
  public BaseApplyActivity_ViewBinding(BaseApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseApplyActivity_ViewBinding(final BaseApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if iv_back is absent from
    // source; both views route to the same onViewClicked method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so it also serves as the already-unbound marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
