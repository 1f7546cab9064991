/*
 * Moves requests that carry a Domain-Name header onto another base URL, keeping their path and
 * query. The base is the backend.url system property when it is set, otherwise a fallback chosen
 * by the header value. Requests without the header pass through unchanged.
 */
package com.peldetec.yuanzi.module.common.net.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DomainInterceptor :Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val domainName = request.header("Domain-Name")
        return if (domainName != null) {
            val newRequest = setUrl(request, domainName)
            chain.proceed(newRequest)
        } else {
            chain.proceed(request)
        }
    }

    private fun setUrl(request: Request, domainType: String?): Request {
        //获取到原始请求里的url对象实例
        var url = request.url().url()
        //去掉url的path路径开头的"/"，比如："/aaa/ads"得到 aaa/ads
        val lastPath = url.path.substring(1, url.path.length)
        var baseUrl = "https://api.example/"
        when (domainType) {
            "mall" -> baseUrl = System.getProperty("backend.url") ?: "https://store.example/"
            else -> {
                baseUrl = System.getProperty("backend.url") ?: "https://api.example/"
            }
        }
        var newUrl = "$baseUrl$lastPath" + (url.query?.let { "?$it" } ?: "")
        // newBuilder copies the headers, so Domain-Name stays on the rebuilt request.
        val requestBuilder = request.newBuilder().url(newUrl)
        return requestBuilder.build()
    }

}
