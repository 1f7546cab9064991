/*
 * Static helper that resolves a color resource id to its color value through ContextCompat.
 */
package com.peldetec.yuanzi.module.common.widget.bottombar;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class UIUtils {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
