/*
 * Connects BindMobileActivity's phone and code fields and its two buttons to views in a layout
 * tree. Clicks on both buttons and the back icon go to onViewClicked through debouncing listeners.
 * unbind clears the fields and listeners, and a second call throws.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View boundBtGetSmsView;
  private View boundBtnextView;
  private View boundIvBackView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw, and the message names the
    // field.
    target.etPhone = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.et_phone, "field 'etPhone'", ExtendedEditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", ExtendedEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_get_sms, "field 'btGetSms' and method 'onViewClicked'");
    target.btGetSms = Utils.castView(view, R.id.bt_get_sms, "field 'btGetSms'", Button.class);
    boundBtGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnext' and method 'onViewClicked'");
    target.btnext = Utils.castView(view, R.id.btn_next, "field 'btnext'", Button.class);
    boundBtnextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field; its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    boundIvBackView = view;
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
    BindMobileActivity target = this.target;
    // target also serves as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etSms = null;
    target.btGetSms = null;
    target.btnext = null;

    // Removing the listeners drops their references to the activity.
    boundBtGetSmsView.setOnClickListener(null);
    boundBtGetSmsView = null;
    boundBtnextView.setOnClickListener(null);
    boundBtnextView = null;
    boundIvBackView.setOnClickListener(null);
    boundIvBackView = null;
  }
}
