/*
 * Formats the current or a given time with SimpleDateFormat patterns, measures gaps between
 * "yyyy-MM-dd HH:mm:ss" strings, and builds Chinese relative-time labels for past and future
 * moments. Each call builds a fresh SimpleDateFormat, so the countdown is the only state shared
 * between calls. That countdown lives in the top-level day, hour, minute and ss variables:
 * getCountDown must seed them from a difference in seconds, and after that each
 * startCountDownTimer call subtracts one second and writes the parts into the given TextViews. The
 * two getTimeInterval overloads do different jobs: one returns whole days between two strings, the
 * other returns a label for a future moment.
 */
package com.peldetec.yuanzi.module.common.utils

import android.annotation.SuppressLint
import android.widget.TextView

import java.text.DateFormat
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil

const val YMDHMS = "yyyy-MM-dd HH:mm:ss"

// 获取当前时间字符串
@SuppressLint("SimpleDateFormat")
fun getNowDateTime(): String {
    return SimpleDateFormat(YMDHMS).format(Date())
}

@SuppressLint("SimpleDateFormat")
fun getDateTime(time: Long): String {
    // format receives an epoch-millisecond Long here, which DateFormat accepts as a Number.
    return SimpleDateFormat(YMDHMS).format(time)
}

@SuppressLint("SimpleDateFormat")
fun getNowDate(): String {
    return SimpleDateFormat("yyyy-MM-dd").format(Date())
}

@SuppressLint("SimpleDateFormat")
fun getNowDateMD(): String {
    return SimpleDateFormat("MM.dd").format(Date())
}

@SuppressLint("SimpleDateFormat")
fun getNowTime(): String {
    return SimpleDateFormat("HH:mm:ss").format(Date())
}

@SuppressLint("SimpleDateFormat")
fun getNowTimeDetail(time: Long): String {
    return SimpleDateFormat("HH:mm:ss:SSS").format(time)
}

@SuppressLint("SimpleDateFormat")
fun getFormatTime(format: String = ""): String {
    // An empty format falls back to a compact pattern with no separators.
    return (if (format.isNotEmpty()) SimpleDateFormat(format) else
        SimpleDateFormat("yyyyMMddHHmmss")).format(Date())
}

@SuppressLint("SimpleDateFormat")
@Throws(ParseException::class)
fun getTimeExpend(startTime: String, endTime: String): Long {
    //传入字串类型 yyyy-MM-dd HH:mm:ss
    if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
        // Both strings must match YMDHMS or parse throws ParseException. The result is whole
        // minutes, truncated toward zero, and negative when endTime comes before startTime.
        val sdf: DateFormat = SimpleDateFormat(YMDHMS)
        //将字串转为时间日期格式
        val startDateTime: Date = sdf.parse(startTime)
        val endDateTime: Date = sdf.parse(endTime)
        //相差分钟数
        return (endDateTime.time - startDateTime.time) / 60000
    }
    // If either string is empty, the result is 0 minutes.
    return 0
}

//计算时间差
var day = 0L

var hour = 0L

var minute = 0L

var ss = 0L

/**
 * diff is in seconds and is split into days, hours, minutes and seconds with no zero padding:
 * 90061 gives "1天1:1:1", and with no full day the day part is dropped, as in "1:1:1".
 */
fun getCountDown(diff: Long): String {
    val dayCount = diff / (60 * 60 * 24)
    val hourCount = diff / (60 * 60) - dayCount * 24
    val minuteCount = diff / 60 - dayCount * 24 * 60 - hourCount * 60
    val secondCount = diff - dayCount * 24 * 60 * 60 - hourCount * 60 * 60 - minuteCount * 60
    // 仅在剩余时间为正时更新倒计时状态
    if (diff > 0) {
        // A zero or negative diff leaves the previous state in place, though the returned text
        // still shows the nonpositive parts.
        day = dayCount
        hour = hourCount
        minute = minuteCount
        ss = secondCount
    }
    return if (dayCount == 0L)
        "${hourCount}:${minuteCount}:${secondCount}"
    else
        "${dayCount}天${hourCount}:${minuteCount}:${secondCount}"
}

