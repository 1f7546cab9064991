/*
 * Binds the image and text views of a commodity-detail row to the holder's fields, then clears
 * them again. The constructor looks up each view by id in the source view and stores it in the
 * holder. unbind sets those fields to null. It works only once: a second call finds no target and
 * throws.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class CommodityDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommodityDetailAdapter.ViewHolder target;

  @UiThread
  public CommodityDetailAdapter$ViewHolder_ViewBinding(CommodityDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.iv_commodity_detail is missing from the source view or is not an ImageView,
    // naming the field in the message.
    target.iv_commodity_detail = Utils.findRequiredViewAsType(source, R.id.iv_commodity_detail, "field 'iv_commodity_detail'", ImageView.class);
    target.tvCommodityDetail = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail, "field 'tvCommodityDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.iv_commodity_detail = null;
    target.tvCommodityDetail = null;
  }
}
