/*
 * Connects OrderAllActivity to its layout. The constructor finds the pager, tab strip, title view
 * and back button under a root view and stores them in the activity's fields, and unbind later
 * clears them again. The one-argument constructor uses the window's decor view as that root.
 */
package com.peldetec.yuanzi.module.returngoods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.peldetec.yuanzi.R;

public class OrderAllActivity_ViewBinding implements Unbinder {
  private OrderAllActivity target;

  /**
   * Kept so that unbind can detach the back-button listener.
   */
  private View view7f0a0335;

  @UiThread
  public OrderAllActivity_ViewBinding(OrderAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAllActivity_ViewBinding(final OrderAllActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'vp'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    view7f0a0335 = view;
    // Back-button taps reach the activity's onViewClicked through a listener that ignores rapid
    // repeat taps.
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
    OrderAllActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tab = null;
    target.tvTitle = null;

    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
  }
}
