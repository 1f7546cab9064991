package com.peldetec.yuanzi;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's text toast for the tests: an app that targets SDK 29 or lower gets the toast with its text view (the
 * view the app styles), as the device gives it; Robolectric's own toast never has one.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.Q) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }
}
