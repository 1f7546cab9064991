/*
 * Binds the three views of BaseMallUnionOrderFragment from its inflated layout and clears them
 * again. The fragment holds this object as the Unbinder returned by ButterKnife.bind and calls
 * unbind in onDestroyView.
 */
package com.peldetec.yuanzi.Fragment.MallUnion;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.mall.R;

public class BaseMallUnionOrderFragment_ViewBinding implements Unbinder {
  private BaseMallUnionOrderFragment target;

  @UiThread
  public BaseMallUnionOrderFragment_ViewBinding(BaseMallUnionOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has a different
    // type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvNone = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_none, "field 'tvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMallUnionOrderFragment target = this.target;
    // unbind works only once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.tvNone = null;
  }
}
