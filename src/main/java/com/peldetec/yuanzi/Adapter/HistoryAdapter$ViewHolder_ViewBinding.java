/*
 * Binds the eight view fields of a HistoryAdapter.ViewHolder to a product row and nulls them again
 * on unbind. Each lookup fails fast when its id is absent. ivCover, tvTitle and tvPrice use ids
 * from a separate R class, and the rest come from this app's R.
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

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing or the view has another type.
    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
    target.ivCover = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTitleTag'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
    // The bottom line is looked up as a plain View, so no type check is made for it.
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means unbind can run only once per binding.
    this.target = null;

    target.cbItem = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvTitleTag = null;
    target.tvOriginalPrice = null;
    target.tvLimitNum = null;
    target.bottomLineView = null;
  }
}
