/*
 * Wires the views of one payment-method row into a PayWayOrderAdapter.ViewHolder and clears them
 * again. The constructor looks up each view in the row by its id and assigns it to the matching
 * holder field. unbind then nulls those same fields, so the constructor must run first and unbind
 * may run only once.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class PayWayOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayWayOrderAdapter.ViewHolder target;

  @UiThread
  public PayWayOrderAdapter$ViewHolder_ViewBinding(PayWayOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type; the
    // quoted field name goes into that error message.
    target.clItem = Utils.findRequiredViewAsType(source, R.id.cl_item, "field 'clItem'", ConstraintLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvAtoshiHint = Utils.findRequiredViewAsType(source, R.id.tv_atoshi_hint, "field 'tvAtoshiHint'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.lb_discount, "field 'tvDiscount'", TextView.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayOrderAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clItem = null;
    target.cb = null;
    target.tvName = null;
    target.ivIcon = null;
    target.tvAtoshiHint = null;
    target.tvDiscount = null;
    target.recommendView = null;
  }
}
