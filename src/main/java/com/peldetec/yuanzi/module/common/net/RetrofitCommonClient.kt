package com.peldetec.yuanzi.module.common.net

/**
 * Lazily creates one shared ApiService from BaseRetrofitClient on first access.
 */
object RetrofitCommonClient {
    val apiService: ApiService by lazy {
        BaseRetrofitClient.getInstance().createService(ApiService::class.java)
    }
}
