/*
 * Connects DialogRealNameWithFaceWay's annotated field and click method to its views. The
 * constructor looks up the recycler view and both buttons under the source view and routes each
 * button's clicks to target.onClick. unbind() undoes this once and clears every reference.
 */
package com.peldetec.yuanzi.Dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class DialogRealNameWithFaceWay_ViewBinding implements Unbinder {

    private DialogRealNameWithFaceWay target;

    private View view2131362630;
    private View view2131362047;

    @UiThread
    public DialogRealNameWithFaceWay_ViewBinding(DialogRealNameWithFaceWay target) {
        // The popup is itself a View, so it serves as the source that is searched.
        this(target, target);
    }

    @UiThread
    public DialogRealNameWithFaceWay_ViewBinding(DialogRealNameWithFaceWay target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // A required lookup fails, reporting the given description, if the view is absent from the
        // source.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        view2131362047 = view;
        // The debouncing listener filters out rapid repeated clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_close, "method 'onClick'");
        view2131362630 = view;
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
        DialogRealNameWithFaceWay target = this.target;
        // A second call throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Clearing the listeners stops the views from keeping the target alive through their
        // callbacks.
        view2131362047.setOnClickListener(null);
        view2131362047 = null;
        view2131362630.setOnClickListener(null);
        view2131362630 = null;

    }

}
