/*
 * Reports a click to the server. recordClick wraps the given extAppId in a one-field JSON body,
 * posts it through the API service's clicks call on RxHelper's IO-to-main scheduling, and ignores
 * the successful result.
 */
package com.peldetec.yuanzi.model

import android.content.Context
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.net.RetrofitClient
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class ClicksModel(context: Context) : IClicksModel {
    /**
     * Kept only so that RxHelper and MyObserver can be given a context for each request.
     */
    private var context:Context
    init {
        this.context= context
    }

    override fun recordClick(string: String) {
        val data = HashMap<String, Any?>(1)
        data["extAppId"] = string
        val jsonObject = JSONObject(data)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            jsonObject.toString()
        )
        RetrofitClient.getApiService()
            .clicks(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<Empty>(context) {
                // Only the request itself matters. Failures are left to MyObserver, since
                // onFailure is not overridden.
                override fun onSuccess(result:Empty) {
                    // nothing to do with the result
                }


            })
    }

}
