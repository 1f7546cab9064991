/*
 * Fetches the home-page third-level categories, and the products under one of them, for the mall
 * fragment. Both methods refill the shared map before they build the body. Results reach the view
 * through safe calls, so nothing is delivered when mView is null.
 */
package com.peldetec.yuanzi.module.mall.model

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.view.IMallFragment

/**
 * 商城fragment逻辑
 */
class MMallFragment : BaseModel<IMallFragment>() {

    /**
     * Both methods share this map, and each clears it first, so keys from getSubClass never reach
     * the product request.
     */
    val map: MutableMap<String, Any> = HashMap(3)

    /**
     * 首页三级分类下的商品列表
     */
    fun getHomeProductList(pageNum: Int, categoryId: Int) {
        map.clear()
        map["pageNum"] = pageNum
        // Pages here hold 20 items, which is twice the size used on the classification screen.
        map["pageSize"] = 20
        map["thirdSortId"] = categoryId
        val body = mapToRequestBody(map)
        RetrofitClient.apiService.productListByThirdClassId(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<AllCommodity>(context) {
                override fun onSuccess(result: AllCommodity) {
                    mView?.parseHomeProductList(result)
                }
            })
    }


    fun getSubClass(classId: Int) {
        map.clear()
        map["homeCategoryId"] = classId
        val body = mapToRequestBody(map)
        RetrofitClient.apiService.getHomeThirdCategoryList(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<MallHomeClassBean>(context) {
                override fun onSuccess(result: MallHomeClassBean) {
                    // Only thirdCategoryList is passed on.
                    mView?.parseSubClass(result.thirdCategoryList)
                }
            })
    }

}
