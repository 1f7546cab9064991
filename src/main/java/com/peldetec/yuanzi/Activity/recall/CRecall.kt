/*
 * Sends the two account-recall requests and tells the view when each one succeeds. MRecall puts
 * the form fields in a string-keyed map and points the "near" domain at NearConfig's base URL. It
 * then turns the map into a request body and subscribes through the IO-to-main transformer.
 * BaseObserver's onSuccess calls the matching IRecall callback. PRecall only binds MRecall to
 * IRecall through BasePresenter.
 */
package com.peldetec.yuanzi.Activity.recall

import android.util.ArrayMap

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.common.net.NearConfig
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.net.RetrofitClient

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class CRecall {

    /**
     * The callbacks take no arguments because the response type is Empty, so the view learns only
     * that the step succeeded.
     */
    interface IRecall {
        fun recallCheck()
        fun recall()
    }

    class PRecall : BasePresenter<MRecall, IRecall>()

    class MRecall : BaseModel<IRecall>() {
        fun recallCheck(
            type: Int,
            userMobile: String,
            email: String?,
            vCode: String?,
            idCard: String?
        ) {
            val map: MutableMap<String, Any?> = ArrayMap()
            map.put("type", type)
            map.put("userMobile", userMobile)
            // With type 1 the request sends email and vCode and leaves out idCard. Any other type,
            // such as 2, sends only idCard, so the arguments that type doesn't use can stay null.
            if (type == 1) {
                map.put("email", email)
                map.put("vCode", vCode)
            } else {
                map.put("idCard", idCard)
            }
            // The "near" domain is registered before each request so RetrofitUrlManager can send
            // the call to NearConfig's base URL; recall repeats this step.
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService
                .recallCheck(mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    override fun onSuccess(t: Empty?) {
                        // mView is nullable, so no callback runs if no view is attached when the
                        // response arrives.
                        mView?.recallCheck()
                    }
                })
        }

        fun recall(userMobile: String, newMobile: String, password: String, vCode: String) {
            val map: MutableMap<String, Any?> = ArrayMap()
            map.put("userMobile", userMobile)
            map.put("newMobile", newMobile)
            map.put("password", password)
            map.put("vCode", vCode)
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService
                .recall(mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    override fun onSuccess(t: Empty?) {
                        mView?.recall()
                    }
                })
        }
    }
}
