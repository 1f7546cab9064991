/*
 * Connects ForgetActivity to its layout: it looks up each required view, stores it in the matching
 * field, and attaches debouncing click listeners that all forward to onViewClicked. Each view that
 * gets a listener is also kept in a private field, so unbind can detach listeners and clear the
 * activity's references in one pass. The constructor must run after the layout is in place, and
 * unbind may run only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private ForgetActivity target;

  /**
   * Each view2131… field holds one view that got a click listener, kept only so unbind can remove
   * that listener later.
   */
  private View view2131362613;

  private View view2131362001;

  private View view2131362000;

  private View view2131362631;

  private View view2131362632;

  private View view2131362742;

  private View view2131362741;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Searches the whole window by using its decor view as the root, so every bound id must exist
    // somewhere in the activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field in the quoted text if the id is
    // missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    // Views that are both fields and click targets are found once, cast into the field, and then
    // used for the listener, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.bt_get_sms, "field 'btGetSms' and method 'onViewClicked'");
    target.btGetSms = Utils.castView(view, R.id.bt_get_sms, "field 'btGetSms'", Button.class);
    view2131362001 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a double tap cannot start two SMS requests or two reset calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show' and method 'onViewClicked'");
    target.iv_set_pwd_hide_show = Utils.castView(view, com.yz.mall.R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show'", ImageView.class);
    view2131362742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show' and method 'onViewClicked'");
    target.iv_set_pwd_again_hide_show = Utils.castView(view, com.yz.mall.R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show'", ImageView.class);
    view2131362741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_close_password, "field 'iv_close_password' and method 'onViewClicked'");
    target.iv_close_password = Utils.castView(view, com.yz.mall.R.id.iv_close_password, "field 'iv_close_password'", ImageView.class);
    view2131362631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_close_password2, "field 'iv_close_password2' and method 'onViewClicked'");
    target.iv_close_password2 = Utils.castView(view, com.yz.mall.R.id.iv_close_password2, "field 'iv_close_password2'", ImageView.class);
    view2131362632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back and bt_finish have no field in the activity; they are looked up only to attach click
    // listeners.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    view2131362613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'onViewClicked'");
    view2131362000 = view;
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
    ForgetActivity target = this.target;
    // A second unbind throws instead of quietly running again, because the stored views would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.etSms = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.btGetSms = null;
    target.iv_set_pwd_hide_show = null;
    target.iv_set_pwd_again_hide_show = null;
    target.iv_close_password = null;
    target.iv_close_password2 = null;

    // Removing each listener drops the anonymous listener's hold on the activity as well as the
    // view reference.
    view2131362001.setOnClickListener(null);
    view2131362001 = null;
    view2131362742.setOnClickListener(null);
    view2131362742 = null;
    view2131362741.setOnClickListener(null);
    view2131362741 = null;
    view2131362631.setOnClickListener(null);
    view2131362631 = null;
    view2131362632.setOnClickListener(null);
    view2131362632 = null;
    view2131362613.setOnClickListener(null);
    view2131362613 = null;
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
  }
}
