/*
 * Connects SettingActivity's annotated fields to views in its layout and routes clicks on
 * sw_hide_one and the back button to onViewClick. The constructor looks up each id in the given
 * root view and casts it to the field's type, so a missing or wrongly typed view fails at binding
 * time rather than later. unbind reverses this, nulling every field and detaching both click
 * listeners, and may be called only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.module.common.widget.SettingBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * The two click targets are kept so unbind can detach their listeners.
   */
  private View swHideOneView;

  private View ivBackView;

  /**
   * Binds against the activity's decor view, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.hide = Utils.findRequiredViewAsType(source, R.id.sw_hide, "field 'hide'", Switch.class);
    target.hideName = Utils.findRequiredViewAsType(source, R.id.sw_hide_name, "field 'hideName'", Switch.class);
    target.hidePhone = Utils.findRequiredViewAsType(source, R.id.sw_hide_phone, "field 'hidePhone'", Switch.class);
    target.hideWechat = Utils.findRequiredViewAsType(source, R.id.sw_hide_wechat, "field 'hideWechat'", Switch.class);
    target.hideAll = Utils.findRequiredViewAsType(source, R.id.sw_hide_all, "field 'hideAll'", Switch.class);
    target.push = Utils.findRequiredViewAsType(source, R.id.sw_push, "field 'push'", Switch.class);
    target.groupHides = Utils.findRequiredViewAsType(source, R.id.group_hides, "field 'groupHides'", Group.class);
    target.sbBindWechat = Utils.findRequiredViewAsType(source, R.id.sb_bind_wechat, "field 'sbBindWechat'", SettingBar.class);
    target.sbChangePsd = Utils.findRequiredViewAsType(source, R.id.sb_change_psd, "field 'sbChangePsd'", SettingBar.class);
    target.sbPayPsd = Utils.findRequiredViewAsType(source, R.id.sb_pay_psd, "field 'sbPayPsd'", SettingBar.class);
    target.sbDeviceManage = Utils.findRequiredViewAsType(source, R.id.sb_device_manage, "field 'sbDeviceManage'", SettingBar.class);
    // sw_hide_one is both a field and a click target, so it is found once as a plain View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.sw_hide_one, "field 'sw_hide_one' and method 'onViewClick'");
    target.sw_hide_one = Utils.castView(view, R.id.sw_hide_one, "field 'sw_hide_one'", ImageView.class);
    swHideOneView = view;
    // A debouncing listener keeps rapid repeat taps from each reaching onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cl_finger_login = Utils.findRequiredViewAsType(source, R.id.cl_finger_login, "field 'cl_finger_login'", ConstraintLayout.class);
    target.sbCodeLogout = Utils.findRequiredViewAsType(source, R.id.sb_code_logout, "field 'sbCodeLogout'", SettingBar.class);
    // The back button has no field, only the click handler, so it is looked up just to attach the
    // listener.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.hide = null;
    target.hideName = null;
    target.hidePhone = null;
    target.hideWechat = null;
    target.hideAll = null;
    target.push = null;
    target.groupHides = null;
    target.sbBindWechat = null;
    target.sbChangePsd = null;
    target.sbPayPsd = null;
    target.sbDeviceManage = null;
    target.sw_hide_one = null;
    target.cl_finger_login = null;
    target.sbCodeLogout = null;

    swHideOneView.setOnClickListener(null);
    swHideOneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
