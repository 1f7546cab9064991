/*
 * Connects MyAddressActivity's views and click handlers to the inflated layout and releases them
 * again. The constructor looks up the title, list and summary views by id and assigns them to the
 * activity's fields. It routes the back and add buttons to onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners and may be called only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View view7f0a0335;

  /**
   * Kept so unbind can remove the add button's listener.
   */
  private View view7f0a00cb;

  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.rv_real_name, "field 'recycle'", RecyclerView.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    view7f0a0335 = view;
    // Butterknife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onViewClicked'");
    view7f0a00cb = view;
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
    MyAddressActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recycle = null;
    target.tvSurplus = null;

    // Removing the listeners drops their references to the activity before the view references are
    // cleared.
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
  }
}
