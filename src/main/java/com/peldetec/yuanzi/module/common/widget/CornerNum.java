/*
 * A number stepper: an inflated layout supplies a text field between minus and plus buttons, and
 * the value lives only as that field's text, kept between minValue and maxValue. Button clicks,
 * typing, setMinValue and setNum all change the text, and afterTextChanged is the one place that
 * clamps it and refreshes the buttons. The listener is told of changes only by button clicks and
 * the keyboard's done action. disable and enable switch enabled state, text colour and button
 * backgrounds together.
 */
package com.peldetec.yuanzi.module.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peldetec.yuanzi.module.common.R;
import com.peldetec.yuanzi.module.common.global.GlobalContextKt;

/**
 * 圆角的输入框
 */
public class CornerNum extends LinearLayout implements View.OnClickListener, TextWatcher {
    private EditText et;
    private TextView tvSub, tvAdd;
    /**
     * Inclusive bounds of the value; setMinValue keeps the lower one at 1 or more.
     */
    private int minValue = 1;
    private int maxValue = 1000;
    /**
     * Single optional callback; while null, changes are not reported.
     */
    private OnTextChangedListener onTextChangedListener;
    private boolean isChange = false;

    public CornerNum(Context context) {
        super(context);
        init(context);
    }

    public CornerNum(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CornerNum(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // The layout is attached to this view, so the ids looked up below must exist in it.
        LayoutInflater.from(context).inflate(R.layout.widget_number_button_corner, this);
        et = findViewById(R.id.et);
        // The starting text is set before the watcher is attached, so it does not pass through
        // afterTextChanged.
        et.setText(String.valueOf(minValue));
        tvSub = findViewById(R.id.sub);
        tvAdd = findViewById(R.id.add);
        tvAdd.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        et.addTextChangedListener(this);
        et.setCursorVisible(false);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //当actionId == XX_DONE时触发
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An emptied field is refilled with the minimum before the listener reads the
                    // text; this setText also passes through afterTextChanged.
                    if ("".equals(getNumText())) {
                        et.setText(String.valueOf(minValue));
                    }
                    et.clearFocus();
                    if (onTextChangedListener != null) {
                        onTextChangedListener.onTextChanged(getNumText());
                    }
                    // Returning true consumes the done action; other actions get the default
                    // handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.add) {
            // With max 1000, a value of 999 becomes 1000 and a further click does nothing. The
            // setText passes through afterTextChanged before the listener reads the text.
            if (getNum() + 1 <= maxValue) {
                et.setText(String.valueOf(getNum() + 1));
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(getNumText());
                }
            }
        } else if (i == R.id.sub) {
            if (getNum() - 1 >= minValue) {
                et.setText(String.valueOf(getNum() - 1));
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(getNumText());
                }
            }
        }
        // Runs after either branch, including a click refused at a bound.
        updateBtnStatus();
    }

    /**
     * Because getNum falls back to the minimum, an empty field also disables the minus button.
     */
    private void updateBtnStatus() {
        if (getNum() == minValue) {
            tvSub.setEnabled(false);
        } else {
            tvSub.setEnabled(true);
        }
        if (getNum() == maxValue) {
            tvAdd.setEnabled(false);
        } else {
            tvAdd.setEnabled(true);
        }
        et.setSelection(et.getText().toString().length());
    }

    /**
     * The new bound is applied to the shown text only at its next change.
     */
    public void setMaxValue(int maxValue) {
        if (maxValue > Integer.MAX_VALUE) {
            this.maxValue = Integer.MAX_VALUE;
        } else {
            this.maxValue = maxValue;
        }
    }

    /**
     * An accepted value also replaces the text, which then passes through afterTextChanged and
     * refreshes the buttons.
     */
    public void setMinValue(int minValue) {
        if (minValue < 1) {
            this.minValue = 1;
        } else {
            this.minValue = minValue;
            et.setText(String.valueOf(minValue));
        }
    }

    public void disable() {
        tvSub.setEnabled(false);
        tvAdd.setEnabled(false);
        et.setEnabled(false);
        et.setTextColor(ContextCompat.getColor(GlobalContextKt.globalContext(), R.color.color_999999));
        tvSub.setBackground(ContextCompat.getDrawable(GlobalContextKt.globalContext(), R.drawable.bg_corner_gray_left_top_bottom));
        tvAdd.setBackground(ContextCompat.getDrawable(GlobalContextKt.globalContext(), R.drawable.bg_corner_gray_right_top_bottom));
    }

    /**
     * Both buttons are turned on whatever the value, until the next text change recomputes them.
     */
    public void enable() {
        tvSub.setEnabled(true);
        tvAdd.setEnabled(true);
        et.setEnabled(true);
        et.setTextColor(ContextCompat.getColor(GlobalContextKt.globalContext(), R.color.color_333333));
        tvSub.setBackground(ContextCompat.getDrawable(GlobalContextKt.globalContext(), R.drawable.bg_corner_white_left_top_bottom));
        tvAdd.setBackground(ContextCompat.getDrawable(GlobalContextKt.globalContext(), R.drawable.bg_corner_white_right_top_bottom));
    }

    /**
     * Text that does not parse, such as an empty field, reads as minValue, so "" gives 1 with the
     * default minimum.
     */
    public int getNum() {
        String temp = et.getText().toString();
        try {
            return Integer.parseInt(temp);
        } catch (Exception e) {
            return minValue;
        }
    }

    /**
     * Raw text, which may be empty while the user is editing.
     */
    public String getNumText() {
        return et.getText().toString();
    }

    /**
     * Clamps into the range. With the defaults, 0 shows "1" and 5000 shows "1000". This does not
     * call the listener; the buttons are refreshed unless the widget is disabled.
     */
    public void setNum(int value) {
        if (value > maxValue) {
            et.setText(String.valueOf(maxValue));
        } else if (value < minValue) {
            et.setText(String.valueOf(minValue));
        } else {
            et.setText(String.valueOf(value));
        }
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is detached while it rewrites the text, otherwise each setText here would
        // re-enter this method.
        et.removeTextChangedListener(this);
        // num is read once, so at most one clamp applies: with max 1000, typing 1500 is replaced
        // by 1000.
        int num = getNum();
        if (num > maxValue) {
            et.setText(String.valueOf(maxValue));
        }
        if (num < minValue) {
            et.setText(String.valueOf(minValue));
        }
        et.setSelection(getNumText().length());
        if (et.isEnabled()) {
            updateBtnStatus();
        }
        et.addTextChangedListener(this);
    }

    /**
     * Receives the raw text at the time of notification.
     */
    public interface OnTextChangedListener {
        void onTextChanged(String num);
    }
}
