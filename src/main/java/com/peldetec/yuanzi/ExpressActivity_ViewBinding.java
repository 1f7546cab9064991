/*
 * Binds the text, image, tab bar and pager fields of an ExpressActivity to views found under a
 * root view, and sends back-button clicks to its onViewClick method. The constructor does all
 * lookups and wiring at once, and unbind undoes them by clearing every bound field and detaching
 * the click listener.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

public class ExpressActivity_ViewBinding implements Unbinder {
    private ExpressActivity target;

    /**
     * Kept so unbind can remove the listener later, since that listener holds a reference to
     * target.
     */
    private View view7f0a0335;

    @UiThread
    public ExpressActivity_ViewBinding(ExpressActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressActivity_ViewBinding(final ExpressActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the given class;
        // the quoted text only names the member in that error.
        target.tvName = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivProduct = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.iv_product, "field 'ivProduct'", ImageView.class);
        target.tab = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tab, "field 'tab'", CommonTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.vp, "field 'vp'", ViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
        view7f0a0335 = view;
        // The debouncing listener ignores a click that comes too soon after another, so one tap
        // cannot call onViewClick twice.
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
        ExpressActivity target = this.target;
        // unbind can succeed only once; a second call fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivProduct = null;
        target.tab = null;
        target.vp = null;
        target.tvTitle = null;

        // Detaching the listener drops the view's path back to the activity.
        view7f0a0335.setOnClickListener(null);
        view7f0a0335 = null;
    }
}
