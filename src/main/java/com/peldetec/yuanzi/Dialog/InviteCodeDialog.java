/*
 * Builds a custom dialog that displays an invitation code with up to two buttons. Builder collects
 * the code text, button labels and click listeners through chained setters. create() inflates the
 * layout, writes the message into the code view and configures each button from the stored values,
 * then returns the dialog unshown. A button whose label was never set is hidden, and a button with
 * a label but no listener is shown but does nothing in this code when tapped. Closing the dialog
 * after a tap is left to the listener, which receives the dialog itself.
 */
package com.peldetec.yuanzi.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetec.yuanzi.R;

public class InviteCodeDialog extends Dialog {


    public InviteCodeDialog(@NonNull Context context) {
        super(context);
    }


    public InviteCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InviteCodeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Each setter overwrites its field and returns this builder. create() reads the fields as they
     * stand at that moment, so one builder can produce several dialogs.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;


        public Builder(Context context) {
            this.context = context;
        }


        /**
         * 设置内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * The resource must hold plain, unstyled text, because getText returns a CharSequence and
         * the cast to String requires that it actually be a String.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置内容区域
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 设置确定键和监听事件
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            // Same plain-text requirement as the other resource-ID setters.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置取消键和监听事件
         */
        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }


        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 创建dialog的核心方法
         */
        public InviteCodeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            InviteCodeDialog dialog = new InviteCodeDialog(context, R.style.delete_mark);
            View layout = inflater.inflate(R.layout.dia_invitecode, null);
            TextView tv_invitecode = layout.findViewById(R.id.dia_invite_code);
            // When no message was set, the code view ends up empty, as TextView treats null text
            // as empty.
            tv_invitecode.setText(message);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only outside touches are blocked; the dialog stays cancelable by the back button.
            dialog.setCanceledOnTouchOutside(false);
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_true)).setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.dialog_true)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Gets the dialog and BUTTON_POSITIVE. Nothing here dismisses it, so
                            // the listener has to call dismiss to close it.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // GONE rather than INVISIBLE, so the missing button takes no room in the layout.
                layout.findViewById(R.id.dialog_true).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_false)).setText(
                        negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.dialog_false))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Passes BUTTON_NEGATIVE, so a single listener can serve both
                                    // buttons by checking the second argument.
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.dialog_false).setVisibility(
                        View.GONE);
            }
            dialog.setContentView(layout);
            // Returned without being shown; the caller must call show().
            return dialog;
        }

    }

}
