/*
 * Connects the list fragment's recycler, refresh layout and empty-state text to its fields, and
 * clears them again on unbind. Each lookup fails with an error naming the field if the view is
 * missing or has the wrong type.
 */
package com.peldetec.yuanzi.Base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.mall.R;

public class BaseOrderListFragment_ViewBinding implements Unbinder {
    private BaseOrderListFragment target;

    @UiThread
    public BaseOrderListFragment_ViewBinding(BaseOrderListFragment target, View source) {
        this.target = target;
        // The recycler and refresh ids come from the com.yz.mall R class, and tv_none comes from
        // the app's R class.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tvNone = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_none, "field 'tvNone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseOrderListFragment target = this.target;
        // A second unbind throws because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycler = null;
        target.refresh = null;
        target.tvNone = null;

        // Clearing the target makes this binding single-use.
        this.target = null;
    }
}
