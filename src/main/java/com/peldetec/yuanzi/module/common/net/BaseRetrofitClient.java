/*
 * Builds one process-wide Retrofit instance on an OkHttp client and hands out service proxies from
 * it. The constructor runs once, through double-checked locking in getInstance. It picks
 * OnlineConfig and then builds the client and Retrofit, so the base URL is fixed when the
 * singleton is first created.
 */
package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.net.interceptor.DomainInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.LoggingInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.TimeCalibrationInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.UnifiedHeaderInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.UnifiedRequestInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.UnifiedRequestUrlInterceptor;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseRetrofitClient {

    /**
     * volatile so that a thread seeing a non-null reference outside the lock also sees the fully
     * constructed object.
     */
    private static volatile BaseRetrofitClient baseRetrofitClient;

    private Retrofit retrofit;
    private INetConfig config;

    private BaseRetrofitClient() {
        // Must be assigned before initRetrofit runs, because that method reads the base URL from
        // it.
        config = new OnlineConfig();
        retrofit = initRetrofit(initOkHttp());
    }

    /**
     * create 用来创建retrofit 中的 Service
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public static BaseRetrofitClient getInstance() {
        if (baseRetrofitClient == null) {
            synchronized (BaseRetrofitClient.class) {
                if (baseRetrofitClient == null) {
                    baseRetrofitClient = new BaseRetrofitClient();
                }
            }
        }
        return baseRetrofitClient;
    }

    /**
     * initRetrofit 初始化Retrofit
     */
    private Retrofit initRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(config.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * initOkHttp 初始化 okHttp
     */
    public OkHttpClient initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so each one sees the request
        // as changed by those before it.
        builder.addInterceptor(new UnifiedHeaderInterceptor());
        builder.addInterceptor(new DomainInterceptor());
        builder.addInterceptor(new TimeCalibrationInterceptor());
        builder.addInterceptor(new UnifiedRequestInterceptor());
        builder.addInterceptor(new UnifiedRequestUrlInterceptor());
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
                // Ignores any proxy set on the device and connects directly.
                builder.proxy(Proxy.NO_PROXY);

        // Added last, so it logs each request with bodies after all earlier interceptors have
        // changed it.
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor().setLevel(LoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

}
