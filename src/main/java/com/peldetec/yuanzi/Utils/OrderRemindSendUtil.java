package com.peldetec.yuanzi.Utils;

import android.content.Context;
import android.widget.TextView;

import com.peldetec.yuanzi.Dialog.SendRemindEndDialog;
import com.peldetec.yuanzi.Dialog.SendRemindSuccessDialog;
import com.peldetec.yuanzi.R;

public class OrderRemindSendUtil {

    public static void showRemindSendEndDialog(Context context) {
        if (context == null) {
            return;
        }
        SendRemindEndDialog dialog = new SendRemindEndDialog.Builder(context)
                .setProperties(0.73f, 0.32f)
                .create();
        ((TextView) dialog.findViewById(R.id.tv_content)).setText("今日已提醒卖家发货，请耐心等待");
        dialog.show();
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
