/*
 * Coupon-center screen contract in MVP form. ICouponCenter is the set of view callbacks,
 * PCouponCenter adds nothing to BasePresenter, and MCouponCenter makes the network calls. Each
 * model method builds a request and sends it through RetrofitClient.apiService, composed with
 * RxHelper.observableIO2Main(context). The parsed result reaches mView only in
 * MyObserver.onSuccess. Claiming a coupon does not report to the view itself; it chains into
 * reloading the coupon list. Every request except the rule request sends the token stored under
 * "token" in PrefTool as its first argument.
 */
package com.peldetec.yuanzi.module.mall.contract

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.mall.bean.CouponProduct
import com.peldetec.yuanzi.module.mall.bean.CouponsBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class CCouponCenter {

    interface ICouponCenter{
        fun getRuleData(rules:String)
        fun getCouponList(list:List<CouponsBean.ListBean>)
        fun getCommodityList(list: CouponProduct.DataBean)
    }


    class PCouponCenter : BasePresenter<MCouponCenter, ICouponCenter>(){
    }

    class MCouponCenter : BaseModel<ICouponCenter>() {
        /**
         * Shared by getCouponData and getCommodityList, and cleared at the start of each. The JSON
         * body is serialized right after the map is filled, so a later call that refills the map
         * does not change a body already built.
         */
        val map :MutableMap<String,Any> = HashMap(5)


        /**
         * 获取优惠券活动规则
         */
        fun getRuleData(){
            RetrofitClient.apiService.couponConfig()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<CouponsBean>(context){
                    override fun onSuccess(result: CouponsBean) {
                        // Only the detail field of the response data reaches the view, as the
                        // rules string.
                        mView.getRuleData(result.data.detail)
                    }
                })
        }

        //领取优惠券
        fun getCouponData(couponId:Long){
            map.clear()
            map["couponId"] = couponId
            // The single couponId key becomes a JSON object body with a UTF-8 JSON media type.
            val requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(map).toString())
            RetrofitClient.apiService.getCoupon(PrefTool.getString("token"),requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<CouponsBean>(context){
                    override fun onSuccess(result: CouponsBean) {
                       // A successful claim triggers a fresh coupon list request, and the view
                       // sees the result through getCouponList. A failed claim leaves the list
                       // untouched.
                       getCouponList()
                    }
                })
        }

        //获取优惠券数据
        fun getCouponList(){
            RetrofitClient.apiService.getCoupons(PrefTool.getString("token"))
                .compose (RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<CouponsBean>(context){
                    override fun onSuccess(result: CouponsBean) {
                        // The whole list field of the response is forwarded unchanged.
                        mView.getCouponList(result.list)
                    }
                })
        }

        //获取商品列表
        fun getCommodityList(page :Int, zoneIdList:ArrayList<Int>){
            map.clear()
            map["pageNum"] = page
            // Page size is fixed at 10. The page is sent as pageNum unchanged, so the caller
            // decides where numbering starts.
            map["pageSize"] = 10
            map["zoneIds"] = zoneIdList
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(map).toString()
            )
            RetrofitClient.apiService.getCouponProduct(
                PrefTool.getString("token"),
                requestBody
            )
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : MyObserver<CouponProduct>(context){
                        override fun onSuccess(result: CouponProduct) {
                            // The view receives the response's data object rather than a list, and
                            // paging state stays with the caller.
                            mView.getCommodityList(result.data)
                        }
                    })
        }

    }
}
