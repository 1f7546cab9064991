/*
 * Connects MallUnionCommodityListFragment to its inflated layout. The constructor looks up the
 * grid, to-top button, refresh layout and no-data text by id and writes them into the fragment's
 * fields. It also routes clicks on the to-top button through a debouncing listener to
 * onViewClicked. unbind nulls the same fields and detaches the listener, which is what the
 * fragment's null checks on refresh detect.
 */
package com.peldetec.yuanzi.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peldetec.yuanzi.R;

public class MallUnionCommodityListFragment_ViewBinding implements Unbinder {
  private MallUnionCommodityListFragment target;

  private View ivToTopView;

  @UiThread
  public MallUnionCommodityListFragment_ViewBinding(MallUnionCommodityListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_mall, "field 'mRecyclerView'", RecyclerView.class);
    // The button view is kept so unbind can remove its click listener later.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
    target.ivToTop = Utils.castView(view, com.yz.mall.R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallUnionCommodityListFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ivToTop = null;
    target.refresh = null;
    target.tv_no_data = null;

    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
  }
}
