/*
 * Connects EditAddressActivity's annotated fields and its onViewClicked handler to views in its
 * layout. The constructor looks up each required view by id, stores it in the matching field, and
 * gives five clickable views a debouncing listener that forwards to onViewClicked. Those five
 * views are also kept here so that unbind can remove their listeners. unbind then clears every
 * view field on the activity and works only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the null check in unbind uses this to reject a second call.
     */
    private EditAddressActivity target;

    /**
     * Clickable views held only so unbind can detach their listeners. The iv_back and iv_picker
     * views have no field on the activity, so these are the only references to them here.
     */
    private View view7f0a077c;
    private View view7f0a0884;
    private View view7f0a0474;
    private View view7f0a0335;
    private View view7f0a039f;

    @UiThread
    public EditAddressActivity_ViewBinding(EditAddressActivity target) {
        // The window's decor view is the lookup root, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used in the error that Utils raises when the id is missing or
        // the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.swSetDefault = Utils.findRequiredViewAsType(source, R.id.sw_set_default, "field 'swSetDefault'", Switch.class);
        // tv_delet_address needs both a field and a click handler, so it is looked up once and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_delet_address, "field 'tvDeletAddress' and method 'onViewClicked'");
        target.tvDeletAddress = Utils.castView(view, R.id.tv_delet_address, "field 'tvDeletAddress'", TextView.class);
        view7f0a077c = view;
        // Each listener passes the clicked view through, and onViewClicked tells the buttons apart
        // by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view7f0a0884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_area, "field 'llSelectArea' and method 'onViewClicked'");
        target.llSelectArea = Utils.castView(view, R.id.ll_select_area, "field 'llSelectArea'", RelativeLayout.class);
        view7f0a0474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        // iv_back and iv_picker are bound for clicks only and get no activity field.
        view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
        view7f0a0335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_picker, "method 'onViewClicked'");
        view7f0a039f = view;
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
        EditAddressActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.swSetDefault = null;
        target.tvDeletAddress = null;
        target.tvRight = null;
        target.tvAddress = null;
        target.llSelectArea = null;
        target.etName = null;
        target.etNumber = null;
        target.etAddress = null;

        // Removing each listener drops the anonymous listener's reference to the activity, and
        // then the held view is released.
        view7f0a077c.setOnClickListener(null);
        view7f0a077c = null;
        view7f0a0884.setOnClickListener(null);
        view7f0a0884 = null;
        view7f0a0474.setOnClickListener(null);
        view7f0a0474 = null;
        view7f0a0335.setOnClickListener(null);
        view7f0a0335 = null;
        view7f0a039f.setOnClickListener(null);
        view7f0a039f = null;
    }
}
