/*
 * Shows a modal, title-less confirm/cancel prompt as a fragment dialog. The caller may set a
 * listener, then calls show(), which stores the message text and adds this fragment. onCreateView
 * later inflates the layout, applies that text and wires both buttons. Each button reports to the
 * listener, if there is one, and then dismisses. Because the dialog is not cancelable, those two
 * buttons are the only way to close it.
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
import androidx.fragment.app.FragmentTransaction;

import com.peldetec.yuanzi.R;

public class CloseFingerPayDialog extends DialogFragment {
    private View contentView = null;
    private String content;
    //按钮点击接口回调
    private OnDialogBtnClickListener onDialogBtnClickListener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested here, before the fragment's view is placed into the
        // dialog window, because a window feature can only be requested before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = inflater.inflate(R.layout.dialog_close_finger_pay, null);
        // Back presses and outside taps are ignored, so the dialog closes only through its
        // buttons.
        this.setCancelable(false);
        Button btn_cancel = contentView.findViewById(R.id.btn_cancel);
        Button ctn_confirm = contentView.findViewById(R.id.btn_confirm);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        // content is only set by show(). A null or empty
        // string keeps the layout's default text.
        if (content != null && !content.isEmpty()) {
            tv_content.setText(content);
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //取消按钮被点击了的回调
                if (onDialogBtnClickListener != null) {
                    onDialogBtnClickListener.onCancleBtnClick();
                }
                dismiss();
            }
        });
        ctn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确认按钮被点击了的回调
                if (onDialogBtnClickListener != null) {
                    onDialogBtnClickListener.onConfirmBtnClick();
                }
                dismiss();
            }
        });
        return contentView;
    }

    /**
     * The text is stored before the transaction because onCreateView runs after the commit and
     * reads it. commitAllowingStateLoss lets show() run even after the activity has saved its
     * state, but the added fragment may then be lost on restore. The empty tag means the fragment
     * cannot be looked up by a useful tag.
     */
    public void show(FragmentActivity activity, String content) {
        this.content = content;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(this, "");
        ft.commitAllowingStateLoss();
    }


    //定义一个回调接口
    public interface OnDialogBtnClickListener {
        void onCancleBtnClick();
        void onConfirmBtnClick();
    }
    /**
     * The listener is read when a button is clicked, so it can be set before or after show(), as
     * long as it is set before the click.
     */
    public void setOnDialogBtnClickListener( OnDialogBtnClickListener listener){
        this.onDialogBtnClickListener = listener;
    }

}
