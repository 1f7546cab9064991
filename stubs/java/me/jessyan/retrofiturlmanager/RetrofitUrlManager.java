// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager.RetrofitUrlManager): keeps base URLs by domain
// name; its OkHttp interceptor sends a request carrying a "Domain-Name" header with a registered name to that
// domain's scheme, host, port and path prefix, and drops the header.
package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    private static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private final Interceptor interceptor = chain -> chain.proceed(processRequest(chain.request()));

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    private Request processRequest(Request request) {
        String name = request.header(DOMAIN_NAME);
        HttpUrl domain = name == null ? null : domains.get(name);
        if (domain == null) {
            return request;
        }
        HttpUrl url = request.url();
        String prefix = domain.encodedPath();
        if (prefix.endsWith("/")) {
            prefix = prefix.substring(0, prefix.length() - 1);
        }
        HttpUrl newUrl = url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath(prefix + url.encodedPath())
                .build();
        return request.newBuilder().removeHeader(DOMAIN_NAME).url(newUrl).build();
    }
}