//倒计时刷新
fun startCountDownTimer(tvD: TextView?, tvH: TextView?, tvM: TextView?, tvS: TextView?): Boolean {
    // Subtracts one second and borrows upward: from 1 day 0:0:0, seconds wrap to 59, minutes to
    // 59, hours to 23, and day drops to 0.
    ss -= 1
    if (ss < 0) {
        minute -= 1
        ss = 59
        if (minute < 0) {
            minute = 59
            hour -= 1
            if (hour < 0) {
                hour = 23
                day -= 1
            }
        }
    }
    // Once day reaches zero the day view is no longer written, so it keeps its last text.
    if (day != 0L) {
        tvD?.text = day.toString()
    }
    tvH?.text = hour.toString()
    tvM?.text = minute.toString()
    tvS?.text = ss.toString()

    // Returns true as soon as the day count is zero, even if hours remain.
    return day == 0L
}

@SuppressLint("SimpleDateFormat")
fun getInterval(inputTime: String?): String {
    return try {
        val sdf = SimpleDateFormat(YMDHMS)
        val newDate = Date()
        // A null or unparsable inputTime makes this line throw, because the parse result is held
        // as a non-null Date; the catch then returns an empty string.
        val date: Date = sdf.parse(inputTime, ParsePosition(0))
        val time = (newDate.time - date.time)
        val sec = time / 1000
        val min = time / (1000 * 60)
        val hour = time / (1000 * 60 * 60)
        val day = time / (1000 * 60 * 60 * 24)
        when {
            // Times at or after now read as "刚刚", so future input never reaches the later
            // branches.
            sec <= 0 -> {
                "刚刚"
            }
            // Under a minute the remainder equals sec, so 45500 ms gives "45秒前".
            sec < 60 -> {
                "${(time % (1000 * 60) / 1000).toInt()}秒前"
            }
            min < 60 -> {
                "${(time % (1000 * 60 * 60) / (1000 * 60)).toInt()}分钟前"
            }
            hour < 24 -> {
                "${hour.toInt()}小时前"
            }
            // Yesterday and the day before are counted in elapsed 24-hour spans, not calendar
            // days: 30 hours ago shows "昨天" with the old clock time.
            day < 2 -> {
                "昨天 ${SimpleDateFormat("HH:mm").format(date.time)}"
            }
            day < 3 -> {
                "前天 ${SimpleDateFormat("HH:mm").format(date.time)}"
            }
            else -> {
                // Three or more full days back print the full date.
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date.time)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

@SuppressLint("SimpleDateFormat")
@Throws(ParseException::class)
fun getTimeInterval(startTime: String?, endTime: String?): Int {
    //传入字串类型 yyyy-MM-dd HH:mm:ss
    if (startTime!!.isNotEmpty() && endTime!!.isNotEmpty()) {
        // startTime and endTime must be non-null, since !! throws otherwise. The day count is
        // truncated, so 47 hours gives 1.
        val sdf: DateFormat = SimpleDateFormat(YMDHMS)
        //将字串转为时间日期格式
        val startDateTime: Date = sdf.parse(startTime)
        val endDateTime: Date = sdf.parse(endTime)
        //相差天数
        return ((endDateTime.time - startDateTime.time) / 1000 / 60 / 60 / 24).toInt()
    }
    return 0
}


@SuppressLint("SimpleDateFormat")
fun getTimeInterval(inputTime: String?): String {
    return try {
        val sdf = SimpleDateFormat(YMDHMS)
        val date: Date = sdf.parse(inputTime, ParsePosition(0))
        val time = (date.time - System.currentTimeMillis())
        val hour = time / (1000 * 60 * 60)
        val day = time / (1000 * 60 * 60 * 24)
        // A target under an hour ahead truncates to "仅剩0小时".
        when {
            // Targets less than 24 hours ahead land here; past ones fall through to the date.
            time > 0 && hour < 24 -> {
                "仅剩${(time / (1000 * 60 * 60)).toInt()}小时"
            }
            // Reached only for targets 24 hours or more ahead. ceil rounds partial days up, so 36
            // hours ahead gives day 1 and the label "仅剩2天".
            day >= 1 -> {
                "仅剩${ceil((time / (1000 * 60 * 60 * 24).toDouble())).toInt()}天"
            }
            else -> {
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date.time)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

}
