/*
 * Builds a custom-themed two-button dialog from a fixed layout. Callers chain the Builder setters
 * to supply button texts and listeners, either as strings or as resource ids resolved through the
 * builder's context, and then call create(). create() inflates the layout, fills in or hides each
 * button depending on whether its text was set, and attaches the listeners. The resulting dialog
 * cancels on an outside touch. The three constructors pass straight through to Dialog, and
 * create() uses the theme constructor.
 */
package com.peldetec.yuanzi.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetec.yuanzi.R;

public class DialogAlipay extends Dialog {

    public DialogAlipay(@NonNull Context context) {
        super(context);
    }

    public DialogAlipay(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogAlipay(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds the chosen values until create() is called. Each setter returns this so calls can be
     * chained, and each create() builds a new dialog from the values current at that moment.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource id is resolved through the builder's context when this method is called,
         * not when the dialog is created.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }


        /**
         * Text and listener are set together, so a later call replaces both of them.
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public DialogAlipay create() {
            //获取布局填充器
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //定义一个自定义主题的Dialog
            DialogAlipay dialog = new DialogAlipay(context, R.style.delete_mark);
            //设置布局
            View layout = inflater.inflate(R.layout.dialog_alipay, null);
            // The layout is sized to wrap its content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            //设置按钮文本
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_true)).setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.dialog_true)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click does not dismiss the dialog. The listener receives the
                            // dialog and BUTTON_POSITIVE, so it decides whether to close it.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no space and the other
                // button keeps the room.
                layout.findViewById(R.id.dialog_true).setVisibility(View.GONE);
            }
            //设置按钮文本
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_false)).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.dialog_false))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // As with the positive button, the dialog is not dismissed
                                    // here; the listener gets BUTTON_NEGATIVE and the dialog.
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.dialog_false).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;

        }
    }
}
