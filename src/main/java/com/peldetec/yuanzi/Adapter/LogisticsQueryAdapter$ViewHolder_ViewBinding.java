/*
 * Binds the five views of a logistics row to the LogisticsQueryAdapter holder by id, casting each
 * one except the divider, and unbind nulls them all once; a second unbind throws
 * IllegalStateException.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class LogisticsQueryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LogisticsQueryAdapter.ViewHolder target;

  @UiThread
  public LogisticsQueryAdapter$ViewHolder_ViewBinding(LogisticsQueryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", ConstraintLayout.class);
    // findRequiredView returns a plain View, because topLineView is only shown or hidden and needs
    // no cast.
    target.topLineView = Utils.findRequiredView(source, R.id.top_line_view, "field 'topLineView'");
    // The logo is looked up under gift_logo_view and must be the rounded image view type, or the
    // cast fails.
    target.logoView = Utils.findRequiredViewAsType(source, R.id.gift_logo_view, "field 'logoView'", XCRoundRectImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.gift_title_view, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.gift_desc_view, "field 'descView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsQueryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call is caught.
    this.target = null;

    target.itemContainer = null;
    target.topLineView = null;
    target.logoView = null;
    target.titleView = null;
    target.descView = null;
  }
}
