/*
 * Builds a confirm/cancel dialog from the dialog_ease_buy layout, with a transparent window
 * background and an optional width set as a fraction of the display. A Builder collects a click
 * callback and size ratios. create() inflates the view, wires both buttons to dismiss the dialog,
 * and runs the confirm callback only after dismissing. The dialog comes back unshown, so the
 * caller still has to call show().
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

public class SendRemindEndDialog extends Dialog {
    public SendRemindEndDialog(@NonNull Context context) {
        super(context);
    }

    public SendRemindEndDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SendRemindEndDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        /**
         * Optional callback; when it is null, the confirm button only dismisses the dialog.
         */
        private IWhiteDialogClick iWhiteDialogClick;
        /**
         * Unset floats default to 0. Both must be nonzero for create() to resize the window, but
         * only x sets the width.
         */
        private float x, y;

        public Builder(Context context) {
            this.context = context;
        }

        public SendRemindEndDialog.Builder setClick(IWhiteDialogClick iWhiteDialogClick) {
            this.iWhiteDialogClick = iWhiteDialogClick;
            return this;
        }

        public SendRemindEndDialog.Builder setProperties(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public SendRemindEndDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SendRemindEndDialog dialog = new SendRemindEndDialog(context);
            View view = inflater.inflate(R.layout.dialog_ease_buy, null);
            // requireNonNull throws a NullPointerException if the dialog has no window. The
            // background is cleared here before the content view is set.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);

            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
            view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                // Dismisses before notifying, so the callback runs while the dialog is already
                // closing.
                dialog.dismiss();
                if (iWhiteDialogClick != null) {
                    iWhiteDialogClick.confirm();
                }
            });

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Skipped when setProperties was never called, so the layout's own width stays.
                // Example: x = 0.8 on a 1080-pixel-wide display gives lp.width = 864.
                if (x != 0 && y != 0) {
                    int width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
                    dialogWindow.getWindowManager().getDefaultDisplay().getHeight();
                    lp.width = (int) (width * x);
                }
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
