/*
 * Holds static helpers that format, parse and describe dates and durations. Each call builds its
 * own SimpleDateFormat, Calendar or Formatter, so the methods share no state and need no call
 * order. Patterns are applied in the device's default time zone. Wall-clock methods read the
 * current instant. The others turn epoch milliseconds or text into display strings, such as
 * relative times, zodiac signs, durations and month bounds.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The pattern is applied with the default locale, since no Locale is passed.
     */
    public static String getTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Integer division drops the sub-second part, so 1999 ms after a whole second still yields
     * that whole second.
     */
    public static long getTimeInSecond() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Re-renders text in the "yyyy年MM月" form as "yyyy-MM", keeping year and month numbers. If
     * parsing fails, the stack trace is printed and null is returned.
     */
    public static String timeFormat(String s) {
        String format = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
        try {
            Date date = sdf2.parse(s);
            format = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * The reverse of timeFormat: it reads "yyyy-MM" and writes "yyyy年MM月". It also returns null
     * when the input does not parse.
     */
    public static String changeFormat(String s) {
        String format = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
        try {
            Date date = sdf.parse(s);
            format = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getTodayDateTime() {
        // HH gives a 24-hour clock, so afternoon hours appear as 13 to 23.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(new Date()); // 当前时间
    }

    /**
     * 年月日
     *
     * @return
     */
    public static String getTodayDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date()); // 当前时间
    }

    /**
     * 获取当前时间
     *
     * @pattern 日期格式  "yyyy-MM-dd hh:mm:ss"
     * @return
     */
    public static String getTodayDateTime(String pattern) {
        // The caller's pattern is applied to the current instant; "hh" in the pattern would give a
        // 12-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(new Date()); // 当前时间
    }

    /**
     * 将时间转换成毫秒数
     *
     * @param s
     * @return
     */
    public static long getTime(String s) {
        // The input must match "yyyy-MM-dd HH:mm:ss". The result is epoch milliseconds for that
        // wall time in the default time zone.
        Date date = null;

        // 获取Date对象
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = ft.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 传入毫秒数
        return date.getTime();
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     *
     * @param stampTime
     * @return
     */
    public static String formatDate(long stampTime) {
        // Uses the same pattern as getTime(String), so a valid string passed through getTime and
        // back here comes out unchanged, because both use seconds precision and the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(stampTime));
    }

    public static String formatDate(long stampTime, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(stampTime));
    }

    public static String formatDateSlash(long stampTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(new Date(stampTime));
    }

    /**
     * Date only, dot separated, with no time part.
     */
    public static String formatDateYMD(long stampTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(new Date(stampTime));
    }

    /**
     * 根据日期返回星座
     *
     * @param date
     * @return
     */
    @SuppressLint("WrongConstant")
    public static String getStarSeat(Date date) {
        // Calendar.MONTH is zero-based, but each test compares against Calendar constants, so no
        // offset is needed. Each branch pairs the tail of one month with the head of the next, and
        // the day bounds are inclusive. For example, April 20 fails the first test (day <= 19) and
        // matches the second.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String star = "";

        if ((month == Calendar.MARCH && day >= 21)
                || (month == Calendar.APRIL && day <= 19)) {
            star = "白羊座";
        } else if ((month == Calendar.APRIL && day >= 20)
                || (month == Calendar.MAY && day <= 20)) {
            star = "金牛座";
        } else if ((month == Calendar.MAY && day >= 21)
                || (month == Calendar.JUNE && day <= 21)) {
            star = "双子座";
        } else if ((month == Calendar.JUNE && day >= 22)
                || (month == Calendar.JULY && day <= 22)) {
            star = "巨蟹座";
        } else if ((month == Calendar.JULY && day >= 23)
                || (month == Calendar.AUGUST && day <= 22)) {
            star = "狮子座";
        } else if ((month == Calendar.AUGUST && day >= 23)
                || (month == Calendar.SEPTEMBER && day <= 22)) {
            star = "处女座";
        } else if ((month == Calendar.SEPTEMBER && day >= 23)
                || (month == Calendar.OCTOBER && day <= 23)) {
            star = "天秤座";
        } else if ((month == Calendar.OCTOBER && day >= 24)
                || (month == Calendar.NOVEMBER && day <= 22)) {
            star = "天蝎座";
        } else if ((month == Calendar.NOVEMBER && day >= 23)
                || (month == Calendar.DECEMBER && day <= 21)) {
            star = "射手座";
        } else if ((month == Calendar.DECEMBER && day >= 22)
                || (month == Calendar.JANUARY && day <= 19)) {
            star = "摩羯座";
        } else if ((month == Calendar.JANUARY && day >= 20)
                || (month == Calendar.FEBRUARY && day <= 18)) {
            star = "水瓶座";
        } else {
            // Reached by every date the tests above miss, which is February 19 through March 20,
            // including February 29.
            star = "双鱼座";
        }

        return star;
    }


    /**
     * 获取年份
     *
     * @return
     */
    @SuppressLint("WrongConstant")
    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取月份
     *
     * @return
     */
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Adds 1 to turn the zero-based Calendar month into 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 时间格式化
     *
     * @param milliseconds
     * @return
     */
    public static String stringForTime(int milliseconds) {
        StringBuilder formatBuilder = new StringBuilder();
        java.util.Formatter shortDateFormatter = new java.util.Formatter(formatBuilder, Locale.getDefault());
        // Hours are not wrapped at 24. 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown
        // as "1:02:05". Below one hour the hour slot is a literal 0, so 125000 ms shows "0:02:05".
        int totalSeconds = milliseconds / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? shortDateFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : shortDateFormatter.format("0:%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 毫秒大于60s显示分秒，大于60m显示时分秒，大于24h显示天时
     *
     * @param milliseconds
     * @return
     */
    public static String stringForTime(long milliseconds) {
        // Picks one of four layouts by the largest non-zero unit. 65000 ms gives "01:05" and 5000
        // ms gives "05". An input under one second gives "00".
        StringBuilder formatBuilder = new StringBuilder();
        java.util.Formatter shortDateFormatter = new java.util.Formatter(formatBuilder, Locale.getDefault());
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // For example, 90000000 ms is 25 hours, which gives days 1 and remainingHours 1, shown as
        // "1天1时".
        int days = (int) hours / (24);

        formatBuilder.setLength(0);
        //第一步判断是否超过24h ， 如果超过显示天时
        if (days > 0) {
            long remainingHours = hours % 24;

            return shortDateFormatter.format("%d天%d时", days, remainingHours).toString();
        } else if (hours > 0) {//第二步判断是否超过1h，如果超过，显示时分秒
            return shortDateFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else if (minutes > 0) {//第三步判断minutes是否为正，如果为正显示分秒
            return shortDateFormatter.format("%02d:%02d", minutes, seconds).toString();
        } else {
            //否则显示秒
            return shortDateFormatter.format("%02d", seconds).toString();
        }
    }

    /**
     * Seconds are never shown, and hours are wrapped at 24 here. 90060000 ms is 90060 s, which
     * gives days 1, hours 25 % 24 = 1 and minutes 1, shown as "1天01时01分". Anything under a minute
     * shows "00分".
     */
    public static String stringForDay(long milliseconds) {
        StringBuilder formatBuilder = new StringBuilder();
        java.util.Formatter shortDateFormatter = new java.util.Formatter(formatBuilder, Locale.getDefault());
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600 % 24;
        int days = (int) totalSeconds / (24 * 60 * 60);

        formatBuilder.setLength(0);
        //第一步判断是否超过24h ， 如果超过显示天时分
        if (days > 0) {
            return shortDateFormatter.format("%d天%02d时%02d分", days, hours, minutes).toString();
        } else if (hours > 0) {//第二步判断是否超过1h，如果超过，显示时分
            return shortDateFormatter.format("%02d时%02d分", hours, minutes).toString();
        } else {
            //否则显示分
            return shortDateFormatter.format("%02d分", minutes).toString();
        }
    }

    /**
     * 根据输入时间显示相对时间，如某分钟前，某日、某月内
     *
     * @param inputTime
     * @return
     */
    public static String getInterval(String inputTime) {
        // If the text does not parse, inputDate is null and the exception is swallowed below. The
        // original inputTime is then returned unchanged.
        ParsePosition pos = new ParsePosition(0);
        String str = inputTime;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date inputDate = format.parse(inputTime, pos);
            // A future time, or less than one second ago, gives "刚刚".
            long elapsedMillis = (System.currentTimeMillis() - inputDate.getTime());
            // The tests run from the smallest unit upward, so each branch only sees times that
            // failed every shorter bucket. For example, 150000 ms is 150 s, which is not under 60
            // s but is 2 minutes, giving "2分钟前".
            if (((elapsedMillis / 1000) <= 0)) {
                str = "刚刚";
            } else if (elapsedMillis / 1000 < 60) {
                // Here the elapsed time is under 60 s, so the modulo leaves the whole seconds
                // count.
                str = ((int) ((elapsedMillis % (1000 * 60)) / 1000)) + "秒前";
            } else if (elapsedMillis / (60 * 1000) < 60) {
                str = ((int) ((elapsedMillis % (1000 * 60 * 60)) / (1000 * 60))) + "分钟前";
            } else if (elapsedMillis / (60 * 60 * 1000) < 24) {
                str = ((int) (elapsedMillis / (60 * 60 * 1000))) + "小时前";
            } else if (elapsedMillis / (1000 * 24 * 60 * 60) < 2) {
                str = "昨天" + (new SimpleDateFormat("HH:mm")).format(inputDate.getTime());
            } else if (elapsedMillis / (1000 * 24 * 60 * 60) < 3) {
                str = "前天" + (new SimpleDateFormat("HH:mm")).format(inputDate.getTime());
            } else if (elapsedMillis / (1000 * 24 * 60 * 60) < 30) {
                // Covers 3 to 29 whole days elapsed and shows month, day and time.
                str = (new SimpleDateFormat("MM月dd日 HH:mm")).format(inputDate.getTime());

            } else if (elapsedMillis / (1000L * 24 * 60 * 60 * 30) < 12) {
                str = (new SimpleDateFormat("MM月dd日")).format(inputDate.getTime());
            } else {
                str = (new SimpleDateFormat("yyyy年MM月dd日")).format(inputDate.getTime());
            }

        } catch (Exception e) {
        }
        return str;
    }

    //获取某个月的开始时间
    public static Long getMonthStartTime(long timestamp) {
        // Moves to day 1 at 00:00:00.000 of the timestamp's month in the default time zone.
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    //获取某个月的结束时间
    public static Long getMonthEndTime(long timestamp) {
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //设置为当前月的最后一天
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        //将小时至23
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        //将分钟至59
        calendar.set(Calendar.MINUTE, 59);
        //将秒至59
        calendar.set(Calendar.SECOND, 59);
        //将毫秒至999
        calendar.set(Calendar.MILLISECOND, 999);
        // Returns the month's last millisecond, so getMonthStartTime through this value forms an
        // inclusive range.
        return calendar.getTimeInMillis();
    }
}
