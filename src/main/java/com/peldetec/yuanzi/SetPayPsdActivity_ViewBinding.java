/*
 * Binds SetPayPsdActivity's fields to views under a source view and sends clicks on the hide
 * switch, the forget row and the back button to onViewClick. rl_change and the fingerprint row are
 * bound as fields only; the activity attaches rl_change's listener itself after the server reply.
 * unbind runs once, nulls the fields and detaches the three listeners.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPayPsdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, so any repeated unbind throws.
   */
  private SetPayPsdActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View view7f0a067b;

  private View view7f0a058c;

  private View view7f0a0335;

  @UiThread
  public SetPayPsdActivity_ViewBinding(SetPayPsdActivity target) {
    // Uses the decor view as the lookup root, so the content view must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPsdActivity_ViewBinding(final SetPayPsdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // sw_hide_one is both a field and a click source, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.sw_hide_one, "field 'sw_hide_one' and method 'onViewClick'");
    target.sw_hide_one = Utils.castView(view, R.id.sw_hide_one, "field 'sw_hide_one'", ImageView.class);
    view7f0a067b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_forget, "field 'rlForget' and method 'onViewClick'");
    target.rlForget = Utils.castView(view, R.id.rl_forget, "field 'rlForget'", RelativeLayout.class);
    view7f0a058c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // No listener is set on rl_change here; it stays inert until the activity's server callback
    // sets one.
    target.rlChange = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
    target.rlShowFingerprint = Utils.findRequiredViewAsType(source, R.id.rl_show_fingerprint_payment, "field 'rlShowFingerprint'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
    view7f0a0335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPsdActivity target = this.target;
    // Clears target before nulling the fields, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv1 = null;
    target.tv2 = null;
    target.sw_hide_one = null;
    target.rlForget = null;
    target.rlChange = null;
    target.rlShowFingerprint = null;

    // Detaching matters because each anonymous listener keeps the activity reachable through the
    // captured target.
    view7f0a067b.setOnClickListener(null);
    view7f0a067b = null;
    view7f0a058c.setOnClickListener(null);
    view7f0a058c = null;
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
  }
}
