/*
 * Builds a non-cancelable coupon dialog. The Builder collects title, price, time, a screen-size
 * ratio and a listener, then create inflates the coupon layout, fills its texts and sizes the
 * window. The action button is the only way out. Tapping it dismisses the dialog and then calls
 * the listener's commit.
 */
package com.peldetec.yuanzi.module.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldetec.yuanzi.module.mall.R;

public class CouponDialog extends Dialog {

    public CouponDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Each setter returns the builder, so calls chain. Nothing appears until create is called and
     * the caller shows the result.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String price;
        private String time;
        private float x;//设置对话框的宽度为屏幕的比例
        private float y;//设置对话框的高度为屏幕的比例
        /**
         * Must be set before the action button is tapped, because the click handler calls commit
         * on it without a null check.
         */
        private IGetCoupon event;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A value of 0 for either ratio leaves that dimension at the window's default size.
         */
        public Builder setProperties(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setEventListener(IGetCoupon event) {
            this.event = event;
            return this;
        }

        public CouponDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CouponDialog dialog = new CouponDialog(context);

            View layout = inflater.inflate(R.layout.dialog_coupon, null);
            dialog.setContentView(layout);
            TextView tv_price = layout.findViewById(R.id.tv_price);
            TextView tv_title = layout.findViewById(R.id.tv_title);
            TextView tv_time = layout.findViewById(R.id.tv_time);
            Button btn_action = layout.findViewById(R.id.btn_action);
            // Null fields fall back to display defaults: price shows "0", and title and time show
            // empty text.
            tv_price.setText(price == null ? "0" : price);
            tv_title.setText(title == null ? "" :title );
            tv_time.setText(time == null ? "" :time );
            btn_action.setOnClickListener(v -> {
                // The dialog is dismissed before the listener is notified, so commit runs with the
                // dialog already closing.
                dialog.dismiss();
                event.commit();
            });
            dialog.setCanceledOnTouchOutside(false);
            // Together these calls disable both outside touches and the back key, so only the
            // button can close the dialog.
            dialog.setCancelable(false);

            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                if (0 != x) {
                    // The width is the screen width times the ratio, truncated by the int cast.
                    // For example, 1080 px with x 0.8 gives 864.
                    params.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * x);
                }
                if (0 != y) {
                    params.height = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getHeight() * y);
                }
                dialogWindow.setAttributes(params);
                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }

            return dialog;
        }
    }

    public interface IGetCoupon {
        void commit();
    }
}
