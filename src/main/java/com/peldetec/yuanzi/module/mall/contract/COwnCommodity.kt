/*
 * Loads paged product lists for two own brands, told apart only by brandType 1 or 2. Each page
 * goes to its own view callback, parseAtoshiData or parseYzlData. Both methods reuse the map
 * field, clear it, and send page size 20. They also point the "mall" domain at
 * ShopAppConfig().baseUrl before calling selectProductList. POwnCommodity adds nothing to
 * BasePresenter.
 */
package com.peldetec.yuanzi.module.mall.contract

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.mall.bean.OwnProductList
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class COwnCommodity {

    interface IOwnCommodity {
        fun parseAtoshiData(result: OwnProductList.ProductListMapBean)
        fun parseYzlData(data: OwnProductList.ProductListMapBean)
    }

    class POwnCommodity : BasePresenter<MOwnCommodity, IOwnCommodity>()

    class MOwnCommodity : BaseModel<IOwnCommodity>() {

        /**
         * Cleared at the start of each request so that keys from the other brand's call never
         * carry over. The body is serialized immediately after the map is filled.
         */
        val map: MutableMap<String, Any> = HashMap(4)

        //获取自有商品数据
        fun getAtoshiData(pageNum:Int) {
            map.clear()
            map["pageNum"] = pageNum
            map["pageSize"] = 20
            //brandType区分两个自有品牌
            map["brandType"] = 1
            val requestBody =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    JSONObject(map).toString()
                )
            // RetrofitUrlManager maps the domain name "mall" to this base URL, and requests marked
            // with that domain are rewritten to it. Setting it here, before the call, makes it
            // apply to this request.
            RetrofitUrlManager.getInstance()
                .putDomain("mall", ShopAppConfig().baseUrl)
            RetrofitClient.apiService.selectProductList(requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<OwnProductList>(context) {
                    override fun onSuccess(result: OwnProductList) {
                        mView.parseAtoshiData(result.productListMap)
                    }
                })
        }

        //获取自有商品数据
        fun getYzlData(pageNum: Int) {
            map.clear()
            map["pageNum"] = pageNum
            map["pageSize"] = 20
            //brandType区分两个自有品牌
            map["brandType"] = 2
            val requestBody =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    JSONObject(map).toString()
                )
            // The same remapping as in getAtoshiData, repeated so that either method works when
            // called first.
            RetrofitUrlManager.getInstance()
                .putDomain("mall", ShopAppConfig().baseUrl)
            RetrofitClient.apiService.selectProductList(requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<OwnProductList>(context){
                    override fun onSuccess(data: OwnProductList) {
                        // Same response shape as the other brand; only the receiving callback
                        // differs.
                        mView.parseYzlData(data.productListMap)
                    }
                })
        }

    }

}
