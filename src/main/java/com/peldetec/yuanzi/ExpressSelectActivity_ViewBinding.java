/*
 * Binds an ExpressSelectActivity's list and title fields to views under a root view, and routes
 * back-button clicks to its onViewClick method. unbind clears both fields and the click listener,
 * and can succeed only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpressSelectActivity_ViewBinding implements Unbinder {
    private ExpressSelectActivity target;

    /**
     * Holds the back button so unbind can detach its listener.
     */
    private View view7f0a0335;

    @UiThread
    public ExpressSelectActivity_ViewBinding(ExpressSelectActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressSelectActivity_ViewBinding(final ExpressSelectActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong class.
        target.rv = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
        view7f0a0335 = view;
        // Debouncing stops a quick double tap from calling onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressSelectActivity target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.tvTitle = null;

        // Removing the listener breaks the view's reference back to the activity.
        view7f0a0335.setOnClickListener(null);
        view7f0a0335 = null;
    }
}
