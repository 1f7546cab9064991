/*
 * Finds the six views of a guess-like row by id and stores them in the holder's fields. A required
 * view that cannot be found makes the lookup fail. unbind clears the fields and may run only once
 * per binding.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class OrderGuessLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderGuessLikeAdapter.ViewHolder target;

  @UiThread
  public OrderGuessLikeAdapter$ViewHolder_ViewBinding(OrderGuessLikeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes its field name, so an error for a missing or mistyped view names the
    // field. leftView and rightView are fetched as plain View without a type cast.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", ConstraintLayout.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoView'", XCRoundRectImageView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", TextView.class);
    target.cartView = Utils.findRequiredViewAsType(source, R.id.cart_view, "field 'cartView'", ImageView.class);
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.right_view, "field 'rightView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGuessLikeAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.logoView = null;
    target.priceView = null;
    target.cartView = null;
    target.leftView = null;
    target.rightView = null;
  }
}
