/*
 * Finds the title text, option list and OK text views of the goods-status bottom sheet by id and
 * assigns them to the sheet's fields. If any id is absent, it fails with an exception naming the
 * field. unbind clears those fields and throws if called a second time, since a null target marks
 * the bindings as already cleared.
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

public class RefundGoodStatusDialog_ViewBinding implements Unbinder {
  private RefundGoodStatusDialog target;

  @UiThread
  public RefundGoodStatusDialog_ViewBinding(RefundGoodStatusDialog target) {
    // The sheet itself is the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public RefundGoodStatusDialog_ViewBinding(RefundGoodStatusDialog target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundGoodStatusDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
    target.rv = null;
    target.tvOk = null;
  }
}
