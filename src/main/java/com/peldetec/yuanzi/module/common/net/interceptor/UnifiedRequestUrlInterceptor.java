/*
 * Switches request hosts between two DomainTag base URLs by the BaseApplication.isUseUrl flag:
 * when set, URLs starting with the DOMAIN_QAMTRYOPJ value get the scheme, host and port of
 * DOMAIN_DEFAULT; when clear, the reverse. Path and query are kept, and URLs matching neither
 * prefix pass unchanged.
 */
package com.peldetec.yuanzi.module.common.net.interceptor;

import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.constants.DomainTag;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一替换url里域名host及port
 */
public class UnifiedRequestUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl httpUrl = request.url();
        // The flag is read on each request, so changing it at runtime takes effect on the next
        // call.
        if (BaseApplication.isUseUrl && httpUrl.toString().startsWith(DomainTag.DOMAIN_QAMTRYOPJ.getValue())) {
            // DomainTag values must be full http or https URLs, as HttpUrl.parse returns null
            // otherwise and the builder below would throw.
            HttpUrl newBaseUrl = HttpUrl.parse(DomainTag.DOMAIN_DEFAULT.getValue());
            HttpUrl newHttpUrl = httpUrl
                    .newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            request = requestBuilder.url(newHttpUrl).build();
            return chain.proceed(request);
        }

        if (!BaseApplication.isUseUrl && httpUrl.toString().startsWith(DomainTag.DOMAIN_DEFAULT.getValue())) {
            HttpUrl newBaseUrl = HttpUrl.parse(DomainTag.DOMAIN_QAMTRYOPJ.getValue());
            HttpUrl newHttpUrl = httpUrl
                    .newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            request = requestBuilder.url(newHttpUrl).build();
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }
}
