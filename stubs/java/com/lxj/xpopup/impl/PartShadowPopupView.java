// Stand-in for XPopup 2.x com.lxj.xpopup.impl.PartShadowPopupView: a popup spread across the screen just below
// its anchor view (XPopup.Builder.atView), with the rest dimmed.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = 0;
        lp.y = 0;
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationOnScreen(location);
            lp.y = location[1] + popupInfo.atView.getHeight();
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
