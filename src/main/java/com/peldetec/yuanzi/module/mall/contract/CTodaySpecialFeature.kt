/*
 * Loads the data for a today-special mall section: an activity title, a six-item product list,
 * product categories and a red-packet task status. Each of the four model methods builds a JSON
 * body from a local map and remaps the "mall" domain to ShopAppConfig().baseUrl. It then sends the
 * request and forwards the result to the matching ITodaySpecialFeature callback. The title,
 * product and category handlers drop null or missing results without calling the view, so the view
 * gets no signal when those are absent. PTodaySpecialFeature adds nothing to BasePresenter.
 */
package com.peldetec.yuanzi.module.mall.contract

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.mall.bean.MallClassFirst
import com.peldetec.yuanzi.module.mall.bean.RedPacketBean
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.bean.TravelShopBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * description:今日特色数据
 */
class CTodaySpecialFeature {

    interface ITodaySpecialFeature {
        fun getActiveProductData(data: MutableList<ShopProductListBean.ProductMapListBean>)
        fun getActiveData(data: TravelShopBean.TripTitleBean)
        fun getRedPacketTaskData(redMap: RedPacketBean)
        fun getProductClassList(mutableList: List<MallClassFirst.ListBean>)
    }

    class PTodaySpecialFeature : BasePresenter<MTodaySpecialFeature, ITodaySpecialFeature>()

    class MTodaySpecialFeature : BaseModel<ITodaySpecialFeature>() {

        //获取红包活动标题
        fun getActiveData() {
            val map = HashMap<String, Any>(2)
            // Both the title request and the product request send showType 2. Changing one without
            // the other would make them ask for different values.
            map["showType"] = 2
            val requestBody =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    JSONObject(map).toString()
                )
            // The domain is remapped before every request in this class, so each method works
            // regardless of call order.
            RetrofitUrlManager.getInstance()
                .putDomain("mall", ShopAppConfig().baseUrl)
            RetrofitClient.apiService.getTripShopTitle(requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<TravelShopBean>(context){
                    override fun onSuccess(result: TravelShopBean?) {
                        // Only a non-null tripTitle reaches the view; otherwise the call ends
                        // silently.
                        if (result != null && result.tripTitle != null) {
                            mView.getActiveData(result.tripTitle)
                        }
                    }
                })
        }

        //获取商品列表
        fun getActiveProductData() {
            val map = HashMap<String, Any>(2)
            // Always the first page of six items. This key is pageNo, unlike the pageNum used by
            // the other product lists.
            map["pageNo"] = 1
            map["pageSize"] = 6
            map["showType"] = 2
            val requestBody =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    JSONObject(map).toString()
                )
            RetrofitUrlManager.getInstance()
                .putDomain("mall", ShopAppConfig().baseUrl)
            RetrofitClient.apiService.getActivityProductList(requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<ShopProductListBean>(context) {
                    override fun onSuccess(result: ShopProductListBean?) {
                        if (result != null && result.productMapList != null) {
                            // A missing productMapList is not forwarded, so the view is called
                            // only with a real list.
                            mView.getActiveProductData(result.productMapList)
                        }
                    }
                })
        }

        //获取商城商品分类
        fun getProductClassList(index: Int) {
            val map = HashMap<String, Any>(1)
            // The caller's index is sent as specialNum unchanged.
            map["specialNum"] = index
            val requestBody =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    JSONObject(map).toString()
                )
            RetrofitUrlManager.getInstance()
                .putDomain("mall", ShopAppConfig().baseUrl)
            RetrofitClient.apiService.getProductClassList(requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<MallClassFirst>(context) {
                    override fun onSuccess(result: MallClassFirst?) {
                        // An empty category list is treated like a missing one: the view is not
                        // called, so it is never told the list is empty.
                        if (result != null && result.list != null && result.list.size != 0) {
                            mView.getProductClassList(result.list)
                        }
                    }
                })
        }

        //获取红包任务
        fun getRedPacketTaskData() {
            val map = HashMap<String, Any>(2)
            // The user id is read from preferences under "userid", and the body carries nothing
            // else.
            map["userId"] = PrefTool.getString("userid")
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(map).toString()
            )
            RetrofitUrlManager.getInstance()
                .putDomain("mall", ShopAppConfig().baseUrl)
            RetrofitClient.apiService.isAlreadyGetRed(requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<RedPacketBean>(context) {
                    override fun onSuccess(result: RedPacketBean?) {
                        mView.getRedPacketTaskData(result!!)
                    }
                })

        }
    }
}
