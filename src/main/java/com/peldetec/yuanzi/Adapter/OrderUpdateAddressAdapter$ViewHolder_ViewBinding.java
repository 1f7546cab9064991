/*
 * Attaches the five view fields of an OrderUpdateAddressAdapter.ViewHolder to the views with
 * matching ids under the given root, and nulls them again on unbind. Each lookup goes through
 * Butter Knife's findRequiredViewAsType, which fails, naming the quoted field, if the id is absent
 * or the view has another type.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class OrderUpdateAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderUpdateAddressAdapter.ViewHolder target;

  @UiThread
  public OrderUpdateAddressAdapter$ViewHolder_ViewBinding(OrderUpdateAddressAdapter.ViewHolder target,
      View source) {
    // The target is kept so that unbind can reach the same holder later.
    this.target = target;

    target.user_name_view = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'user_name_view'", TextView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    target.user_num_view = Utils.findRequiredViewAsType(source, R.id.user_num_view, "field 'user_num_view'", TextView.class);
    target.address_desc_view = Utils.findRequiredViewAsType(source, R.id.address_desc_view, "field 'address_desc_view'", TextView.class);
    target.select_view = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'select_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderUpdateAddressAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_name_view = null;
    target.itemContainer = null;
    target.user_num_view = null;
    target.address_desc_view = null;
    target.select_view = null;
  }
}
