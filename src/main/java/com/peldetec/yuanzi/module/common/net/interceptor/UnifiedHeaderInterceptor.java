/*
 * Adds fixed client headers to every request: app and system version, device brand, app type and
 * names, module versions and a device identifier from DeviceUuidFactory. It adds accessToken when
 * a token is stored, and for requests whose Domain-Name header is near it replaces appName and
 * adds the stored nearid as userId.
 */
package com.peldetec.yuanzi.module.common.net.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.vondear.rxtool.RxAppTool;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 统一添加Header拦截器
 */
public class UnifiedHeaderInterceptor implements Interceptor {
    @NotNull @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any same-named header the caller set, so these values override
        // per-request ones.
        Request.Builder headerBuilder = request.newBuilder()
                .header("appVersion", RxAppTool.getAppVersionName(BaseApplication.getContext()))
                .header("systemVersion", Build.VERSION.RELEASE)
                .header("deviceBrand", Build.BRAND)
                .header("appType", "android")
                .header("appName", "atosworld")
                .header("appNameNew", "Meta")
                .header("appNameNew2", "ttxc")
                .header("emgVersion", "3.8.1")
                .header("mallVersion", "2.2.6")
                .header("deviceToken", DeviceUuidFactory.getUuid(BaseApplication.getContext())) //标识客户端唯一token
                ;

        if (!TextUtils.isEmpty(PrefTool.getString("token"))) {
            headerBuilder.header("accessToken", PrefTool.getString("token"));
        }

        if (!request.headers("Domain-Name").isEmpty()) {
            // request.header returns the last Domain-Name value, so with several such headers only
            // the last is compared.
            if (Objects.requireNonNull(request.header("Domain-Name")).equals("near")) {
                headerBuilder.header("appName", "gpsyzl");
                String nearUserId = PrefTool.getString("nearid");
                if (nearUserId != null && !nearUserId.isEmpty()) {
                    headerBuilder.header("userId", nearUserId);
                }
            }
        }

        return chain.proceed(headerBuilder.build());
    }
}
