/*
 * Ties OrderUpdateAddressActivity's view fields to views found by id and clears them again on
 * unbind. Every lookup is required, so a layout that lacks any of the seven ids fails here with a
 * message naming the field.
 */
package com.peldetec.yuanzi.Activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class OrderUpdateAddressActivity_ViewBinding implements Unbinder {
  private OrderUpdateAddressActivity target;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the whole activity
   * layout.
   */
  @UiThread
  public OrderUpdateAddressActivity_ViewBinding(OrderUpdateAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderUpdateAddressActivity_ViewBinding(OrderUpdateAddressActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.old_address = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.old_address, "field 'old_address'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.user_name, "field 'user_name'", TextView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.user_phone, "field 'user_phone'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.addressAddBtn = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.address_add_btn, "field 'addressAddBtn'", TextView.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.update_btn, "field 'updateBtn'", TextView.class);
  }

  /**
   * May run only once. A second call finds target null and throws. The first call nulls every
   * bound field, so the activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderUpdateAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.old_address = null;
    target.user_name = null;
    target.user_phone = null;
    target.recycler = null;
    target.addressAddBtn = null;
    target.updateBtn = null;
  }
}
