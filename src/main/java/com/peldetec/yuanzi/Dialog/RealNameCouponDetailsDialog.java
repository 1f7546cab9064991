/*
 * Shows a full-size coupon image as a fragment dialog that back or outside taps cannot cancel; it
 * closes only through its back icon. show stores the image URL and adds the fragment. onCreateView
 * later loads that URL into the image with Glide, so the URL has to be set before the view is
 * created.
 */
package com.peldetec.yuanzi.Dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.R;

public class RealNameCouponDetailsDialog extends DialogFragment {
    private View contentView = null;
    private String url;
    private OnDialogBtnClickListener onDialogBtnClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title removal is requested here, before the view is returned and the dialog content is
        // installed, because window features must be requested before content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = inflater.inflate(R.layout.dialog_realname_coupon_details, null);
        // Because the dialog is non-cancelable, the back icon's listener is the only path in this
        // code that closes it.
        setCancelable(false);

        ImageView back = contentView.findViewById(R.id.iv_dialog_back);
        ImageView iv_dialog_img = contentView.findViewById(R.id.iv_dialog_img);

        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this).load(url).into(iv_dialog_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return contentView;
    }

    public void show(FragmentActivity activity, String url) {
        this.url = url;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added with an empty tag and committed allowing state loss. So calling
        // show after the activity has saved its state does not throw, but the addition may be lost
        // if the activity is restored.
        ft.add(this, "");
        ft.commitAllowingStateLoss();
    }

    public void setOnDialogBtnClickListener(OnDialogBtnClickListener onDialogBtnClickListener) {
        this.onDialogBtnClickListener = onDialogBtnClickListener;
    }

    public interface OnDialogBtnClickListener {
        void onConfirmBtnClick();
    }

}
