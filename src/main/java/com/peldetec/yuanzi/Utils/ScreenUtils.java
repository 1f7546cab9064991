package com.peldetec.yuanzi.Utils;

import android.content.Context;

public class ScreenUtils {

    public static float dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
