/*
 * Shows a price-range filter as an XPopup partial-shadow popup with start and end price fields, a
 * reset action and a confirm action. The library inflates the layout named by getImplLayoutId and
 * then calls onCreate, which looks up the views and wires the listeners. On confirm, the two
 * prices are put in ascending order when both are filled. They are then passed as trimmed strings
 * to the OnConfirmListener.
 */
package com.peldetec.yuanzi.module.mall.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.peldetec.yuanzi.module.common.utils.DecimalInputTextWatcher;
import com.peldetec.yuanzi.module.mall.R;

import org.jetbrains.annotations.NotNull;

public class ProductFilterDialog extends PartShadowPopupView {

    private Context mContext;
    private OnConfirmListener mOnConfirmListener;
    TextView tv_reset, tv_confirm;
    EditText et_price_start, et_price_end;

    /**
     * Leaves the listener null. Until setOnConfirmListener supplies one, confirm only reorders the
     * fields.
     */
    public ProductFilterDialog(@NonNull @NotNull Context context) {
        super(context);
    }

    public ProductFilterDialog(@NonNull Context context, OnConfirmListener mOnConfirmListener) {
        super(context);
        this.mContext = context;
        this.mOnConfirmListener = mOnConfirmListener;
    }

    public OnConfirmListener getOnConfirmListener() {
        return mOnConfirmListener;
    }

    public void setOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_product_filter;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        et_price_start = findViewById(R.id.et_price_start);
        et_price_end = findViewById(R.id.et_price_end);

        tv_reset = findViewById(R.id.tv_reset);
        tv_confirm = findViewById(R.id.tv_confirm);

        initEvents();
    }

    private void initEvents() {
        tv_reset.setOnClickListener(view -> {
            // Reset only clears the fields and does not notify the listener.
            et_price_start.setText("");
            et_price_end.setText("");
        });

        tv_confirm.setOnClickListener(view -> {
            // Reordering runs first, so when both fields are filled the listener always gets the
            // smaller value as price_start.
            checkEditText();
            // Either string may be empty, meaning that bound was left blank. The popup is not
            // dismissed here.
            if (mOnConfirmListener != null)
                mOnConfirmListener.onClick(et_price_start.getText().toString().trim(),
                        et_price_end.getText().toString().trim());
        });


        // Both fields use a DecimalInputTextWatcher with the decimal type and 2. The empty
        // overrides replace the parent's beforeTextChanged and onTextChanged, and only
        // afterTextChanged reaches the parent.
        et_price_start.addTextChangedListener(new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 2) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
            }
        });

        et_price_end.addTextChangedListener(new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 2) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
            }
        });

    }

    public void checkEditText() {
        // Swap the bounds when the start price is greater than the end price
        if (!TextUtils.isEmpty(et_price_start.getText().toString().trim()) && !TextUtils.isEmpty(et_price_end.getText().toString()) && Double.parseDouble(et_price_start.getText().toString().trim()) > Double.parseDouble(et_price_end.getText().toString().trim())){
            // For example, start "50" and end "20" become start "20" and end "50". Equal values or
            // a blank field skip the swap, and the emptiness checks short-circuit before any
            // parsing.
            String s = et_price_start.getText().toString().trim();
            et_price_start.setText(et_price_end.getText().toString().trim());
            et_price_end.setText(s);
        }
    }

    public interface OnConfirmListener {
        void onClick(String price_start, String price_end);
    }

}
