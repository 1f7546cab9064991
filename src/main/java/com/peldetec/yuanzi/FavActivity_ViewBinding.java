/*
 * Connects FavActivity's annotated fields and its one click handler to the views of its layout,
 * and undoes that on unbind. The constructor looks up each required view by id, casts it into the
 * matching field, and gives the five clickable views a debouncing listener that forwards to
 * onViewClicked. It also keeps those five views, so unbind can clear their listeners. unbind nulls
 * the activity's fields and the stored views, and it throws if it is called a second time.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which also uses it as the already-cleared flag.
     */
    private FavActivity target;

    private View cbxAllView;
    private View backView;
    private View tvEditView;
    private View btnDelView;
    private View switchLayoutView;

    @UiThread
    public FavActivity_ViewBinding(FavActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FavActivity_ViewBinding(final FavActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView throws with the quoted description when the id is missing from the
        // layout, and castView then checks that the view has the expected type.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_edit, "field 'tvRight'", TextView.class);
        tvEditView = view;
        // Every clickable view forwards to the same onViewClicked, which tells the views apart by
        // id; the debouncing base drops repeated taps that arrive too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.rv, "field 'recycle'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.gp_empty, "field 'empty'", Group.class);
        view = Utils.findRequiredView(source, R.id.cbx_all, "field 'cbAll' and method 'onViewClicked'");
        target.cbAll = Utils.castView(view, R.id.cbx_all, "field 'cbAll'", CheckBox.class);
        cbxAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_layout, "field 'ivSwithLayout' and method 'onViewClicked'");
        target.ivSwithLayout = Utils.castView(view, R.id.iv_switch_layout, "field 'ivSwithLayout'", ImageView.class);
        switchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.btm_bar, "field 'bottomBar'", ConstraintLayout.class);
        target.ivToTop = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
        // Back and delete have no field in the activity, so only the listener is bound, and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'");
        btnDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FavActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.recycle = null;
        target.empty = null;
        target.cbAll = null;
        target.ivSwithLayout = null;
        target.bottomBar = null;
        target.ivToTop = null;

        // Removing each listener drops the views' reference to the activity through the anonymous
        // classes that capture target.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        cbxAllView.setOnClickListener(null);
        cbxAllView = null;
        switchLayoutView.setOnClickListener(null);
        switchLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
        btnDelView.setOnClickListener(null);
        btnDelView = null;
    }
}
