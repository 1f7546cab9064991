/*
 * Reads the screen size and converts dp to pixels, both from the context's current display
 * metrics.
 */
package com.peldetec.yuanzi.module.mall.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dpValue * metrics.density + 0.5f);
    }
}
