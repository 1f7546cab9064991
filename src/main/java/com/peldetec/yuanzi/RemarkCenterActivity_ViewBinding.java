/*
 * Connects a RemarkCenterActivity to its layout: the constructor finds the title text, tab layout
 * and view pager by id and stores them in the activity's fields. It also routes back-button taps
 * to the activity's onViewClicked. unbind undoes all of this exactly once, and a second call
 * throws.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

public class RemarkCenterActivity_ViewBinding implements Unbinder {
  private RemarkCenterActivity target;

  /**
   * Kept only so unbind can detach the click listener installed on the back button.
   */
  private View ivBackView;

  @UiThread
  public RemarkCenterActivity_ViewBinding(RemarkCenterActivity target) {
    // The window's decor view is used as the root, so the id lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkCenterActivity_ViewBinding(final RemarkCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // A debouncing listener is used so that a burst of rapid taps does not call onViewClicked
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkCenterActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tab = null;
    target.vp = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
