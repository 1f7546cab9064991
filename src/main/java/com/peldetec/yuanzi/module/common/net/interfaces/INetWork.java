/*
 * Contract for the networking layer. The five asynchronous verb methods report through a
 * CallBack<T>, and syncGet returns the result directly as tClass. downloadFile takes a tag, URL
 * and path and reports a ResponseBody to an OnDownloadListener.
 */
package com.peldetec.yuanzi.module.common.net.interfaces;

import android.content.Context;

import com.peldetec.yuanzi.module.common.net.entity.RequestEntity;

import okhttp3.ResponseBody;

/**
 * 网络请求的统一接口
 */
public interface INetWork<T> {

    void get(Context context, RequestEntity entity, CallBack<T> callBack);

    void post(Context context, RequestEntity entity, CallBack<T> callBack);

    void postJson(Context context, RequestEntity entity, CallBack<T> callBack);

    void put(Context context, RequestEntity entity, CallBack<T> callBack);

    void delete(Context context, RequestEntity entity, CallBack<T> callBack);

    T syncGet(Context context, RequestEntity entity, Class<T> tClass);

    void downloadFile(Context context, String tag, String url, String path, OnDownloadListener<ResponseBody> callBack);
}
