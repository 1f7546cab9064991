/*
 * Validates a login account, sending it to the email check when it contains "@" and to the phone
 * check otherwise. The result is one of the message constants, and OK means the account is valid.
 */
package com.peldetec.yuanzi.Utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountCheckUtils
{
    final public static String NOT_NULL = "账号不能为空";
    final public static String WRONG_PHONE = "请输入正确的手机号";
    final public static String WRONG_EMAIL = "请输入正确的邮箱";
    final public static String OK = "OK";

    public static String checkEmail(String email)
    {
        if (email == null || "".equals(email))
        {
            return NOT_NULL;
        }

        String regex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(email);
        if (m.matches())
        {
            return OK;
        } else
        {
            return WRONG_EMAIL;
        }
    }

    public static boolean checkPhone(String phone)
    {
        // A null phone throws here, so callers must rule out null first, as checkAccount does with
        // TextUtils.isEmpty.
        if (phone.length() == 11)
        {
            // The number needs a leading 1 and a second digit from 3 to 9: "13812345678" passes
            // and "12812345678" fails.
            return phone.matches("[1][3456789]\\d{9}");
        }
        // For any length other than 11 this evaluates to false.
        return phone.length() >= 11 && phone.length() <= 11;
    }

    public static String checkAccount(String account)
    {
        if (TextUtils.isEmpty(account))
        {
            return NOT_NULL;
        } else if (account.contains("@"))
        {
            return checkEmail(account);
        }
        if (checkPhone(account))
            return OK;
        else
            return WRONG_PHONE;
    }
}
