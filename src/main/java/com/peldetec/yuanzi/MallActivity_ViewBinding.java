/*
 * Fills MallActivity's navigationBar and content fields with the views found by id under the given
 * root, and throws if either view is missing or of the wrong type. unbind nulls both fields and
 * clears the target, so it can run only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.module.common.widget.bottombar.BottomBarLayout;

public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  @UiThread
  public MallActivity_ViewBinding(MallActivity target) {
    // With no root given, the activity window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallActivity_ViewBinding(MallActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'navigationBar'", BottomBarLayout.class);
    target.content = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallActivity target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.content = null;
  }
}
