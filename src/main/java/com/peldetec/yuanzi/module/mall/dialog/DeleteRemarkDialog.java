/*
 * Builds a two-button confirmation dialog from a layout with a confirm view and a cancel view. The
 * Builder stores button texts and click listeners. create applies the delete_mark theme and
 * inflates the layout. For each button it then either sets the text and listener, or hides the
 * button when no text was given. Listeners receive the dialog and the button constant. The dialog
 * is not dismissed automatically, so a listener that should close it must call dismiss itself.
 */
package com.peldetec.yuanzi.module.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldetec.yuanzi.module.mall.R;

/**
 * The constructors pass straight to Dialog, and the builder uses the theme variant.
 */
public class DeleteRemarkDialog extends Dialog {

    public DeleteRemarkDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteRemarkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so only subclasses or same-package code can supply the cancelable flag and cancel
     * listener.
     */
    protected DeleteRemarkDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        /**
         * The context is used both to get the inflater and to resolve resource ids passed to the
         * int overloads.
         */
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * Listeners are optional. A button with text but no listener still shows, but does nothing
         * when tapped.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */

        public Builder setMessage(int message) {
            // getText returns a CharSequence that is cast to String, so the resource must be a
            // plain unstyled string.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         */

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            // The resource id is resolved when this is called, so the stored text does not follow
            // later configuration changes.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            // Null text hides the confirm view in create, whether or not a listener is given.
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            // Same rule as the positive setter: null text hides the cancel view.
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public DeleteRemarkDialog create() {
            // Each call inflates a new layout and builds a new dialog, so create can be called
            // again for a fresh instance.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DeleteRemarkDialog dialog = new DeleteRemarkDialog(context,
                    R.style.delete_mark);
            View layout = inflater.inflate(R.layout.dialog_delete_remark, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only outside touches are disabled. Cancelable stays at Dialog's default, so the back
            // key still cancels.
            dialog.setCanceledOnTouchOutside(false);
            //set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_true))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.dialog_true)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Passing the built dialog and BUTTON_POSITIVE lets one shared
                                    // listener tell which button fired.
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // GONE rather than INVISIBLE, so the hidden confirm view takes no space in the
                // layout.
                layout.findViewById(R.id.dialog_true)
                        .setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_false))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.dialog_false)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // BUTTON_NEGATIVE lets a shared listener branch on which
                                    // button was tapped.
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
            // Returned without being shown, so the caller must call show.
            return dialog;
        }

    }
}
