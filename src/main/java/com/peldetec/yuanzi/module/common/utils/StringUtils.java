/*
 * Static helpers that turn numbers and strings into display text. They cover blank checks,
 * fixed-scale rounding through DecimalFormat, NumberFormat or BigDecimal, thousands grouping,
 * trailing-zero trimming, and masking of email, phone and ID card text. Most null-tolerant helpers
 * return "-" as a placeholder, but formatNumber returns null. The string-to-BigDecimal helpers
 * return zero for null or empty input and let BigDecimal's NumberFormatException escape for
 * non-numeric text.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StringUtils {

    /**
     * 判断字符串是否为空
     * 判断是是否是空字符串的时候可以使用这个方法来判断，
     * 不仅仅可以判断空字符（""），还可以判断存在空格或制表符等的字符串，这样使用效果更好
     *
     * @param str 源字符串
     * @return
     * true 为空
     * false 不为空
     */
    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        } else if (str.length() == 0) {
            return true;
        } else {
            // Only space, tab, carriage return and line feed count as blank. Any other character,
            // such as a non-breaking space, makes the string non-empty.
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != ' ' && str.charAt(i) != '\t' && str.charAt(i) != '\r' && str.charAt(i) != '\n') {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 格式化数字
     *
     * @param a 源数字
     * @param b 乘数
     * @param n 当前数字的保留位数
     * @return 返回格式化后字符串（如果条件合法），否则返回"-"
     */
    public static String formatNumberExceptNull(Number a, double b, int n) {
        if (a == null) {
            return "-";
        } else {
            // The multiplier is applied before rounding, so a=0.1234, b=100, n=2 gives "12.34".
            return formatNumber(a.doubleValue() * b, n);
        }

    }


    /**
     * 格式化数字，如果源参数为null，那么返回"-"
     *
     * @param a 输入的数值
     * @param n 当前数值的保留位数
     * @return 返回格式化后字符串（如果条件合法），否则返回"-"
     */
    public static String formatNumberExceptNull(Number a, int n) {
        if (a == null) {
            return "-";
        } else {
            return formatNumber(a, n);
        }
    }

    /**
     * 格式化数字， 采用四舍五入的方式进行格式化数值
     * 比如1.111变为1.11，1.119变为1.12
     *
     * @param a 输入的数值
     * @param n 当前数值的保留位数
     * @return 返回格式化后的字符串, 如果源参数为null，那么返回null
     */
    public static String formatNumber(Number a, int n) {
        if (a == null) {
            return null;
        } else {
            // The pattern is "0" followed by a point and n zeros, so n=2 gives "0.00" and the
            // output always carries exactly n decimals. With n of zero or less, the pattern stays
            // "0" and the result is a whole number, so 0.5 rounds HALF_UP to "1". DecimalFormat
            // uses the default locale's decimal separator.
            StringBuilder format = new StringBuilder("0");
            if (n > 0) {
                format.append(".");
                for (int i = 0; i < n; i++) {
                    format.append("0");
                }
            }
            DecimalFormat df = new DecimalFormat(format.toString());
            df.setRoundingMode(RoundingMode.HALF_UP);

            return df.format(a);
        }
    }

    /**
     * Integer 转 string，为null时返回 "-"
     * @param a
     * @return
     */
    public static String formatIntegerNull(Integer a) {
        if (a == null) {
            return "-";
        }
        return a.toString();
    }

    /**
     * 从右到左对数字每三位增加一个逗号
     *
     * @param a 正在被转换的字符串
     * @return 返回经过转换后的字符串
     *
     * 作用： 设置钱数格式，一般按照三个数字都添加一个逗号的方式进行处理
     * 一般进行金额等数字后的单位补全工作
     */
    public static String addComma(String a) {
        // Groups by working on the reversed text: it is cut into three-character chunks, commas
        // are placed between them, and the result is reversed back. Example: "1234567" becomes
        // "7654321", then "765,432,1", then "1,234,567". A lone "0" returns at once, and empty
        // input comes back empty.
        StringBuilder sb;
        sb = new StringBuilder(a);
        sb = sb.reverse();
        String reversed = sb.toString();
        if (reversed.equals("0")) {
            return reversed;
        }


        sb = new StringBuilder();

        boolean first = true;
        for (int i = 0; i < reversed.length(); i++) {
            // Chunk i covers reversed positions 3i to 3i+3. The loop stops at the first short
            // chunk. When the length is a multiple of three, that chunk is empty and leaves a
            // trailing comma, which is removed below, so "123456" becomes "123,456".
            int start = i * 3;
            int end = i * 3 + 3;
            if (start + 3 > reversed.length()) {
                sb.append(reversed.substring(start));
                break;
            } else {
                Logger.i("截取的字符串" + reversed);
                if (first) {
                    sb.append(reversed.substring(start, end));
                    sb.append(",");
                    first = false;
                } else {
                    sb.append(reversed.substring(start, end));
                    sb.append(",");
                }
            }
        }

        String str = sb.toString();
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
            sb = new StringBuilder(str);
        }
        str = sb.toString();
        sb = new StringBuilder(str);
        sb = sb.reverse();
        str = sb.toString();

        // With a decimal point, grouping has also run over the fraction and placed a comma just
        // before the point. Dropping the last comma removes it, so "1234.56" goes from "1,234,.56"
        // to "1,234.56".
        if (!str.contains(".")) {
            return str;
        }
        String ret = str.substring(0, str.lastIndexOf(","));
        ret += str.substring(str.lastIndexOf(",") + 1);
        return ret;
    }

    /**
     * 判断 int 是否为0
     *
     * @param integer 传入int 类型数据
     * @return 如果为0返回 "-" ，否则返回对象toString
     */
    @Deprecated
    public static String isIntegerEmpty(int integer) {
        if (integer == 0) {
            return "-";
        } else {
            return String.valueOf(integer);
        }
    }

    /**
     * 判断 BigDecimal 是否为空
     *
     * @param bigDecimal 传入BigDecimal 类型数据
     * @return 如果为空返回 "-" ，否则返回对象toString
     */
    @Deprecated
    public static String isBigDecimalEmpty(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            return "-";
        } else {
            return String.valueOf(bigDecimal);
        }
    }


    /**
     * 格式化数字后再判断是否是空
     *
     * @param bigDecimal 需要格式化的BigDecimal类型数据
     * @return 小数点后格式化两位，如果为空则返回-
     */
    @Deprecated
    public static String isBDFormatEmpty(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            return "-";
        } else {
            return formatNumber(bigDecimal, 2);
        }
    }

    /**
     * 格式化数字后再判断是否是空并且加上单位 (万)
     *
     * @param bigDecimal
     * @return
     */
    @Deprecated
    public static String isBDFormatEmptyChangeUnit(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            return "-";
        } else {
            // Divides in double by 10000 before rounding to two places, so 123456 becomes "12.35".
            return formatNumber(bigDecimal.doubleValue() / 10000, 2);
        }
    }

    /**
     * Formats with at most scale fraction digits using NumberFormat's default HALF_EVEN rounding,
     * so 0.125 with scale 2 gives "0.12". The trimming below looks only for '.', so it applies
     * when the default locale's decimal separator is a point.
     */
    public static String doubleToString(double num, int scale) {

        //可以设置精确几位小数

        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        //设置最多保留的小数位数

        numberFormat.setMaximumFractionDigits(scale);

        // Grouping is disabled so the integer part has no separators to split around, e.g.
        // 1234567.8 stays "1234567.8".
        numberFormat.setGroupingUsed(false);

        String result = numberFormat.format(num);


        if (result.contains(".")) {

            // split takes a regex, so the point is escaped. Without the escape, every character
            // would count as a separator.
            String intPart = result.split("\\.")[0];

            String decimalPart = result.split("\\.")[1];

            // Scans from the end for the last non-zero digit and cuts after it, so "3.1400" gives
            // "3.14". A fraction of only zeros returns just the integer part.
            for (int i = decimalPart.length(); i > 0; i--) {

                String lastDigit = decimalPart.substring(i - 1, i);

                if (!"0".equals(lastDigit)) {

                    return intPart + "." + decimalPart.substring(0, i);

                }

            }

            return intPart;

        } else {

            return result;

        }

    }

    /**
     * float转string,并保存两位小数
     *
     * @param num
     * @return
     */
    public static String floatToString(float num) {
        // Always shows exactly two decimals with DecimalFormat's default HALF_EVEN rounding, so
        // 2.5f gives "2.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(num);//format 返回的是字符串
    }

    /**
     * Same steps as doubleToString, but the float is widened to double first, so its binary error
     * can show at large scales. Example: 0.1f with scale 10 gives "0.1000000015".
     */
    public static String floatToString(float num, int scale) {

        //可以设置精确几位小数

        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        //设置最多保留的小数位数

        numberFormat.setMaximumFractionDigits(scale);

        numberFormat.setGroupingUsed(false);

        String result = numberFormat.format(num);


        if (result.contains(".")) {

            String intPart = result.split("\\.")[0];

            String decimalPart = result.split("\\.")[1];

            for (int i = decimalPart.length(); i > 0; i--) {

                String lastDigit = decimalPart.substring(i - 1, i);

                if (!"0".equals(lastDigit)) {

                    return intPart + "." + decimalPart.substring(0, i);

                }

            }

            return intPart;

        } else {

            return result;

        }

    }


    /**
     * 字符串转 bigDecimal 并且返回 默认值0
     * * @param a
     *
     * @return
     */
    public static BigDecimal stringToBigDecimal(String a, int n) {
        // TextUtils.isEmpty treats only null and "" as empty, so whitespace reaches BigDecimal and
        // throws. The empty result 0 has scale 0, not n. "2.345" with n=2 rounds HALF_UP to 2.35.
        if (TextUtils.isEmpty(a)) {
            return new BigDecimal(0);
        } else {
            return new BigDecimal(a).setScale(n, BigDecimal.ROUND_HALF_UP);
        }

    }


    /**
     * 字符串转 bigDecimal 并且返回 默认值0
     * * @param a
     *
     * @return
     */
    public static String stringToBigDecimalStr(String a, int n) {
        if (TextUtils.isEmpty(a)) {
            return "0";
        } else {
            return String.valueOf(new BigDecimal(a).setScale(n, BigDecimal.ROUND_HALF_UP));
        }

    }

    //隐藏邮箱和手机号
    public static String removeSensitiveInfo(String phone) {
        String result = "";
        if (phone.contains("@")) {
            result = phone.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        } else {
            // Every run of eleven digits keeps its first three and last four digits, so
            // "12345678901" becomes "123****8901".
            result = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return result;
    }

    public static String hideInfo(String str, int n) {
        String result = str;
        if (!TextUtils.isEmpty(str)) {
            // Keeps the first two and last two word characters of each word run, so "abcdefgh"
            // becomes "ab****gh". Runs shorter than four are left as they are, and null or empty
            // input is returned unchanged.
            result = str.replaceAll("(\\w{2})\\w*(\\w{2})", "$1****$2");
        }

        return result;
    }

    //隐藏身份证号
    public static String removeSensitiveIdCard(String idCard) {
        String result = "";
        if (!TextUtils.isEmpty(idCard)) {
            // Keeps the first four digits and the last four word characters, so a trailing X is
            // allowed. The ten middle digits become five asterisks, so an 18-character number
            // comes back 13 characters long. Null or empty input gives "".
            result = idCard.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2");
        }
        return result;
    }

    public static String formatMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        } else {
            // ROUND_DOWN truncates toward zero, so "12.349" gives "12.34" and "-1.239" gives
            // "-1.23".
            return new BigDecimal(money).setScale(2, BigDecimal.ROUND_DOWN).toString();
        }
    }

    public static String formatNullString(String stringValue) {
        if (TextUtils.isEmpty(stringValue)) {
            return "-";
        }

        // The literal text "null" is treated as missing. Whitespace-only strings pass through
        // unchanged.
        if ("null".equals(stringValue)) {
            return "-";
        }
        return stringValue;
    }

    /**
     * 格式化null
     *
     * @param value 字符串
     * @return 格式化后的字符串
     */
    public static String isStringEmpty(String value) {
        if (value == null) {
            return "-";
        } else {
            return value;
        }
    }
}
