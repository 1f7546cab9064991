package com.peldetec.yuanzi.Utils;

public class VerifyUtils {

    /**
     * "OK" for a usable six-digit payment password; otherwise the reason it is refused.
     */
    public static String checkSimple(String pin) {
        if (pin == null || !pin.matches("\\d{6}")) {
            return "请输入6位数字密码";
        }
        boolean same = true;
        boolean ascending = true;
        boolean descending = true;
        for (int i = 1; i < pin.length(); i++) {
            int diff = pin.charAt(i) - pin.charAt(i - 1);
            if (diff != 0) {
                same = false;
            }
            if (diff != 1) {
                ascending = false;
            }
            if (diff != -1) {
                descending = false;
            }
        }
        if (same) {
            return "密码不能是相同的数字";
        }
        if (ascending || descending) {
            return "密码不能是连续的数字";
        }
        return "OK";
    }
}
