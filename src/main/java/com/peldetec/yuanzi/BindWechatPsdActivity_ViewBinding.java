/*
 * Wires the activity's views, found from its decor view or from a given root, into its fields.
 * Clicks on the ok, scan and back views are routed to onViewClicked through debouncing listeners.
 * unbind reverses this once, clearing the fields and listeners; a second call throws.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindWechatPsdActivity_ViewBinding implements Unbinder {
  private BindWechatPsdActivity target;

  private View btnOkView;

  private View ivScanCodeView;

  private View ivBackView;

  @UiThread
  public BindWechatPsdActivity_ViewBinding(BindWechatPsdActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWechatPsdActivity_ViewBinding(final BindWechatPsdActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, so the layout must
    // contain every bound id.
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "field 'ivScanCode' and method 'onViewClicked'");
    target.ivScanCode = Utils.castView(view, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
    ivScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    BindWechatPsdActivity target = this.target;
    // Nulling target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPsd = null;
    target.etInviteCode = null;
    target.btnOk = null;
    target.ivScanCode = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivScanCodeView.setOnClickListener(null);
    ivScanCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
