/*
 * Wires the views of one mall-union row into a MallUnionHolder: the constructor finds each view by
 * id in the row and stores it in the holder field, and unbind clears the target and those fields,
 * throwing if called a second time.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class FavAdapterNew$MallUnionHolder_ViewBinding implements Unbinder {
  private FavAdapterNew.MallUnionHolder target;

  @UiThread
  public FavAdapterNew$MallUnionHolder_ViewBinding(FavAdapterNew.MallUnionHolder target,
      View source) {
    this.target = target;

    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
    target.ivCover = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    // The holder's tvTitle field is filled from the tv_name id, not tv_title; like every lookup
    // here it fails, naming the quoted field, when the id is missing or the view is of another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvTicketMoney = Utils.findRequiredViewAsType(source, R.id.tv_ticket_money, "field 'tvTicketMoney'", TextView.class);
    target.tvSoldNum = Utils.findRequiredViewAsType(source, R.id.tv_sold_num, "field 'tvSoldNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavAdapterNew.MallUnionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.cbItem = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.tvTicketMoney = null;
    target.tvSoldNum = null;
  }
}
