/*
 * Holds one lazily built ApiService for the mall models.
 */
package com.peldetec.yuanzi.module.mall.net

import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient

/**
 * 网络请求类，使用单例模式
 *
 */
object RetrofitClient {

    /**
     * Avoids a JVM name clash with getApiService below.
     */
    @get:JvmName("apiService")
    val apiService: ApiService by lazy {
        BaseRetrofitClient.getInstance().createService(ApiService::class.java)
    }

    fun getApiService(): ApiService = apiService
}
