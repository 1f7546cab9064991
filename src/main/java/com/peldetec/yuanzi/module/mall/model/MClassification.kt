/*
 * Requests the category tree and paged product lists for the classification screen, and posts each
 * result to the attached IClassification view. Both product-list methods refill the shared map,
 * turn it into a request body and subscribe through RxHelper.observableIO2Main, so onSuccess then
 * hands the result to mView. The two list requests differ in their endpoint and in whether
 * thirdSortId is sent.
 */
package com.peldetec.yuanzi.module.mall.model

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.view.IClassification

class MClassification : BaseModel<IClassification>() {
    /**
     * Both list methods reuse this map, and each clears it first, so a field set by one call does
     * not leak into the next.
     */
    val map: MutableMap<String, Any> = HashMap(3)

    // 获取分类列表
    fun getClassList() {
        RetrofitClient.apiService.productClass()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<ClassifyBean>(context) {
                override fun onSuccess(result: ClassifyBean) {
                    // Only the list inside ClassifyBean is passed on.
                    mView.getClassList(result.list)
                }
            })
    }

    /**
     * 获取商品列表
     * @param classId 商品分类id
     * @param page 页码
     * @param sortType 排序类型
     * @param priceFrom 开始价格
     * @param priceTo 结束价格
     */
    fun getProductList(classId: Int, thirdSortId: Int, page: Int, sortType: Int, priceFrom: Double, priceTo: Double) {
        map.clear()
        map["productSortId"] = classId
        map["thirdSortId"] = thirdSortId
        map["pageNum"] = page
        map["pageSize"] = 10
        map["sortType"] = sortType
        map["priceFrom"] = priceFrom
        map["priceTo"] = priceTo
        val body = mapToRequestBody(map)
        RetrofitClient.apiService.productListByThirdClassId(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<AllCommodity>(context) {
                override fun onSuccess(result: AllCommodity) {
                    mView.getProductList(result)
                }
            })
    }

    fun getProductListFront(
        categoryId: Int,
        page: Int,
        sortType: Int,
        priceFrom: Double,
        priceTo: Double
    ) {
        // Clearing drops the thirdSortId left by getProductList, because this request filters by
        // productSortId only.
        map.clear()
        map["productSortId"] = categoryId
        map["pageNum"] = page
        map["pageSize"] = 10
        map["sortType"] = sortType
        map["priceFrom"] = priceFrom
        map["priceTo"] = priceTo
        val body = mapToRequestBody(map)
        RetrofitClient.apiService.productListByCategoryId(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<AllCommodity>(context) {
                override fun onSuccess(result: AllCommodity) {
                    // This uses the same view callback as getProductList, so the view cannot tell
                    // which request answered.
                    mView.getProductList(result)
                }
            })
    }
}
