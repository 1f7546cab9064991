/*
 * Finds the express list and the two constraint-layout groups of the return-express sheet by id
 * and assigns them to its fields. If any is missing, it fails with an exception naming the field.
 * unbind clears the three fields. It throws if called again, because the target reference is
 * nulled on the first call.
 */
package com.peldetec.yuanzi.Dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class ReturnExpressDialog_ViewBinding implements Unbinder {
  private ReturnExpressDialog target;

  @UiThread
  public ReturnExpressDialog_ViewBinding(ReturnExpressDialog target) {
    // Searches for the ids inside the sheet itself.
    this(target, target);
  }

  @UiThread
  public ReturnExpressDialog_ViewBinding(ReturnExpressDialog target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.grpExpress = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.grp_express, "field 'grpExpress'", Group.class);
    target.grpNoExpress = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.grp_no_express, "field 'grpNoExpress'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnExpressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.grpExpress = null;
    target.grpNoExpress = null;
  }
}
