/*
 * Binds BaseMallUnionActivity's popup anchor and header image from a view tree and sends
 * search-area clicks to onViewClick; unbind clears them and detaches the listener.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class BaseMallUnionActivity_ViewBinding implements Unbinder {
  private BaseMallUnionActivity target;

  private View clSearchView;

  @UiThread
  public BaseMallUnionActivity_ViewBinding(BaseMallUnionActivity target) {
    // The decor view is the root, so the lookups need the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMallUnionActivity_ViewBinding(final BaseMallUnionActivity target, View source) {
    this.target = target;

    View view;
    target.popup_guideline = Utils.findRequiredView(source, R.id.popup_guideline, "field 'popup_guideline'");
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.iv_mall_union_header_pager, "field 'ivHeaderBg'", ImageView.class);
    view = Utils.findRequiredView(source, com.peldetec.yuanzi.R.id.cl_search, "method 'onViewClick'");
    clSearchView = view;
    // Debouncing ignores taps in quick succession, which keeps a burst of taps from opening the
    // search screen repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClick can switch on its id, which here is always
        // cl_search.
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMallUnionActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popup_guideline = null;
    target.ivHeaderBg = null;

    clSearchView.setOnClickListener(null);
    clSearchView = null;
  }
}
