/*
 * Fetches coupons of one type and passes the resulting CouponList to the view. getCouponList
 * builds a one-entry map as the request body, runs the call through RxHelper's transformer with
 * the presenter's context, and forwards only the success result to mView; this class does nothing
 * on failure.
 */
package com.peldetec.yuanzi.module.mall.presenter

import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.bean.CouponList
import com.peldetec.yuanzi.module.mall.model.MCouponList
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.view.ICouponList

class PCouponList : BasePresenter<MCouponList, ICouponList>() {

    fun getCouponList(type: Int) {
        val map = HashMap<String, Any?>()
        map["type"] = type
        RetrofitClient.getApiService().findCoupon(
            map.mapToRequestBody()).compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<CouponList>(context) {
                override fun onSuccess(result: CouponList) {
                    mView.getCouponList(result)
                }

            })
    }
}
