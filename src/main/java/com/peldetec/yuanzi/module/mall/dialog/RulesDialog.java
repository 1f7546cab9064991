/*
 * Builds a dialog from the dialog_rules layout that shows a title and up to seven text lines,
 * closable only through its close image. The Builder collects optional strings, optional size
 * fractions and an optional listener. create() turns that state into a configured dialog without
 * showing it. It fills only the texts that were set, wires the close image to dismiss and then
 * notify the listener, and sizes the window against the display. Because back and outside taps are
 * disabled, the close image is the only way the user can leave the dialog.
 */
package com.peldetec.yuanzi.module.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetec.yuanzi.module.mall.R;

public class RulesDialog extends Dialog {

    public RulesDialog(@NonNull Context context) {
        super(context);
    }

    public RulesDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected RulesDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Callback run after the close image has dismissed the dialog. Nothing else in this class
     * calls it.
     */
    public interface ILuckyDialogEvent {
        void commit();
    }



    /**
     * 自定义参数和默认主题的Dialog构造器
     */
    public static class Builder {
        private Context context;
        private ILuckyDialogEvent event;

        //自定义弹框尺寸
        private float x = 0,y = 0;
        private String title,tvContent1,tvContent2,tvContent3,tvContent4,tvContent5,tvContent6,tvContent7;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Either value may be 0 to leave that dimension untouched. For example,
         * setProperties(0.8f, 0) sets only the width, to 80 percent of the display.
         */
        public Builder setProperties(float x, float y){
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * setTv1 to setTv7 fill tv_1 to tv_7 in the same order. A line left unset or set to null
         * keeps whatever text the layout defines.
         */
        public Builder setTv1(String tvContent1) {
            this.tvContent1 = tvContent1;
            return this;
        }
        public Builder setTv2(String tvContent2) {
            this.tvContent2 = tvContent2;
            return this;
        }
        public Builder setTv3(String tvContent3) {
            this.tvContent3 = tvContent3;
            return this;
        }
        public Builder setTv4(String tvContent4) {
            this.tvContent4 = tvContent4;
            return this;
        }
        public Builder setTv5(String tvContent5) {
            this.tvContent5 = tvContent5;
            return this;
        }
        public Builder setTv6(String tvContent6) {
            this.tvContent6 = tvContent6;
            return this;
        }
        public Builder setTv7(String tvContent7) {
            this.tvContent7 = tvContent7;
            return this;
        }

        public Builder setEventListener(ILuckyDialogEvent event) {
            this.event = event;
            return this;
        }

        /**
         * Each call inflates a fresh view and builds a new dialog from the builder's current
         * fields, so setters must run before it. The caller still has to call show() on the
         * result.
         */
        public RulesDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final RulesDialog dialog = new RulesDialog(context);
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied. The window sizing further down is what controls the dialog size.
            View layout = inflater.inflate(R.layout.dialog_rules, null);
            dialog.setContentView(layout);

            TextView tvTitle = layout.findViewById(R.id.tv_title);
            TextView tv_1 = layout.findViewById(R.id.tv_1);
            TextView tv_2 = layout.findViewById(R.id.tv_2);
            TextView tv_3 = layout.findViewById(R.id.tv_3);
            TextView tv_4 = layout.findViewById(R.id.tv_4);
            TextView tv_5 = layout.findViewById(R.id.tv_5);
            TextView tv_6 = layout.findViewById(R.id.tv_6);
            TextView tv_7 = layout.findViewById(R.id.tv_7);
            ImageView ivCancel = layout.findViewById(R.id.ivCancel);

            // The null checks keep the layout's placeholder text for anything not set. An empty
            // string still replaces it.
            if (title!=null){
                tvTitle.setText(title);
            }

            if (tvContent1!=null){
                tv_1.setText(tvContent1);
            }

            if (tvContent2!=null){
                tv_2.setText(tvContent2);
            }

            if (tvContent3!=null){
                tv_3.setText(tvContent3);
            }

            if (tvContent4!=null){
                tv_4.setText(tvContent4);
            }

            if (tvContent5!=null){
                tv_5.setText(tvContent5);
            }

            if (tvContent6!=null){
                tv_6.setText(tvContent6);
            }
            if (tvContent7!=null){
                tv_7.setText(tvContent7);
            }

            // commit() runs only when a listener was set through setEventListener.
            ivCancel.setOnClickListener(view -> {
                // Dismissing first means commit() runs with the dialog already closing, so the
                // listener can open other UI without this dialog on top.
                dialog.dismiss();
                if (event != null) {
                    event.commit();
                }
            });


            // With both flags off, neither the back key nor a tap outside closes the dialog, so it
            // always closes through ivCancel.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            //设置窗口的布局大小
            Window window;
            // getWindow() can return null, so it is assigned and checked in one step before the
            // attributes are touched.
            if (null != (window = dialog.getWindow())) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (x != 0) {
                    // The product is truncated to int. For example, a 1080-pixel-wide display with
                    // x = 0.8 gives a width of 864.
                    layoutParams.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * x);
                }
                if (y != 0) {
                    layoutParams.height = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * y);
                }
                window.setAttributes(layoutParams);
                // A transparent window background lets the layout's own background and shape show
                // without the default dialog frame around it.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }

            return dialog;
        }
    }

}
