/*
 * Holds a builder that produces a confirm-or-cancel dialog for this layout, optionally sized to a
 * fraction of the display width. The dialog returned by create() is a SendRemindEndDialog built
 * with the context alone, given a transparent background and this file's layout. Cancel just
 * dismisses. Confirm dismisses and then calls the IWhiteDialogClick callback if one was set.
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

public class OrderUpdateAddressFileDialog extends Dialog {
    public OrderUpdateAddressFileDialog(@NonNull Context context) {
        super(context);
    }

    public OrderUpdateAddressFileDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OrderUpdateAddressFileDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public interface IWhiteDialogClick {
        void confirm();
    }

    public static class Builder {
        private Context context;
        private IWhiteDialogClick iWhiteDialogClick;
        private float x, y;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClick(IWhiteDialogClick iWhiteDialogClick) {
            this.iWhiteDialogClick = iWhiteDialogClick;
            return this;
        }

        /**
         * x is a fraction of the display width. y only takes part in the check that both are
         * nonzero, so with the default zeros the window keeps its own width.
         */
        public Builder setProperties(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public SendRemindEndDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            SendRemindEndDialog dialog = new SendRemindEndDialog(context);
            View layout = inflater.inflate(R.layout.dialog_order_update_address_file, null);
            // Throws NullPointerException if the dialog has no window.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            layout.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
            layout.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                dialog.dismiss();
                if (iWhiteDialogClick != null) {
                    iWhiteDialogClick.confirm();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Example: x = 0.8 and y = 0.5 on a display 1080 pixels wide give a width of 864.
                // The int cast truncates, so 0.75 × 1081 = 810.75 becomes 810.
                if (x != 0 && y != 0) {
                    int width = window.getWindowManager().getDefaultDisplay().getWidth();
                    window.getWindowManager().getDefaultDisplay().getHeight();
                    params.width = (int) (width * x);
                }
                // Applied in both cases; without a size change the attributes are written back as
                // read.
                window.setAttributes(params);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }
    }
}
