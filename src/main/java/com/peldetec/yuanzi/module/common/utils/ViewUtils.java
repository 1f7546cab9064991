/*
 * Static view helpers: a double-click guard that shares one timestamp across all callers, hiding
 * the soft keyboard for the focused view, dp-to-px conversion and a unique view id from
 * View.generateViewId.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 视图相关工具
 */
public class ViewUtils {

    private static long lastClickTime;

    /**
     * 距上次点击不足 500 毫秒时返回 true
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    /**
     * 距上次点击不足 intervalMs 毫秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick(long intervalMs) {
        long time = System.currentTimeMillis();
        // Only accepted clicks update lastClickTime. With 500 ms, clicks 300 ms and then 600 ms
        // after an accepted click give true and then false.
        if (time - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 点击确认按钮后收起软键盘
     */
    public static void clickSureBtnHideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Nothing is hidden when no view has focus.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static int dp2px(int dp, Context context) {
        // Adding 0.5 before the cast rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
