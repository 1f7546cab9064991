/*
 * Builds a non-cancelable dialog that shows coupon rules text. The Builder stores the text, a
 * screen-size ratio and a listener. create inflates the rules layout, sets the text and sizes the
 * window. The close icon is the only way to dismiss it, and tapping it also calls the listener's
 * commit.
 */
package com.peldetec.yuanzi.module.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldetec.yuanzi.module.mall.R;

public class CouponRulesDialog extends Dialog {

    public CouponRulesDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String rules;
        /**
         * Must be set before the close icon is tapped, since the click calls commit without a null
         * check.
         */
        private IGetCoupon event;
        private float x;//设置对话框的宽度为屏幕的比例
        private float y;//设置对话框的高度为屏幕的比例

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProperties(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setRules(String rules) {
            this.rules = rules;
            return this;
        }

        public Builder setEventListener(IGetCoupon event) {
            this.event = event;
            return this;
        }

        public CouponRulesDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CouponRulesDialog dialog = new CouponRulesDialog(context);

            View layout = inflater.inflate(R.layout.dialog_coupon_rules, null);
            dialog.setContentView(layout);
            TextView tv_content = layout.findViewById(R.id.tv_content);
            ImageView iv_close = layout.findViewById(R.id.iv_close);
            // Null rules are shown as empty text.
            tv_content.setText(rules == null ? "" : rules);
            iv_close.setOnClickListener(v -> {
                // Closing dismisses first and then calls commit, so the callback fires on every
                // close.
                dialog.dismiss();
                event.commit();
            });
            dialog.setCanceledOnTouchOutside(false);
            // With both touch-outside and back-key cancellation off, the close icon is the only
            // exit.
            dialog.setCancelable(false);

            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                if (0 != x) {
                    // Width and height are the screen size times the ratio, truncated, and a ratio
                    // of 0 keeps the default. For example, a 1920 px height with y 0.5 gives 960.
                    params.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * x);
                }
                if (0 != y) {
                    params.height = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getHeight() * y);
                }
                dialogWindow.setAttributes(params);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }

            return dialog;
        }
    }

    /**
     * A separate interface from CouponDialog.IGetCoupon with the same method, so an implementation
     * of one is not accepted by the other builder.
     */
    public interface IGetCoupon {
        void commit();
    }
}
