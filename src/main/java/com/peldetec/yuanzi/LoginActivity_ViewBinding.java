/*
 * Wires LoginActivity's back button and change-URL button to the same onViewClicked(View) handler,
 * which receives the clicked view to tell them apart. No activity fields are assigned. The two
 * views are kept here only so that unbind can drop their listeners.
 */
package com.peldetec.yuanzi;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivBackView;

  private View ivChangeUrlView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, so both buttons must exist in
    // the layout.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_url, "method 'onViewClicked'");
    ivChangeUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws; this binding has no activity fields to clear, only the two listeners.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivChangeUrlView.setOnClickListener(null);
    ivChangeUrlView = null;
  }
}
