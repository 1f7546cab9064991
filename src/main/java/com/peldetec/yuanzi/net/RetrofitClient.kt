/*
 * Lazily creates one shared ServiceApi through the base Retrofit client on first access.
 */
package com.peldetec.yuanzi.net

import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient

object RetrofitClient {

    /**
     * Renaming the getter avoids a JVM signature clash with getApiService below.
     */
    @get:JvmName("apiService")
    val apiService: ServiceApi by lazy {
        BaseRetrofitClient.getInstance()
            .createService(ServiceApi::class.java)
    }

    fun getApiService(): ServiceApi = apiService
}
