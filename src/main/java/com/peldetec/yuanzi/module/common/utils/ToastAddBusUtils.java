/*
 * Shows a custom-layout toast through one static Toast that is reused: its view is inflated once
 * and only its text changes per call. The lastTime throttle is shared by all callers. Messages
 * inside the window are dropped, not queued, and any exception while showing is swallowed.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldetec.yuanzi.module.common.R;

/**
 * 使用自定义布局的 Toast，2.5 秒内只显示一次
 */
public class ToastAddBusUtils {
    private static Toast toast;
    private static String oldMsg;
    private static long lastTime;


    public synchronized static void showToast(Context context, String message) {
        try {
            long time = System.currentTimeMillis();
            // lastTime starts at 0, so the first call always shows. The check is strict, so a call
            // exactly 2500 ms after the last shown toast is still dropped. Only calls that
            // actually show move the window.
            if (time - lastTime > 2500) {
                toast = getToast(context, message);
                toast.show();
                lastTime = time;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The Toast and its layout are created with the first caller's context and then reused. Later
     * calls only replace the text in message_view.
     */
    private synchronized static Toast getToast(Context context, String message) {
        if (toast == null) {
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        if (toast.getView() == null) {
            View layout = LayoutInflater.from(context).inflate(R.layout.add_bus_toast_view, null);
            toast.setView(layout);
        }
        TextView messageView = toast.getView().findViewById(R.id.message_view);
        messageView.setText(message);
        return toast;
    }
}
