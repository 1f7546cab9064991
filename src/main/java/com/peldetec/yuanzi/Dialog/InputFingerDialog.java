/*
 * Shows a non-cancelable dialog fragment with a message and a single confirm button over a
 * transparent window. The caller sets a listener, then calls show(activity, content). show stores
 * the text in a field and adds the fragment through a transaction, and onCreateView later reads
 * that field to fill the message view. A tap on confirm calls the listener, if one is set, and
 * then dismisses the dialog.
 */
package com.peldetec.yuanzi.Dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldetec.yuanzi.R;

public class InputFingerDialog extends DialogFragment {

    private View contentView = null;
    private OnDialogBtnClickListener onDialogBtnClickListener;
    private String content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the window's content is set, so it comes
        // first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = inflater.inflate(R.layout.dialog_input_finger, null);
        setCancelable(false);
        Button btnConfirm = contentView.findViewById(R.id.btn_confirm);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        // A null or empty message leaves the layout's own default text in place.
        if (content != null && !content.isEmpty()){
            tvContent.setText(content);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogBtnClickListener != null) {
                    onDialogBtnClickListener.onConfirmBtnClick();
                }
                InputFingerDialog.this.dismiss();
            }
        });
        return contentView;
    }

    /**
     * The message is stored before the transaction is committed, because onCreateView runs later
     * and reads it from the field. commitAllowingStateLoss lets the dialog be added even after the
     * activity has saved its state.
     */
    public void show(final FragmentActivity fragmentActivity, final String content) {
        this.content = content;
        final FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(InputFingerDialog.this, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The listener is only read when confirm is tapped, so it may be set before or after show.
     */
    public void setOnDialogBtnClickListener(OnDialogBtnClickListener listener) {
        this.onDialogBtnClickListener = listener;
    }

    public interface OnDialogBtnClickListener {

        void onConfirmBtnClick();
    }
}
