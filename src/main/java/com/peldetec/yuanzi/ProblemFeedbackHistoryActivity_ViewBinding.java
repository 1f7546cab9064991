/*
 * Attaches the history screen's back button to onViewClicked, which finishes the activity, and
 * detaches it in unbind(), which may run only once.
 */
package com.peldetec.yuanzi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProblemFeedbackHistoryActivity_ViewBinding implements Unbinder {
  private ProblemFeedbackHistoryActivity target;

  private View view7f0a0335;

  @UiThread
  public ProblemFeedbackHistoryActivity_ViewBinding(ProblemFeedbackHistoryActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemFeedbackHistoryActivity_ViewBinding(final ProblemFeedbackHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    view7f0a0335 = view;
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
    ProblemFeedbackHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener releases the view's reference back to the activity.
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
  }
}
