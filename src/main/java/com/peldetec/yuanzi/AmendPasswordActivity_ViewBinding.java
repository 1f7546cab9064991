/*
 * Connects AmendPasswordActivity's fields and click handler to views in a layout tree. The
 * constructor finds each required view by id and casts it into the matching field. It gives the
 * clickable views a debouncing listener that forwards to onViewClicked, and keeps those views in
 * bound* fields. unbind reverses this: it nulls the target's fields, detaches every listener, and
 * throws if it is called a second time.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AmendPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already cleared.
   */
  private AmendPasswordActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. iv_back and bt_finish have no
   * activity field, so these are the only references to them here.
   */
  private View boundCbShowView;
  private View boundIvSetPwdHideShowView;
  private View boundIvSetPwdAgainHideShowView;
  private View boundIvClosePasswordView;
  private View boundIvClosePasswordAgainView;
  private View boundIvBackView;
  private View boundBtFinishView;

  @UiThread
  public AmendPasswordActivity_ViewBinding(AmendPasswordActivity target) {
    // This short form binds against the activity's window decor view, which must already hold the
    // content layout or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmendPasswordActivity_ViewBinding(final AmendPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.etNewAgain = Utils.findRequiredViewAsType(source, R.id.et_new_again, "field 'etNewAgain'", EditText.class);
    // A view that has both a field and a click handler is looked up once, cast into its field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.cb_show, "field 'cbShow' and method 'onViewClicked'");
    target.cbShow = Utils.castView(view, R.id.cb_show, "field 'cbShow'", CheckBox.class);
    boundCbShowView = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession. Every
    // listener here calls the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show' and method 'onViewClicked'");
    target.iv_set_pwd_hide_show = Utils.castView(view, com.yz.mall.R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show'", ImageView.class);
    boundIvSetPwdHideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show' and method 'onViewClicked'");
    target.iv_set_pwd_again_hide_show = Utils.castView(view, com.yz.mall.R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show'", ImageView.class);
    boundIvSetPwdAgainHideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_close_password, "field 'iv_close_password' and method 'onViewClicked'");
    target.iv_close_password = Utils.castView(view, com.yz.mall.R.id.iv_close_password, "field 'iv_close_password'", ImageView.class);
    boundIvClosePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_password_again, "field 'iv_close_password_again' and method 'onViewClicked'");
    target.iv_close_password_again = Utils.castView(view, R.id.iv_close_password_again, "field 'iv_close_password_again'", ImageView.class);
    boundIvClosePasswordAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and finish only need the click handler, so they are looked up without a cast or a
    // field.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    boundIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'onViewClicked'");
    boundBtFinishView = view;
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
    AmendPasswordActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these fields are nulled, because tvTitle, etNew and etNewAgain were given no listener
    // here.
    target.tvTitle = null;
    target.etNew = null;
    target.etNewAgain = null;
    target.cbShow = null;
    target.iv_set_pwd_hide_show = null;
    target.iv_set_pwd_again_hide_show = null;
    target.iv_close_password = null;
    target.iv_close_password_again = null;

    // Removing the listeners from the kept views drops their references to the activity.
    boundCbShowView.setOnClickListener(null);
    boundCbShowView = null;
    boundIvSetPwdHideShowView.setOnClickListener(null);
    boundIvSetPwdHideShowView = null;
    boundIvSetPwdAgainHideShowView.setOnClickListener(null);
    boundIvSetPwdAgainHideShowView = null;
    boundIvClosePasswordView.setOnClickListener(null);
    boundIvClosePasswordView = null;
    boundIvClosePasswordAgainView.setOnClickListener(null);
    boundIvClosePasswordAgainView = null;
    boundIvBackView.setOnClickListener(null);
    boundIvBackView = null;
    boundBtFinishView.setOnClickListener(null);
    boundBtFinishView = null;
  }
}
