// Stand-in for PinLockView (com.andrognito.pinlockview, modified fork): a numeric keypad that builds a pin of a set
// length and reports each digit, each deletion and the completed pin to its PinLockListener.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PinLockView extends LinearLayout {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private int mPinLength = 4;
    private String mPin = "";
    private PinLockListener mPinLockListener;

    public PinLockView(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only LinearLayout here, so keypad attributes set in XML, such as the pin length
     * or text colours, are not read. The length therefore stays 4 until setPinLength is called.
     * The library reads these attributes from attrs.
     */
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = KEYS[row * 3 + col];
                TextView button = new TextView(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                        getResources().getDisplayMetrics());
                button.setPadding(0, padding, 0, padding);
                if (key.length() == 1) {
                    button.setOnClickListener(v -> onNumberClick(key));
                } else if (!key.isEmpty()) {
                    button.setOnClickListener(v -> onDeleteClick());
                }
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onNumberClick(String digit) {
        if (mPin.length() >= mPinLength) {
            return;
        }
        mPin = mPin + digit;
        if (mPinLockListener != null) {
            mPinLockListener.onPinChange(mPin.length(), mPin);
            if (mPin.length() == mPinLength) {
                mPinLockListener.onComplete(mPin);
            }
        }
    }

    private void onDeleteClick() {
        if (mPin.isEmpty()) {
            return;
        }
        mPin = mPin.substring(0, mPin.length() - 1);
        if (mPinLockListener != null) {
            mPinLockListener.onDel(mPin);
            if (mPin.isEmpty()) {
                mPinLockListener.onEmpty();
            }
        }
    }

    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        mPinLockListener = pinLockListener;
    }

    public void resetPinLockView() {
        mPin = "";
    }
}
