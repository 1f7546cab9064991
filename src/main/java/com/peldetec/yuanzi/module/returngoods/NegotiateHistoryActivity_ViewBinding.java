/*
 * Routes clicks on iv_back in NegotiateHistoryActivity's layout to target.onViewClicked. unbind
 * removes the listener and both references, and a repeat call throws IllegalStateException.
 */
package com.peldetec.yuanzi.module.returngoods;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

public final class NegotiateHistoryActivity_ViewBinding implements Unbinder {
  private NegotiateHistoryActivity target;

  private View ivBackView;

  @UiThread
  public NegotiateHistoryActivity_ViewBinding(NegotiateHistoryActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NegotiateHistoryActivity_ViewBinding(final NegotiateHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target being null marks a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
