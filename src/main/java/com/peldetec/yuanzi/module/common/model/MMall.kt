/*
 * Turns the map into a request body with mapToRequestBody and posts it to getSharePassword.
 * BaseModel.getData then composes and subscribes the call, and the SharePassWord result is handed
 * on to success.
 */
package com.peldetec.yuanzi.module.common.model

import androidx.collection.ArrayMap
import com.peldetec.yuanzi.module.common.bean.SharePassWord
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody

class MMall : BaseModel() {
    fun getSharePassword(map: ArrayMap<String?, Any?>, success: (data: SharePassWord) -> Unit) {
        getData(RetrofitCommonClient.apiService.getSharePassword(mapToRequestBody(map)),
            success = { success(it) }
        )
    }
}
