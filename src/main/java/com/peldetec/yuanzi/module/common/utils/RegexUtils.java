/*
 * Password checks. checkRegexPwd wants 6–16 ASCII letters and digits with at least one of each:
 * "abc123" passes, while "abcdef" and "abc12" fail. checkRegexIllegalChat returns true when any
 * other character appears, including a space or a Chinese character. Both return false for null.
 */
package com.peldetec.yuanzi.module.common.utils;

import java.util.regex.Pattern;

/**
 * 密码格式校验
 */
public class RegexUtils {

    /**
     * 6-16 位，同时包含字母和数字
     */
    private static final Pattern PWD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");

    /**
     * 字母、数字以外的字符
     */
    private static final Pattern ILLEGAL_CHAR = Pattern.compile("[^0-9A-Za-z]");

    public static boolean checkRegexPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /**
     * 含有特殊字符时返回 true
     */
    public static boolean checkRegexIllegalChat(String pwd) {
        return pwd != null && ILLEGAL_CHAR.matcher(pwd).find();
    }
}
