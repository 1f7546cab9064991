// Stand-in for XPopup 2.x com.lxj.xpopup.core.BasePopupView: a popup whose content (getImplLayoutId) is inflated
// into this view on the first show, then shown in a Dialog window and dismissed again; onCreate runs once,
// onShow and onDismiss on every show and dismiss.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean shown;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Sets where and how large the window is; subclasses place it at the bottom or under the anchor. */
    protected void placeWindow(Window window) {
        window.setGravity(android.view.Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupView show() {
        if (shown) {
            return this;
        }
        boolean first = dialog == null;
        if (first) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(d -> dismiss());
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        Window window = dialog.getWindow();
        window.setSoftInputMode(Boolean.FALSE.equals(popupInfo.isMoveUpToKeyboard)
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        placeWindow(window);
        if (first) {
            onCreate();
        }
        shown = true;
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        dialog.dismiss();
        onDismiss();
    }

    public boolean isShow() {
        return shown;
    }

    public boolean isDismiss() {
        return !shown;
    }
}
