/*
 * Appends a trailing space to an address, or gives "" when it is null or the literal text "null".
 */
package com.peldetec.yuanzi.Utils;

import android.text.TextUtils;

public class AddressUtil {

    public static String getAddressAndSpace(String address) {
        if (address != null && !TextUtils.equals("null",address)) {
            return address + " ";
        } else {
            return "";
        }
    }
}
