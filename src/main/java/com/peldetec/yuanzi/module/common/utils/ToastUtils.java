/*
 * Toasts built on the global application context. The showToast overloads reuse one static Toast,
 * replacing its text and duration so a new message replaces the one on screen instead of queuing
 * behind it. Only showToastOnUi switches to the main thread; the other methods must be called
 * there. centerToast builds its own separately styled toast.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.peldetec.yuanzi.module.common.global.GlobalContextKt;

public class ToastUtils {
    private static Toast mToast;

    /**
     * 确保Toast在主线程显示
     */
    public static void showToastOnUi(final CharSequence message) {
        // A thread without a looper returns null here, which differs from the main looper, so its
        // message is also posted to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(message));
        } else {
            showToast(message);
        }
    }

    public static void showToast(CharSequence message, int duration) {
        // Created lazily on first use; later calls reuse it, so cancel() dismisses whichever
        // message it last showed.
        if (mToast == null) {
            mToast = Toast.makeText(GlobalContextKt.globalContext(), message, duration);
        } else {
            mToast.setText(message);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public static void showToast(CharSequence message) {
        // Null or empty messages are ignored, and text messages show with the long duration.
        if (message == null || message.length() == 0) {
            return;
        }
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showToast(int resId) {
        // Zero is never a valid resource id, so it is ignored. Resource text shows with the short
        // duration.
        if (resId == 0) {
            return;
        }
        showToast(GlobalContextKt.globalContext().getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void cancel() {
        if (mToast != null) mToast.cancel();
    }

    public static void centerToast(CharSequence message) {
        // Each call makes a new Toast that mToast does not track, so cancel() does not dismiss it.
        // Styling and show() run only when getView() returns a view; otherwise nothing is
        // displayed.
        Toast toast = Toast.makeText(GlobalContextKt.globalContext(),
                message,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        if (toast.getView() != null) {
            toast.getView().setBackgroundColor(Color.parseColor("#313131"));
            TextView tv = toast.getView().findViewById(android.R.id.message);
            tv.setTextColor(Color.parseColor("#ffffff"));
            toast.getView().setPadding(30, 15, 30, 15);
            toast.show();
        }
    }
}
