package com.peldetec.yuanzi.module.common.model

import android.content.Context
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import io.reactivex.Observable

open class BaseModel {
    var activity: BaseActivity? = null
    fun attachVM(context: BaseActivity?) {
        activity = context
    }

    fun <T> getData(observable: Observable<BaseResponse<T>>, success: (data: T) -> Unit) {
        observable.compose(RxHelper.observableIO2Main(activity as Context?))
            .subscribe(object : MyObserver<T>(activity as Context?) {
                override fun onSuccess(result: T) {
                    success.invoke(result as T)
                }
            })
    }

    fun detachVM() {
        activity = null
    }
}
