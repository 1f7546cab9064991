/*
 * Finds the title, reason list and OK views of the refund-reason bottom sheet by id and stores
 * them in the sheet's fields. If an id is missing, it throws with the field name. unbind nulls the
 * fields and throws if called after the bindings were already cleared.
 */
package com.peldetec.yuanzi.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class RefundReasonDialog_ViewBinding implements Unbinder {
  private RefundReasonDialog target;

  @UiThread
  public RefundReasonDialog_ViewBinding(RefundReasonDialog target) {
    // The sheet itself is the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public RefundReasonDialog_ViewBinding(RefundReasonDialog target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundReasonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
    target.rv = null;
    target.tvOk = null;
  }
}
