/*
 * Binds each view field of the order list item holder to its view in the item layout, and clears
 * those fields again. The constructor looks up every id in the given source view through Butter
 * Knife's Utils.findRequiredViewAsType, which throws an error naming the field when the view is
 * missing or has the wrong type. unbind nulls the same fields and works once per binding: a second
 * call throws. The bindings here must match the @BindView fields of BaseOrderAdapter.ViewHolder
 * one for one, or the holder ends up with null views.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class BaseOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, and that null is what
   * marks the binding as already cleared.
   */
  private BaseOrderAdapter.ViewHolder target;

  @UiThread
  public BaseOrderAdapter$ViewHolder_ViewBinding(BaseOrderAdapter.ViewHolder target, View source) {
    // The target is kept so unbind can later reach the same holder without being passed it again.
    this.target = target;

    // Each lookup casts the found view to the given class, so the layout's view types must match
    // the field types declared in the holder.
    target.shopContainer = Utils.findRequiredViewAsType(source, R.id.shop_container, "field 'shopContainer'", LinearLayout.class);
    target.shopNameView = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopNameView'", TextView.class);
    target.shopArrowView = Utils.findRequiredViewAsType(source, R.id.shop_arrow, "field 'shopArrowView'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // This id is read from the com.yz.mall.R class rather than this app's R, so the item layout
    // must contain a view with that module's recycler id.
    target.recycler = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.product_logo_view = Utils.findRequiredViewAsType(source, R.id.product_logo_view, "field 'product_logo_view'", XCRoundRectImageView.class);
    target.product_name_view = Utils.findRequiredViewAsType(source, R.id.product_name_view, "field 'product_name_view'", TextView.class);
    target.tvAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_allNumber, "field 'tvAllNumber'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_allPrice, "field 'tvAllPrice'", TextView.class);
    target.btnUpdateAddress = Utils.findRequiredViewAsType(source, R.id.btn_update_address, "field 'btnUpdateAddress'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", TextView.class);
    target.sendDescView = Utils.findRequiredViewAsType(source, R.id.send_desc_view, "field 'sendDescView'", TextView.class);
    target.btnRemindSend = Utils.findRequiredViewAsType(source, R.id.btn_remind_send, "field 'btnRemindSend'", TextView.class);
    target.logistics_container = Utils.findRequiredViewAsType(source, R.id.logistics_container, "field 'logistics_container'", ConstraintLayout.class);
    target.logistics_logo_view = Utils.findRequiredViewAsType(source, R.id.logistics_logo_view, "field 'logistics_logo_view'", ImageView.class);
    target.logistics_status_view = Utils.findRequiredViewAsType(source, R.id.logistics_status_view, "field 'logistics_status_view'", TextView.class);
    target.logistics_content_view = Utils.findRequiredViewAsType(source, R.id.logistics_content_view, "field 'logistics_content_view'", TextView.class);
    target.logistics_time_view = Utils.findRequiredViewAsType(source, R.id.logistics_time_view, "field 'logistics_time_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrderAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled so the binding no longer holds the
    // holder even while clearing proceeds.
    this.target = null;

    target.shopContainer = null;
    target.shopNameView = null;
    target.shopArrowView = null;
    target.tvOrderStatus = null;
    target.recycler = null;
    target.product_logo_view = null;
    target.product_name_view = null;
    target.tvAllNumber = null;
    target.tvAllPrice = null;
    target.btnUpdateAddress = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnDetail = null;
    target.sendDescView = null;
    target.btnRemindSend = null;
    target.logistics_container = null;
    target.logistics_logo_view = null;
    target.logistics_status_view = null;
    target.logistics_content_view = null;
    target.logistics_time_view = null;
  }
}
