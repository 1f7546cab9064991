/*
 * Binds the checkbox, name and explanation views of an IdentificationWayOrderAdapter.ViewHolder
 * and clears them on unbind, which may run only once. The name view's id is taken from a separate
 * R class.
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

public class IdentificationWayOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IdentificationWayOrderAdapter.ViewHolder target;

  @UiThread
  public IdentificationWayOrderAdapter$ViewHolder_ViewBinding(
      IdentificationWayOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call throws when the id is missing from the row layout or the view has another type.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationWayOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeated unbind into the exception above.
    this.target = null;

    target.cb = null;
    target.tvName = null;
    target.tvExplain = null;
  }
}
