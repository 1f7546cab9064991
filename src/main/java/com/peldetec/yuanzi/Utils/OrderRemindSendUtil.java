package com.peldetec.yuanzi.Utils;

import android.content.Context;

import com.peldetec.yuanzi.Dialog.SendRemindEndDialog;
import com.peldetec.yuanzi.Dialog.SendRemindSuccessDialog;

public class OrderRemindSendUtil {

    public static void showRemindSendEndDialog(Context context) {
        if (context == null) {
            return;
        }
        new SendRemindEndDialog.Builder(context)
                .setProperties(0.73f, 0.32f)
                .create()
                .show();
    }

    public static void showRemindSendSuccessDialog(Context context) {
        if (context == null) {
            return;
        }
        new SendRemindSuccessDialog.Builder(context)
                .setProperties(0.73f, 0.32f)
                .create()
                .show();
    }
}
