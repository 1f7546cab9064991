/*
 * Fetches the first-level home categories and passes them to the IMallHome view.
 */
package com.peldetec.yuanzi.module.mall.model

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.view.IMallHome

/**
 * 商城Home逻辑
 */
class MMallHome : BaseModel<IMallHome>() {

    /**
     * 获取首页分类列表
     */
    fun getProductClassify() {
        RetrofitClient.apiService.getHomeFirstCategoryList()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<MallHomeClassBean>(context) {
                // The result is nullable here, and a null result triggers no view callback.
                override fun onSuccess(result: MallHomeClassBean?) {
                    if (result != null) {
                        // An empty list is dropped as well, so the view keeps what it already
                        // shows and is never told the list was empty.
                        if (result.firstCategoryList.isEmpty()) return
                        mView?.getProductClassify(result.firstCategoryList)
                    }
                }
            })
    }

}
