/*
 * Looks up the checkbox and the two text views of an identification-way row inside the row's root
 * view, casts each to its field type and stores it on the holder; unbind later nulls those fields
 * so the holder keeps no views.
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

public class IdentificationWithFaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IdentificationWithFaceAdapter.ViewHolder target;

  @UiThread
  public IdentificationWithFaceAdapter$ViewHolder_ViewBinding(IdentificationWithFaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationWithFaceAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.tvName = null;
    target.tvExplain = null;
  }
}
