/*
 * Builds a one-button notice dialog from the dialog_send_remind_success layout, with a transparent
 * window background and an optional width set as a fraction of the display. Settings go through a
 * Builder, and create() inflates the view and returns the dialog unshown. Its only button
 * dismisses the dialog.
 */
package com.peldetec.yuanzi.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetec.yuanzi.R;

import java.util.Objects;

public class SendRemindSuccessDialog extends Dialog {
    public SendRemindSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public SendRemindSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SendRemindSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        private SendRemindSuccessDialog.IWhiteDialogClick iWhiteDialogClick;
        /**
         * Both stay 0 until setProperties is called. A zero in either one keeps the layout's
         * width.
         */
        private float x, y;

        public Builder(Context context) {
            this.context = context;
        }

        public SendRemindSuccessDialog.Builder setClick(SendRemindSuccessDialog.IWhiteDialogClick iWhiteDialogClick) {
            this.iWhiteDialogClick = iWhiteDialogClick;
            return this;
        }

        public SendRemindSuccessDialog.Builder setProperties(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public SendRemindSuccessDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SendRemindSuccessDialog dialog = new SendRemindSuccessDialog(context);
            View view = inflater.inflate(R.layout.dialog_send_remind_success, null);
            // Throws a NullPointerException when the dialog has no window. Otherwise it clears the
            // background before the content view is attached.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);
            // The only button wired up. Tapping it closes the dialog and runs nothing else.
            view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dialog.dismiss());
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Both ratios must be nonzero, and only x affects the size. Example: x = 0.75 on a
                // 720-pixel-wide display gives a width of 540.
                if (x != 0 && y != 0) {
                    int width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
                    dialogWindow.getWindowManager().getDefaultDisplay().getHeight();
                    lp.width = (int) (width * x);
                }
                // The attributes are written back even when no width was set.
                dialogWindow.setAttributes(lp);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }
    }

    public interface IWhiteDialogClick {
        void confirm();
    }

}
