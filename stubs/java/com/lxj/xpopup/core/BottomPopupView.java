// Stand-in for XPopup 2.x com.lxj.xpopup.core.BottomPopupView: a popup across the bottom of the screen; with
// enableDrag it follows a downward drag and is dismissed when dragged down past a third of its height.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

public class BottomPopupView extends BasePopupView {
    private float downY;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!popupInfo.enableDrag) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = getTranslationY() > getHeight() / 3f;
                setTranslationY(0);
                if (far) {
                    dismiss();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
