/*
 * Binds and releases MultiHolder's single view field: the constructor finds iv_cover in the row as
 * an XCRoundRectImageView and stores it in ivCover, and unbind sets it back to null.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.mall.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class OrderCommodityAdapter$MultiHolder_ViewBinding implements Unbinder {
  private OrderCommodityAdapter.MultiHolder target;

  @UiThread
  public OrderCommodityAdapter$MultiHolder_ViewBinding(OrderCommodityAdapter.MultiHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommodityAdapter.MultiHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
  }
}
