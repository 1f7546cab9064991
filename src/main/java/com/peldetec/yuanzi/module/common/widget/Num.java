/*
 * A stepper widget: a number field between a minus and a plus button, kept inside [minValue,
 * maxValue], which defaults to 1 to 1000. Button clicks and setNum write new text into the field.
 * Every text change then runs afterTextChanged, which clamps the value, refreshes which buttons
 * are enabled and reports the text to the listener. Clicks also report the parsed number through
 * onNumChange. Finishing keyboard input with Done reports the text again, after filling an empty
 * field with minValue.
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

import com.peldetec.yuanzi.module.common.R;

/**
 * 加减按钮控件
 */
public class Num extends LinearLayout implements View.OnClickListener, TextWatcher{
    private TextView tvSub;
    private TextView tvAdd;
    private EditText et;
    private OnTextChangedListener onTextChangedListener;
    /**
     * Lower bound, and also the value getNum returns when the field text is not an integer.
     */
    private int minValue = 1;
    private int maxValue = 1000;
    private boolean isChange = false;

    public Num(Context context) {
        super(context);
        init(context);
    }

    public Num(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Num(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     * @param context 上下文
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_number_button, this);
        et = findViewById(R.id.et);
        // Written before the text watcher is registered, so this first value triggers no callback
        // and the button states stay as inflated until the first change.
        et.setText(String.valueOf(minValue));
        tvSub = findViewById(R.id.sub);
        tvAdd = findViewById(R.id.add);
        tvAdd.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        et.addTextChangedListener(this);
        et.setCursorVisible(false);
        // The field is not focusable here, so typing is off unless a caller turns focus back on;
        // the Done handler below only matters then.
        et.setFocusable(false);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An emptied field parses to minValue in getNum but shows nothing, so Done
                    // writes minValue into the text explicitly.
                    if ("".equals(getNumText())) {
                        et.setText(String.valueOf(minValue));
                    }
                    et.clearFocus();
                    if (Num.this.onTextChangedListener != null) {
                        Num.this.onTextChangedListener.onTextChanged(getNumText());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add) {
            // At a bound the text is left alone, but onNumChange below still fires with the
            // unchanged number.
            if (getNum() + 1 <= maxValue) {
                et.setText(String.valueOf(getNum() + 1));
            }
        } else if (id == R.id.sub) {
            if (getNum() - 1 >= minValue) {
                et.setText(String.valueOf(getNum() - 1));
            }
        }
        // setText above has already run afterTextChanged, so listeners receive onTextChanged
        // before onNumChange.
        if(this.onTextChangedListener != null){
            onTextChangedListener.onNumChange(getNum());
        }
    }

    private void updateBtnStatus(){
        tvSub.setEnabled(getNum() > minValue);
        tvAdd.setEnabled(getNum() < maxValue);
    }

    public void setMaxValue(int maxValue) {
        if (maxValue > Integer.MAX_VALUE) {
            this.maxValue = Integer.MAX_VALUE;
            return;
        }
        this.maxValue = maxValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMinValue(int minValue) {
        if (minValue < 1) {
            this.minValue = 1;
            return;
        }
        this.minValue = minValue;
        et.setText(String.valueOf(this.minValue));
    }

    public void disable(){
        tvSub.setEnabled(false);
        tvAdd.setEnabled(false);
        et.setEnabled(false);
    }

    /**
     * Turns both buttons on regardless of the bounds; the next text change re-applies the
     * bound-based states.
     */
    public void enable(){
        tvSub.setEnabled(true);
        tvAdd.setEnabled(true);
        et.setEnabled(true);
    }

    public int getNum() {
        String numsStr = et.getText().toString();
        try {
            // A parse failure, e.g. empty text or "12a", yields minValue instead of an exception.
            return Integer.parseInt(numsStr);
        } catch (Exception e) {
        }
        return minValue;
    }

    public String getNumText() {
        return et.getText().toString();
    }

    public void setNum(int num) {
        // Out-of-range input is clamped: with bounds 1 to 1000, setNum(0) shows 1 and setNum(5000)
        // shows 1000.
        if (num > maxValue) {
            et.setText(String.valueOf(maxValue));
        } else if (num < minValue) {
            et.setText(String.valueOf(minValue));
        } else {
            et.setText(String.valueOf(num));
        }
    }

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
        // Unregistering first keeps the setText calls below from re-entering this method
        // recursively; the watcher is added back at the end.
        et.removeTextChangedListener(this);
        // Parsed once, so both checks test the typed number: entering 1500 with max 1000 rewrites
        // the text to 1000.
        int num = getNum();
        if (num > maxValue) {
            et.setText(String.valueOf(maxValue));
        }
        if (num < minValue) {
            et.setText(String.valueOf(minValue));
        }
        et.setSelection(getNumText().length());
        if (this.onTextChangedListener != null) {
            this.onTextChangedListener.onTextChanged(getNumText());
        }
        updateBtnStatus();
        et.addTextChangedListener(this);
    }

    public interface OnTextChangedListener {
        void onTextChanged(String changedNumText);
        void onNumChange(int num);
    }

}
