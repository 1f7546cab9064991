/*
 * TextWatcher that corrects number input after each edit, making one fix per call. Editing the
 * Editable triggers afterTextChanged again, so the remaining rules are applied on that next pass.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入限制：decimal 最多保留 decimalDigits 位小数，integer 只能输入整数；不能以多个 0 开头
 */
public class DecimalInputTextWatcher implements TextWatcher {

    public enum Type {
        integer, decimal
    }

    private final Type type;
    private final int decimalDigits;

    public DecimalInputTextWatcher(Type type, int decimalDigits) {
        this.type = type;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.isEmpty()) {
            return;
        }
        int dot = text.indexOf('.');
        // Integer mode removes the first dot: for example, "1.5" becomes "15".
        if (type == Type.integer && dot >= 0) {
            editable.delete(dot, dot + 1);
            return;
        }
        // A leading dot gets a zero in front: ".5" becomes "0.5".
        if (dot == 0) {
            editable.insert(0, "0");
            return;
        }
        // With two decimals, "1.234" loses everything from index 4 on and becomes "1.23".
        if (dot > 0 && text.length() - dot - 1 > decimalDigits) {
            editable.delete(dot + decimalDigits + 1, text.length());
            return;
        }
        // A leading zero not followed by a dot is dropped: "05" becomes "5" and "00" becomes "0",
        // while "0.5" stays.
        if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            editable.delete(0, 1);
        }
    }
}
