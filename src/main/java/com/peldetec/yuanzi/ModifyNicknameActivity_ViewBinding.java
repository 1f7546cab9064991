/*
 * Connects ModifyNicknameActivity's title, confirm and name fields to its layout, and routes
 * clicks on confirm, back and clear to onViewClicked; unbind reverses this.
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

public class ModifyNicknameActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone, and a further unbind
   * throws.
   */
  private ModifyNicknameActivity target;

  private View tvRightClickView;

  private View ivBackClickView;

  private View ivClearClickView;

  @UiThread
  public ModifyNicknameActivity_ViewBinding(ModifyNicknameActivity target) {
    // Searches the activity's decor view, so every id must exist in the window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNicknameActivity_ViewBinding(final ModifyNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The confirm view is both stored in tvRight and given a click listener; findRequiredView
    // throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Back and clear get only click bindings and no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    ivClearClickView = view;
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
    ModifyNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.etName = null;

    // Detaching the listeners stops these views from calling into the activity after unbind.
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivClearClickView.setOnClickListener(null);
    ivClearClickView = null;
  }
}
