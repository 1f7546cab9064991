/*
 * Connects five login-screen views to LoginFragment.onViewClicked, passing the tapped view so the
 * fragment can tell them apart by id. Each listener is a DebouncingOnClickListener, which ignores
 * a further click until the one being handled has finished. The views are kept in fields only so
 * that unbind can remove their listeners.
 */
package com.peldetec.yuanzi.Fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public final class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view7f0a00d8;

  private View view7f0a0381;

  private View view7f0a03a8;

  private View view7f0a0173;

  private View view7f0a0340;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so each of the five views must exist in
    // the fragment's layout.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view7f0a0381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.ivPasswordVisibility, "method 'onViewClicked'");
    view7f0a03a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_expand_user, "method 'onViewClicked'");
    view7f0a0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_recall, "method 'onViewClicked'");
    view7f0a0340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws. Setting the listeners to null stops the views from holding the
    // fragment through their click handlers.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a0381.setOnClickListener(null);
    view7f0a0381 = null;
    view7f0a03a8.setOnClickListener(null);
    view7f0a03a8 = null;
    view7f0a0173.setOnClickListener(null);
    view7f0a0173 = null;
    view7f0a0340.setOnClickListener(null);
    view7f0a0340 = null;
  }
}
