/*
 * Connects the view fields of a SubmitFromCartAdapter.ViewHolder to the views in an inflated item
 * layout, and later clears them. The constructor looks up each id under the given root and casts
 * it to the field's type. unbind nulls the same eleven fields and drops the held target, so each
 * binding can be released once.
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

public class SubmitFromCartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which also serves as the marker that the binding
   * is already released.
   */
  private SubmitFromCartAdapter.ViewHolder target;

  @UiThread
  public SubmitFromCartAdapter$ViewHolder_ViewBinding(SubmitFromCartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Ids come from two R classes, the imported com.yz.mall.R and the qualified com.peldetec.yuanzi.R;
    // each must resolve within the item layout.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_commodity_name, "field 'tvCommodityName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    // The quoted text names the field for the exception thrown when the id is missing from the
    // layout or the view has a different type; note the stepper field is bound to the id num.
    target.npNumber = Utils.findRequiredViewAsType(source, R.id.num, "field 'npNumber'", Num.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
    target.notEnoughShortage = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.not_enough_shortage, "field 'notEnoughShortage'", TextView.class);
    target.giftView = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.gift_view, "field 'giftView'", MaxRecyclerView.class);
    target.easeBuyTitle = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.ease_buy_title, "field 'easeBuyTitle'", TextView.class);
    target.easeBuyCount = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.ease_buy_count, "field 'easeBuyCount'", TextView.class);
    target.easeBuyView = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.ease_buy_view, "field 'easeBuyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitFromCartAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    // Nulling each field drops the holder's references to the item views, so they are no longer
    // reachable through these fields.
    target.ivCover = null;
    target.tvCommodityName = null;
    target.tvPrice = null;
    target.tvAttr = null;
    target.npNumber = null;
    target.tvLimitNum = null;
    target.notEnoughShortage = null;
    target.giftView = null;
    target.easeBuyTitle = null;
    target.easeBuyCount = null;
    target.easeBuyView = null;
  }
}
