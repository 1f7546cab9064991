/*
 * Presents a fragment-based dialog holding a message and one confirm button on a transparent
 * window background; back press and outside taps cannot cancel it. show(activity, content) records
 * the message and adds the fragment in a transaction. When the fragment creates its view,
 * onCreateView inflates the login layout and copies that recorded message into the text view.
 * Pressing confirm notifies the optional listener first and then dismisses.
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

public class LoginForFingerPayDialog extends DialogFragment {

    private View contentView = null;
    private String content;
    private OnDialogBtnClickListener onDialogBtnClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the inflated layout's own shape be seen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = inflater.inflate(R.layout.dialog_login_finger, null);
        setCancelable(false);
        Button btnConfirm = contentView.findViewById(R.id.btn_confirm);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        // A null or empty message keeps whatever text the layout defines.
        if (content != null && !content.isEmpty()){
            tvContent.setText(content);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogBtnClickListener != null) {
                    onDialogBtnClickListener.onConfirmBtnClick();
                }
                // Dismissal happens whether or not a listener was registered.
                LoginForFingerPayDialog.this.dismiss();
            }
        });
        return contentView;
    }

    public void show(final FragmentActivity fragmentActivity, final String content) {
        // Must be set before the commit, because the view is built afterwards and reads this
        // field. Changing it after the view exists has no effect on the displayed text.
        this.content = content;
        final FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(LoginForFingerPayDialog.this, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Read when confirm is tapped, so it may be set before or after show.
     */
    public void setOnDialogBtnClickListener(OnDialogBtnClickListener listener) {
        this.onDialogBtnClickListener = listener;
    }

    public interface OnDialogBtnClickListener {

        void onConfirmBtnClick();
    }
}
