/*
 * Wires only the back button of RefundAndAfterSaleOrderActivity, routing its debounced taps to
 * onViewClicked, and unbind removes that listener.
 */
package com.peldetec.yuanzi.module.returngoods;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

public final class RefundAndAfterSaleOrderActivity_ViewBinding implements Unbinder {
  private RefundAndAfterSaleOrderActivity target;

  private View view7f0a0335;

  @UiThread
  public RefundAndAfterSaleOrderActivity_ViewBinding(RefundAndAfterSaleOrderActivity target) {
    // Uses the activity window's decor view as the root in which to find the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundAndAfterSaleOrderActivity_ViewBinding(final RefundAndAfterSaleOrderActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, since the first call clears target, and with no activity fields
    // bound here only the listener needs removing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
  }
}
