/*
 * Wires the views of one favorites row into an AtoshiViewHolder: the constructor looks each view
 * up by id in the row and assigns it to the matching holder field, and unbind drops the holder and
 * nulls those fields again. Construction comes first, and unbind may run only once.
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

public class FavAdapterNew$AtoshiViewHolder_ViewBinding implements Unbinder {
  private FavAdapterNew.AtoshiViewHolder target;

  @UiThread
  public FavAdapterNew$AtoshiViewHolder_ViewBinding(FavAdapterNew.AtoshiViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from source or
    // the view has another type; the cover, title and price ids come from com.yz.mall.R, the rest
    // from the app's own R.
    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
    target.ivCover = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTitleTag'", TextView.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavAdapterNew.AtoshiViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbItem = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvTitleTag = null;
    target.tvLimitNum = null;
    target.tvOriginalPrice = null;
  }
}
