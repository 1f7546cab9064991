/*
 * Binds and releases the five view fields of OrderCommodityAdapter.SingleHolder. The constructor
 * finds each id in the row and assigns it with its expected type, and unbind drops every reference
 * so the holder no longer keeps the row's views.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.mall.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class OrderCommodityAdapter$SingleHolder_ViewBinding implements Unbinder {
  private OrderCommodityAdapter.SingleHolder target;

  @UiThread
  public OrderCommodityAdapter$SingleHolder_ViewBinding(OrderCommodityAdapter.SingleHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // row or the view has another type.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommodityAdapter.SingleHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvPrice = null;
    target.tvAttr = null;
  }
}
