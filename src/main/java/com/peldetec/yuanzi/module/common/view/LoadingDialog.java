/*
 * Builds a spinner dialog in code. A vertical, centred layout with a rounded, semi-transparent
 * dark background holds a ProgressBar and, when msg is not empty, a white line of text below it.
 * Touching outside never closes the dialog; the back key closes it only when cancelable is true.
 */
package com.peldetec.yuanzi.module.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈，可带一行说明
 */
public class LoadingDialog {

    /**
     * 不可取消、无文字的加载框
     */
    public static Dialog creatDialog(Context context) {
        return createDialog(context, null, false);
    }

    public static Dialog createDialog(Context context, String msg, boolean cancelable) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with density: at density 3, the 20 dp padding becomes 60 px and the corners
        // become 24 px.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView tvMsg = new TextView(context);
            tvMsg.setText(msg);
            tvMsg.setTextColor(Color.WHITE);
            tvMsg.setPadding(0, padding / 2, 0, 0);
            layout.addView(tvMsg);
        }

        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window with no dimming leaves only the rounded layout visible, over a
            // screen that is not darkened.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return dialog;
    }
}
