/*
 * Loads the user's group-buy list, the detail of one group-buy and its share link, and hands each
 * response to the IMakeGroupDetail view. Every method checks context first, builds a new map as
 * the request body and runs the call through observableIO2Main, so calls share no state.
 */
package com.peldetec.yuanzi.module.mall.model

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.bean.PTDetailBean
import com.peldetec.yuanzi.module.mall.bean.PtListBean
import com.peldetec.yuanzi.module.mall.bean.UrlBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.view.IMakeGroupDetail

class MMakeGroup : BaseModel<IMakeGroupDetail>() {

    /**
     * 我的拼团列表数据
     */
    fun getMakeGroupList(type: Int, pageNum: Int) {
        // With no context nothing is sent and the view gets no callback, so the view must not wait
        // for one.
        if (context == null) return
        val map = HashMap<String, Any>()
        map["status"] = type
        map["pageNum"] = pageNum
        // The page size is fixed at 10, and the type argument is sent as status.
        map["pageSize"] = 10
        RetrofitClient.apiService.getMyPtLists(mapToRequestBody(map))
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<PtListBean>(context) {
                override fun onSuccess(result: PtListBean) {
                    mView.getMakeGroupList(result)
                }
            })
    }

    /**
     * 获取拼团详情
     */
    fun getMakeGroupDetail(ptId: Long, orderId: Long) {
        if (context == null) return
        val map = HashMap<String, Any>()
        // ptId is sent as ptOrderId and orderId as ptOrderItemId, so callers must pass them in
        // that order.
        map["ptOrderId"] = ptId
        map["ptOrderItemId"] = orderId
        RetrofitClient.apiService.getMyPtDetail(mapToRequestBody(map))
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<PTDetailBean>(context) {
                override fun onSuccess(result: PTDetailBean) {
                    mView.getMakeGroupDetail(result)
                }
            })
    }

    /**
     * 拼团详情分享
     */
    fun getProductShareUrl(ptOrderId: Long) {
        if (context == null) return

        val map = HashMap<String, Any>()
        map["ptOrderId"] = ptOrderId
        RetrofitClient.apiService.getPTShareUrl(mapToRequestBody(map))
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<UrlBean>(context) {
                override fun onSuccess(result: UrlBean) {
                    // The share URL bean goes to getProductShareBean.
                    mView.getProductShareBean(result)
                }

            })
    }
}
