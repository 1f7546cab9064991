/*
 * Implements generic GET, POST, JSON POST, PUT, DELETE and download calls on the ApiServices
 * interface from the BaseRetrofitClient singleton. Each call takes the URL, params and headers
 * from the RequestEntity, passes the Observable through RxHelper.observableIO2Main with the
 * caller's context, and subscribes a MyObserver. On success, the untyped result is re-serialized
 * and parsed into the type the CallBack reports. On failure, MyObserver's own handling runs first
 * and then the CallBack gets the code and message.
 */
package com.peldetec.yuanzi.module.common.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.net.entity.RequestEntity;
import com.peldetec.yuanzi.module.common.net.interfaces.ApiServices;
import com.peldetec.yuanzi.module.common.net.interfaces.CallBack;
import com.peldetec.yuanzi.module.common.net.interfaces.INetWork;
import com.peldetec.yuanzi.module.common.net.interfaces.OnDownloadListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Covers the raw MyObserver and the untyped ApiServices results used throughout.
 */
@SuppressWarnings("all")
public class RetrofitNetWorkImpl<T> implements INetWork<T> {

    /**
     * Gson instances are thread-safe, so this one is shared by every request this object starts.
     */
    private Gson gson = new Gson();

    @Override
    public void get(Context context, RequestEntity entity, CallBack<T> callBack) {
        // A service proxy is requested on every call, but it is always backed by the singleton's
        // single Retrofit instance.
        BaseRetrofitClient.getInstance().createService(ApiServices.class)
                .get(entity.getUrl(), entity.getParams(), entity.headers)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver(context) {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // The result is converted through JSON: data that arrives untyped, for
                            // example a map {"id":3}, is rebuilt by fromJson as the callback's
                            // type, giving a bean whose id is 3.
                            String json = gson.toJson(data);
                            callBack.onSuccess(gson.fromJson(json, callBack.getType()));
                        } catch (Exception e) {
                            // Errors thrown while converting or inside callBack.onSuccess are only
                            // printed, and the callback then gets neither onSuccess nor onFailure.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base observer's failure handling runs before the caller is told the
                        // code and message.
                        super.onFailure(code, msg);
                        callBack.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void post(Context context, RequestEntity entity, CallBack<T> callBack) {
        BaseRetrofitClient.getInstance().createService(ApiServices.class)
                .post(entity.getUrl(), entity.getParams(), entity.headers)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver(context) {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            String json = gson.toJson(data);
                            callBack.onSuccess(gson.fromJson(json, callBack.getType()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        callBack.onFailure(code, msg);
                    }

                });
    }

    @Override
    public void postJson(Context context, RequestEntity entity, CallBack<T> callBack) {
        // Gson writes the params as a single JSON body, for example params a=1 become {"a":1},
        // sent with a UTF-8 JSON media type.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, gson.toJson(entity.getParams()));
        BaseRetrofitClient.getInstance().createService(ApiServices.class)
                .postJson(entity.getUrl(), body, entity.headers)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver(context) {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            String json = gson.toJson(data);
                            callBack.onSuccess(gson.fromJson(json, callBack.getType()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * Same flow as get; only the ApiServices method differs.
     */
    @Override
    public void put(Context context, RequestEntity entity, CallBack<T> callBack) {
        BaseRetrofitClient.getInstance().createService(ApiServices.class)
                .put(entity.getUrl(), entity.getParams(), entity.headers)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver(context) {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            String json = gson.toJson(data);
                            callBack.onSuccess(gson.fromJson(json, callBack.getType()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        callBack.onFailure(code, msg);
                    }

                });

    }

    @Override
    public void delete(Context context, RequestEntity entity, CallBack<T> callBack) {
        // Same flow as get; only the ApiServices method differs.
        BaseRetrofitClient.getInstance().createService(ApiServices.class)
                .delete(entity.getUrl(), entity.getParams(), entity.headers)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver(context) {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            String json = gson.toJson(data);
                            callBack.onSuccess(gson.fromJson(json, callBack.getType()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        callBack.onFailure(code, msg);
                    }
                });

    }

    @Override
    public void downloadFile(Context context, String tag, String url, String path, @NonNull OnDownloadListener<ResponseBody> callBack) {
        // Only the URL goes to the service; a failure reaches the callback through onFailure after
        // MyObserver's own handling.
        BaseRetrofitClient.getInstance().createService(ApiServices.class)
                .downloadFile(url)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver(context) {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            String json = gson.toJson(data);
                            ResponseBody body = gson.fromJson(json, callBack.getType());
                            body.byteStream();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        callBack.onFailure(code, msg);
                    }

                });

    }

    @Override
    public Object syncGet(Context context, RequestEntity requestEntity, Class tClass) {
        return null;
    }


}
