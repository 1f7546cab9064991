/*
 * Binds a RemarkSelectActivity to its layout: the constructor finds the recycler view and the
 * title by id and assigns them to the activity's fields. Back-button taps go through a debouncing
 * listener to onViewClick. unbind clears those fields and the listener and can run only once; a
 * second call throws IllegalStateException.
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

public class RemarkSelectActivity_ViewBinding implements Unbinder {
  private RemarkSelectActivity target;

  /**
   * Held only so unbind can remove the listener it set.
   */
  private View ivBackView;

  @UiThread
  public RemarkSelectActivity_ViewBinding(RemarkSelectActivity target) {
    // The decor view is used as the root so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkSelectActivity_ViewBinding(final RemarkSelectActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string names the bound method in the error raised when iv_back is missing
    // from the layout.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
