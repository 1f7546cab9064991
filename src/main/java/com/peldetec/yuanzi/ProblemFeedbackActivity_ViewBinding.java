/*
 * Connects ProblemFeedbackActivity to its views. It looks up the title, spinner and dot fields,
 * and sends back icon and right-hand text clicks to onViewClicked(). unbind() clears those fields
 * and both listeners so the views no longer reference the activity.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.angmarch.views.NiceSpinner;

public class ProblemFeedbackActivity_ViewBinding implements Unbinder {
  private ProblemFeedbackActivity target;

  private View ivBackView;

  private View tvRightView;

  @UiThread
  public ProblemFeedbackActivity_ViewBinding(ProblemFeedbackActivity target) {
    // With no root given, lookups search the activity window's decor view, which holds the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemFeedbackActivity_ViewBinding(final ProblemFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so binding fails at once on a
    // layout mismatch.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.nsType = Utils.findRequiredViewAsType(source, R.id.ns_type, "field 'nsType'", NiceSpinner.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    // The same view variable is reused for each click target, with its own field kept so unbind()
    // can reach it.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores repeat clicks until the next frame, so a quick double tap
    // opens the history screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    ProblemFeedbackActivity target = this.target;
    // Guards against a second unbind(), because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.nsType = null;
    target.ivDot = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
