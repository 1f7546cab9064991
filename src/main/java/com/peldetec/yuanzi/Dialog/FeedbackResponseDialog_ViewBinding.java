/*
 * Links FeedbackResponseDialog's two annotated fields and its close handler to views. The
 * constructor resolves the recycler view and the "more" view and routes close-icon clicks to
 * onClick through a debouncing listener. unbind() clears all of this, and it may be called only
 * once.
 */
package com.peldetec.yuanzi.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class FeedbackResponseDialog_ViewBinding implements Unbinder {
    private FeedbackResponseDialog target;

    private View view2131362630;

    @UiThread
    public FeedbackResponseDialog_ViewBinding(FeedbackResponseDialog target) {
        // The popup itself is the View that is searched.
        this(target, target);
    }

    @UiThread
    public FeedbackResponseDialog_ViewBinding(FeedbackResponseDialog target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // The ids come from two different R classes. Each must exist in the inflated layout, or
        // the required lookup fails with the given description.
        target.tvMore = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_more, "field 'tvMore'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view2131362630 = view;
        // The debouncing listener filters out rapid repeated taps on the close icon.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackResponseDialog target = this.target;
        // Calling unbind a second time throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.tvMore = null;

        // The listener is removed so the close icon no longer holds the target.
        view2131362630.setOnClickListener(null);
        view2131362630 = null;

    }
}
