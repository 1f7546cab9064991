/*
 * Shows a small dialog with a caller-supplied reminder text and a single confirm button. Callers
 * go through the nested Builder: pass the context and text, optionally register a confirm callback
 * and a screen-fraction size, then call create. create inflates the layout, wires the button and
 * sizes the window. The returned dialog is not shown, so the caller must call show on it.
 */
package com.peldetec.yuanzi.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetec.yuanzi.R;

import java.util.Objects;

public class RationalConsumptionRemindDialog extends Dialog {

    public RationalConsumptionRemindDialog(@NonNull Context context) {
        super(context);
    }

    public RationalConsumptionRemindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RationalConsumptionRemindDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds the settings until create is called. Each create call builds a new dialog from the
     * current values.
     */
    public static class Builder {
        private Context context;
        /**
         * Fractions of the display width and height. Both stay 0 unless setProperties is called,
         * and at 0 the window keeps its default size.
         */
        private float x, y;
        private IWhiteDialogClick iWhiteDialogClick;
        private String remind;


        public Builder(Context context, String remind) {
            this.context = context;
            this.remind = remind;
        }

        /**
         * 設置 白色彈窗 不同的按鈕 點擊事件
         */
        public Builder setClick(IWhiteDialogClick iWhiteDialogClick) {
            this.iWhiteDialogClick = iWhiteDialogClick;
            return this;
        }

        /**
         * 設置彈窗百分比
         */
        public Builder setProperties(float percentageWidth, float percentageHeight) {
            this.x = percentageWidth;
            this.y = percentageHeight;
            return this;
        }


        public RationalConsumptionRemindDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final RationalConsumptionRemindDialog dialog = new RationalConsumptionRemindDialog(context);
            View view = inflater.inflate(R.layout.dialog_rational_consumption, null);
            // requireNonNull throws NullPointerException if the dialog has no window, before any
            // content is set.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);

            TextView tv = view.findViewById(R.id.content_view);
            tv.setText(remind);

            // The dialog is dismissed before the callback runs. Without a callback the button only
            // closes the dialog.
            view.findViewById(R.id.tv_confirm).setOnClickListener(v ->{
                dialog.dismiss();
                if (iWhiteDialogClick != null)
                    iWhiteDialogClick.confirm();
            });

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fractions must be non-zero to resize; if only one is set, both dimensions
                // stay unchanged. Example: on a 1080 by 1920 display with x 0.8 and y 0.3, the
                // window becomes 864 by 576 pixels, truncated by the int cast.
                if (x != 0 && y != 0) {
                    lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * x);
                    lp.height = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * y);
                }
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }

    }

    /**
     * Callback for the confirm button. The Builder treats a missing instance as no action.
     */
    public interface IWhiteDialogClick {
        void confirm();
    }

}
