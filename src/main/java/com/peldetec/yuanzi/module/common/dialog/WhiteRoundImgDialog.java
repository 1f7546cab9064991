/*
 * Confirmation dialog built entirely in code. A white rounded panel holds an 80 dp image loaded by
 * Glide, a centred message and two equal-width buttons. Builder collects the image, message, size
 * fractions and callback. create assembles the views, makes both buttons call the callback and
 * then dismiss, and sizes the window. The result is not shown until the caller calls show() on it.
 */
package com.peldetec.yuanzi.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.module.common.R;

/**
 * 白色圆角对话框：上方图片，中间提示文字，底部“取消”“确定”
 */
public class WhiteRoundImgDialog extends Dialog {

    /**
     * Callback for the two buttons. Its cancel() is this interface's own method, not
     * Dialog.cancel().
     */
    public interface IWhiteDialogClick {
        void confirm();

        void cancel();
    }

    public WhiteRoundImgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String img;
        private String message;
        /**
         * 宽为屏幕宽度的比例，高为屏幕高度的比例
         */
        private float width;
        /**
         * Both fractions default to 0, which keeps the window size given by the style.
         */
        private float height;
        /**
         * Can stay null, in which case the buttons only dismiss the dialog.
         */
        private IWhiteDialogClick click;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImg(String img) {
            this.img = img;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setProperties(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setClick(IWhiteDialogClick click) {
            this.click = click;
            return this;
        }

        public WhiteRoundImgDialog create() {
            WhiteRoundImgDialog dialog = new WhiteRoundImgDialog(context, R.style.custom_dialog);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // 16 dp in pixels, truncated, so density 2.75 gives 44 px. The same value pads the
            // panel sides and top, the message and the buttons.
            int padding = (int) (16 * metrics.density);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            // No bottom padding, so the button row reaches the panel's lower edge.
            layout.setPadding(padding, padding, padding, 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // A 10 dp corner radius. The transparent window background set further down keeps
            // these corners visible.
            background.setCornerRadius(10 * metrics.density);
            layout.setBackground(background);

            ImageView ivImg = new ImageView(context);
            int imgSize = (int) (80 * metrics.density);
            // A fixed 80 dp square, which is 240 px at density 3.0.
            layout.addView(ivImg, new LinearLayout.LayoutParams(imgSize, imgSize));
            // Glide loads the image asynchronously, so the dialog can appear before the picture
            // does.
            Glide.with(context).load(img).into(ivImg);

            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setTextColor(Color.parseColor("#333333"));
            tvMessage.setTextSize(15);
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setPadding(0, padding, 0, padding);
            // Height 0 with weight 1 gives the message whatever height is left between the image
            // and the buttons when the window has a fixed height.
            layout.addView(tvMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

            LinearLayout buttons = new LinearLayout(context);
            TextView tvCancel = button(context, "取消", Color.parseColor("#666666"), padding);
            TextView tvConfirm = button(context, "确定", Color.parseColor("#D22E1B"), padding);
            // Width 0 with weight 1 on both buttons splits the row in half, whatever the label
            // lengths.
            buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            tvCancel.setOnClickListener(v -> {
                if (click != null) {
                    click.cancel();
                }
                // The callback runs first while the dialog is still showing. dismiss rather than
                // cancel means a cancel listener on the dialog is not triggered.
                dialog.dismiss();
            });
            tvConfirm.setOnClickListener(v -> {
                if (click != null) {
                    click.confirm();
                }
                dialog.dismiss();
            });

            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (width != 0) {
                    // Scales the screen width and truncates, so 0.75 on a 1080-pixel screen gives
                    // 810 px. A fraction of 0 skips this and keeps the style's value.
                    params.width = (int) (metrics.widthPixels * width);
                }
                if (height != 0) {
                    params.height = (int) (metrics.heightPixels * height);
                }
                window.setAttributes(params);
                // Transparent, so that only the rounded panel shows, without the window's default
                // background around it.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }

        /**
         * Shared look for both buttons; only the label and the colour differ.
         */
        private TextView button(Context context, String text, int color, int padding) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(16);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, padding, 0, padding);
            return view;
        }
    }
}
