/*
 * Routes clicks on the return-money screen's back view to the activity's onViewClicked handler
 * through a debouncing listener, using the window's decor view as the root by default. unbind
 * detaches that listener and may run only once.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

public final class MallUnionReturnMoneyAllActivity_ViewBinding implements Unbinder {
  private MallUnionReturnMoneyAllActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for this view.
   */
  private View ivBackView;

  @UiThread
  public MallUnionReturnMoneyAllActivity_ViewBinding(MallUnionReturnMoneyAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallUnionReturnMoneyAllActivity_ViewBinding(final MallUnionReturnMoneyAllActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity has no bound fields here, so only the listener and this reference are cleared.
    target = null;


    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
