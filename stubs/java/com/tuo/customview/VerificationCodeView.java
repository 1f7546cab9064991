// Stand-in for VerificationCodeView (com.tuo.customview): a row of six boxes over a hidden number field; each typed
// digit fills the next box, a full row calls inputComplete, and a deleted digit calls deleteContent.
package com.tuo.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerificationCodeView extends FrameLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    /**
     * Fixed at six here, and attrs go only to FrameLayout; the real view takes the box count,
     * size, colours and backgrounds from its XML attributes.
     */
    private static final int NUMBER = 6;

    private final TextView[] mBoxes = new TextView[NUMBER];
    private final EditText mEditText;
    private InputCompleteListener mInputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < NUMBER; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mBoxes[i] = box;
            row.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUMBER)});
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setBackground(null);
        mEditText.setCursorVisible(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            private int mBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < NUMBER; i++) {
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mInputCompleteListener == null) {
                    return;
                }
                if (s.length() < mBefore) {
                    mInputCompleteListener.deleteContent();
                } else if (s.length() == NUMBER && mBefore < NUMBER) {
                    mInputCompleteListener.inputComplete();
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public String getInputContent() {
        return mEditText.getText().toString();
    }

    public void clearInputContent() {
        mEditText.setText("");
    }
}
