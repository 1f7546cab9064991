package com.peldetec.yuanzi.Utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a number field well formed as the user types: no leading zeros, at most one point and at most
 * `decimalDigits` digits after it (decimal), or a whole number (integer). A leading point becomes "0.".
 * Each correction edits the text, which runs this watcher again until nothing is left to correct.
 */
public class DecimalInputTextWatcher implements TextWatcher {

    public enum Type {
        integer,
        decimal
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
        int point = text.indexOf('.');
        if (type == Type.integer || decimalDigits <= 0) {
            if (point >= 0) {
                editable.delete(point, point + 1);
            } else if (text.length() > 1 && text.charAt(0) == '0') {
                editable.delete(0, 1);
            }
            return;
        }
        if (point == 0) {
            editable.insert(0, "0");
            return;
        }
        if (text.length() > 1 && text.charAt(0) == '0' && point != 1) {
            editable.delete(0, 1);
            return;
        }
        if (point > 0) {
            int second = text.indexOf('.', point + 1);
            if (second >= 0) {
                editable.delete(second, second + 1);
                return;
            }
            if (text.length() - point - 1 > decimalDigits) {
                editable.delete(point + 1 + decimalDigits, text.length());
            }
        }
    }
}
