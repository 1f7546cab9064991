/*
 * Attaches the five view fields of a PayAdapterNew.ViewHolder to views found by id under the given
 * root, and nulls them on unbind. Unbind works once; a second call throws IllegalStateException.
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

public class PayAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private PayAdapterNew.ViewHolder target;

  @UiThread
  public PayAdapterNew$ViewHolder_ViewBinding(PayAdapterNew.ViewHolder target, View source) {
    this.target = target;

    // Ids come from two resource classes, matching the holder's annotations: com.yz.mall.R for the
    // cover, attribute and price, and com.peldetec.yuanzi.R for the commodity name and number.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_commodity_name, "field 'tvCommodityName'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the holder no longer holds references to its views.
    target.ivCover = null;
    target.tvCommodityName = null;
    target.tvAttr = null;
    target.tvPrice = null;
    target.tvNumber = null;
  }
}
