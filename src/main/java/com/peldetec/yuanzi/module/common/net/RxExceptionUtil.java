/*
 * Maps a request failure to a user-facing message, first by exception type and then, for HTTP
 * errors, by status range. Anything unmatched, including a plain RuntimeException, gets the
 * unknown-error text.
 */
package com.peldetec.yuanzi.module.common.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * 请求异常转为提示文字
 */
public class RxExceptionUtil {

    public static String exceptionHandler(Throwable e) {
        String errorMsg = "未知错误";
        if (e instanceof UnknownHostException) {
            errorMsg = "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "请求网络超时";
        } else if (e instanceof ConnectException) {
            errorMsg = "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            errorMsg = convertStatusCode((HttpException) e);
        } else if (e instanceof JsonParseException || e instanceof ParseException || e instanceof JSONException) {
            errorMsg = "数据解析错误";
        }
        return errorMsg;
    }

    private static String convertStatusCode(HttpException httpException) {
        String msg;
        // By range: 503 gets the server-error text, 404 the cannot-handle text and 302 the
        // redirect text.
        if (httpException.code() >= 500 && httpException.code() < 600) {
            msg = "服务器处理请求出错";
        } else if (httpException.code() >= 400 && httpException.code() < 500) {
            msg = "服务器无法处理请求";
        } else if (httpException.code() >= 300 && httpException.code() < 400) {
            msg = "请求被重定向到其他页面";
        } else {
            // Any other code falls back to the HTTP reason phrase that Retrofit keeps on the
            // exception.
            msg = httpException.message();
        }
        return msg;
    }
}
