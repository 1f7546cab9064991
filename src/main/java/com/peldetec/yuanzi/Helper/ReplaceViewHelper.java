/*
 * toReplaceView returns the helper itself so calls can chain. When either view is null, or the old
 * view has no ViewGroup parent, it changes nothing.
 */
package com.peldetec.yuanzi.Helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a view in the place of another: same parent, same position, same layout params.
 */
public class ReplaceViewHelper {

    private Context context;

    public ReplaceViewHelper(Context context) {
        this.context = context;
    }

    public ReplaceViewHelper toReplaceView(View toBeReplaced, View replacement) {
        if (toBeReplaced == null || replacement == null || !(toBeReplaced.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) toBeReplaced.getParent();
        int index = parent.indexOfChild(toBeReplaced);
        ViewGroup.LayoutParams params = toBeReplaced.getLayoutParams();
        // The old view goes first. Then the replacement is detached from any parent it has,
        // because addView throws for a child that already has one. The index was read before the
        // removal.
        parent.removeViewAt(index);
        if (replacement.getParent() instanceof ViewGroup) {
            ((ViewGroup) replacement.getParent()).removeView(replacement);
        }
        // When the old view had layout params, they carry over to the replacement. Otherwise the
        // plain addView(view, index) form is used.
        if (params != null) {
            parent.addView(replacement, index, params);
        } else {
            parent.addView(replacement, index);
        }
        return this;
    }
}
