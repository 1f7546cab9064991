/*
 * Shows a modal, title-less message with a single confirm button as a fragment dialog. show()
 * stores the text and adds the fragment; onCreateView then inflates the layout, applies the text
 * and wires the button. Because the dialog is not cancelable, confirm is the only way to close it.
 * The button notifies the listener, if one is set, and then dismisses.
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

public class FingerPayDialog extends DialogFragment {
    private View contentView = null;
    private String content;
    //确认按钮接口回调
    private OnDialogBtnClickListener onDialogBtnClickListener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The feature must be requested before the fragment's view is added to the dialog window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = inflater.inflate(R.layout.dialog_login_finger, null);
        // Back presses and outside taps are ignored.
        this.setCancelable(false);
        Button ctn_confirm = contentView.findViewById(R.id.btn_confirm);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        // Content comes from show(). A null or empty string keeps the layout's text.
        if (content != null && !content.isEmpty()) {
            tv_content.setText(content);
        }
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
     * The text is stored before the commit so onCreateView can read it. commitAllowingStateLoss
     * allows calling this after the activity has saved its state, though the fragment may then be
     * lost on restore.
     */
    public void show(FragmentActivity activity, String content) {
        this.content = content;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(this, "");
        ft.commitAllowingStateLoss();
    }


    //定义一个回调接口
    public interface OnDialogBtnClickListener {
        void onConfirmBtnClick();
    }
    /**
     * The listener is read at click time, so setting it any time before the click is enough.
     */
    public void setOnDialogBtnClickListener( OnDialogBtnClickListener listener){
        this.onDialogBtnClickListener = listener;
    }
}
