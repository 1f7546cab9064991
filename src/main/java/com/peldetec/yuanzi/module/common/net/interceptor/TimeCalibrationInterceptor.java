/*
 * Times each request around chain.proceed and, when a response is faster than any earlier one that
 * calibrated, parses its Date header and sets the server time in TimeManager. Keeping the fastest
 * round trip keeps network delay from skewing the clock.
 */
package com.peldetec.yuanzi.module.common.net.interceptor;

import android.text.TextUtils;

import com.peldetec.yuanzi.module.common.utils.TimeManager;

import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

import org.jetbrains.annotations.NotNull;

/**
 * 网络服务时间校准
 */
public class TimeCalibrationInterceptor implements Interceptor {
    /**
     * Shortest round trip in nanoseconds that has set the time so far; it starts at the maximum so
     * the first response with a parseable Date calibrates.
     */
    long minResponseDuration = Long.MAX_VALUE;
    @NotNull @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.nanoTime();

        Response response = chain.proceed(request);

        long endTime = System.nanoTime();

        calibration((endTime - startTime), response.headers());

        return response;
    }

    /**
     * 时间校准
     *
     * @param responseDuration 请求耗时
     * @param headers 响应头
     */
    private synchronized void calibration(long responseDuration, Headers headers) {
        if (headers == null) {
            return;
        }

        // 选取耗时最短的请求校准时间
        if (responseDuration >= minResponseDuration) {
            return;
        }

        String dateStr = headers.get("Date");

        if (TextUtils.isEmpty(dateStr)) {
            return;
        }

        Date date = dateStr != null ? HttpDate.parse(dateStr) : null;

        if (date != null) {
            TimeManager.getInstance().initServerTime(date.getTime());
            // Recorded only after a parse succeeds.
            minResponseDuration = responseDuration;
        }
    }
}
