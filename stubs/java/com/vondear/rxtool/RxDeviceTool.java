// Stand-in for RxTool com.vondear.rxtool.RxDeviceTool: the screen height in pixels.
package com.vondear.rxtool;

import android.content.Context;

public class RxDeviceTool {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
