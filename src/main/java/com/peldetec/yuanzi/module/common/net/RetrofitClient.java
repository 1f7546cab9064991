/*
 * Static entry points that forward each request, with its arguments unchanged, to one shared
 * RetrofitNetWorkImpl, so callers need no instance of their own.
 */
package com.peldetec.yuanzi.module.common.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.peldetec.yuanzi.module.common.net.entity.RequestEntity;
import com.peldetec.yuanzi.module.common.net.interfaces.CallBack;
import com.peldetec.yuanzi.module.common.net.interfaces.INetWork;
import com.peldetec.yuanzi.module.common.net.interfaces.OnDownloadListener;

import okhttp3.ResponseBody;

public class RetrofitClient {
    /**
     * Declared with the raw INetWork type, so one instance serves every result type T, and syncGet
     * needs an unchecked cast on its result.
     */
    private static final INetWork pWork = new RetrofitNetWorkImpl<>();

    public static <T> void get(Context context, RequestEntity entity, CallBack<T> callBack) {
        pWork.get(context, entity, callBack);
    }

    public static <T> void post(Context context, RequestEntity entity, CallBack<T> callBack) {
        pWork.post(context, entity, callBack);
    }


    public static <T> void postJson(Context context, RequestEntity entity, CallBack<T> callBack) {
        pWork.postJson(context, entity, callBack);
    }


    public static <T> void put(Context context, RequestEntity entity, CallBack<T> callBack) {
        pWork.put(context, entity, callBack);
    }


    public static <T> void delete(Context context, RequestEntity entity, CallBack<T> callBack) {
        pWork.delete(context, entity, callBack);
    }

    public static <T> T syncGet(Context context, RequestEntity entity, Class<T> tClass) {
        return (T) pWork.syncGet(context, entity, tClass);
    }

    public static <T> void downloadFile(Context context, String tag, String url, String path, @NonNull OnDownloadListener<ResponseBody> callBack){
        pWork.downloadFile(context,tag,url,path,callBack);

    }
}
