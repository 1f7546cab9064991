/*
 * Binds VerifyCardActivity's number field and title, and routes clicks on the next button and the
 * back icon to its onViewClick. Both clickable views are stored so unbind can detach their
 * listeners. unbind nulls the activity's fields and throws if it is called a second time.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyCardActivity_ViewBinding implements Unbinder {
  private VerifyCardActivity target;

  private View view7f0a00fe;

  private View view7f0a0335;

  /**
   * Looks views up under the window's decor view, so the content view must already be set or the
   * required lookups throw.
   */
  @UiThread
  public VerifyCardActivity_ViewBinding(VerifyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCardActivity_ViewBinding(final VerifyCardActivity target, View source) {
    this.target = target;

    View view;
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both clickable views share onViewClick, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClick'");
    view7f0a00fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
    view7f0a0335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * target is cleared first, so a repeated call fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerifyCardActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etId = null;
    target.tvTitle = null;

    view7f0a00fe.setOnClickListener(null);
    view7f0a00fe = null;
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
  }
}
