/*
 * OkHttp interceptor that writes each call to logcat under the HttpLog tag at the chosen Level.
 * BASIC logs the request line and the response status, URL and time; HEADERS adds every header,
 * and BODY adds both bodies. At NONE the request is passed on without any logging.
 */
package com.peldetec.yuanzi.module.common.net.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 请求日志：按 Level 打印请求行、请求头和请求体，以及响应
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * volatile so that a setLevel call from another thread is seen by the next intercept.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        Log.d(TAG, "--> " + request.method() + " " + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
        }
        RequestBody requestBody = request.body();
        if (logBody && requestBody != null) {
            // The request body is written into a separate buffer only for logging. It is decoded
            // with the charset from its Content-Type, or UTF-8 when there is none.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Log.d(TAG, buffer.readString(charsetOf(requestBody.contentType())));
        }

        long start = System.nanoTime();
        Response response;
        // A failed call is logged and the same IOException is rethrown, so callers still see the
        // failure.
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Elapsed nanoseconds divided by one million: for example, 250,000,000 ns is logged as
        // 250ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Asking for Long.MAX_VALUE bytes buffers the whole response body. Reading from a
            // clone of that buffer leaves the original unread for the caller.
            source.request(Long.MAX_VALUE);
            Log.d(TAG, source.getBuffer().clone().readString(charsetOf(responseBody.contentType())));
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            Log.d(TAG, headers.name(i) + ": " + headers.value(i));
        }
    }

    private Charset charsetOf(MediaType contentType) {
        return contentType == null ? UTF8 : contentType.charset(UTF8);
    }
}
