/*
 * Binds AddAddressActivity's annotated view fields to views found in a layout. Clicks on the
 * default switch, the save text, the area row and the back button go to onViewClicked through
 * debouncing listeners. The single-argument constructor binds against the activity's decor view.
 * unbind may run once: it nulls the fields, removes each listener and drops the held views, and a
 * second call throws IllegalStateException.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private AddAddressActivity target;

  /**
   * The four click views are kept only so unbind can remove the listeners set on them.
   */
  private View swSetDefaultClickView;
  private View tvRightClickView;
  private View llSelectAreaClickView;
  private View ivBackClickView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has another type, and the
    // description string names the field or method in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_set_default, "field 'swSetDefault' and method 'onViewClicked'");
    target.swSetDefault = Utils.castView(view, R.id.sw_set_default, "field 'swSetDefault'", Switch.class);
    swSetDefaultClickView = view;
    // The debouncing listener drops further clicks until the main thread has cycled after the
    // previous one, so a quick double tap on save calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeletAddress = Utils.findRequiredViewAsType(source, R.id.tv_delet_address, "field 'tvDeletAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_area, "field 'llSelectArea' and method 'onViewClicked'");
    target.llSelectArea = Utils.castView(view, R.id.ll_select_area, "field 'llSelectArea'", RelativeLayout.class);
    llSelectAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The back button gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Copying to a local first lets the field be cleared before the target's fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swSetDefault = null;
    target.tvDeletAddress = null;
    target.tvRight = null;
    target.tvAddress = null;
    target.llSelectArea = null;
    target.etName = null;
    target.etNumber = null;
    target.etAddress = null;

    // Listeners are removed so these views stop holding references back to the activity through
    // them.
    swSetDefaultClickView.setOnClickListener(null);
    swSetDefaultClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    llSelectAreaClickView.setOnClickListener(null);
    llSelectAreaClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
