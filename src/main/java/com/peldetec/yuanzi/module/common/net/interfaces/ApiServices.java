/*
 * Retrofit service with one generic method per HTTP verb. The full or relative address comes in
 * through @Url. Parameters go in a query map for GET and DELETE, or a form-encoded field map for
 * POST and PUT. Extra headers come in a per-call header map. Each method returns an RxJava 2
 * Observable of BaseResponse with an untyped Object payload.
 */
package com.peldetec.yuanzi.module.common.net.interfaces;

import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 按 RequestEntity 的地址、参数、请求头发送的通用请求
 */
public interface ApiServices {

    @GET
    Observable<BaseResponse<Object>> get(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> post(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    /**
     * The caller builds the body, for example JSON, and it is sent unchanged.
     */
    @POST
    Observable<BaseResponse<Object>> postJson(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @PUT
    Observable<BaseResponse<Object>> put(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    @DELETE
    Observable<BaseResponse<Object>> delete(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    @Streaming
    @GET
    Observable<BaseResponse<Object>> downloadFile(@Url String url);
}
