/*
 * Binds the nine view fields of a SubmitAdapterNew.ViewHolder to views found in a row's layout,
 * and clears them again on unbind. The constructor fills every field at once from the given root
 * view. unbind works only once: it empties target first, so a second call finds it null and
 * throws.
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
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.view.MaxRecyclerView;

public class SubmitAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; it is null once unbind has run, and unbind uses
   * that to tell the bindings are gone.
   */
  private SubmitAdapterNew.ViewHolder target;

  @UiThread
  public SubmitAdapterNew$ViewHolder_ViewBinding(SubmitAdapterNew.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent from the layout or has another type; ids mix
    // com.yz.mall.R and com.peldetec.yuanzi.R, matching the @BindView annotations.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_commodity_name, "field 'tvCommodityName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The id num differs from the field name npNumber; the lookup goes by id, so a layout must use
    // num for the quantity widget.
    target.npNumber = Utils.findRequiredViewAsType(source, R.id.num, "field 'npNumber'", Num.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
    target.tvLimitNum2 = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_limit_num2, "field 'tvLimitNum2'", TextView.class);
    target.giftView = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.gift_view, "field 'giftView'", MaxRecyclerView.class);
    target.notEnoughShortage = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.not_enough_shortage, "field 'notEnoughShortage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later unbind throw
    // IllegalStateException instead of running again.
    this.target = null;

    // Nulling each field leaves the holder with no link to the released views.
    target.ivCover = null;
    target.tvCommodityName = null;
    target.tvPrice = null;
    target.npNumber = null;
    target.tvAttr = null;
    target.tvLimitNum = null;
    target.tvLimitNum2 = null;
    target.giftView = null;
    target.notEnoughShortage = null;
  }
}
