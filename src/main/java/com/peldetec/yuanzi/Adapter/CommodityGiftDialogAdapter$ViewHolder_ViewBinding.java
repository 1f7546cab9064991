/*
 * Looks up the logo, title, count, specification, condition and divider views of a gift-dialog row
 * by id and stores them in the holder, checking each view's type. unbind sets them all to null. No
 * click listeners are attached here, since the holder declares no click methods, so unbind has
 * none to detach. A second unbind throws because the target is already cleared.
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

public class CommodityGiftDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommodityGiftDialogAdapter.ViewHolder target;

  @UiThread
  public CommodityGiftDialogAdapter$ViewHolder_ViewBinding(CommodityGiftDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The container must be a ConstraintLayout in the row layout, or this lookup throws.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", ConstraintLayout.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.numView = Utils.findRequiredViewAsType(source, R.id.num_view, "field 'numView'", TextView.class);
    target.specificationsView = Utils.findRequiredViewAsType(source, R.id.specifications_view, "field 'specificationsView'", TextView.class);
    target.conditionView = Utils.findRequiredViewAsType(source, R.id.condition_view, "field 'conditionView'", TextView.class);
    // bottomView is a plain View, so it is fetched without a type check.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityGiftDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.logoView = null;
    target.titleView = null;
    target.numView = null;
    target.specificationsView = null;
    target.conditionView = null;
    target.bottomView = null;
  }
}
