/*
 * Finds the row's bt_content RadioButton in the source view and stores it on the
 * InviteContentAdapter holder; unbind clears it and throws IllegalStateException if the bindings
 * were already cleared.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class InviteContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteContentAdapter.ViewHolder target;

  @UiThread
  public InviteContentAdapter$ViewHolder_ViewBinding(InviteContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails if the layout lacks bt_content, since the view is required.
    target.btContent = Utils.findRequiredViewAsType(source, R.id.bt_content, "field 'btContent'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteContentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btContent = null;
  }
}
