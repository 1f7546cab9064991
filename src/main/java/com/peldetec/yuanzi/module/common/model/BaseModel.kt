/*
 * Holds the activity a model is attached to and runs API observables for it. attachVM sets that
 * activity, detachVM clears it, and getData composes the observable with
 * RxHelper.observableIO2Main and subscribes a MyObserver, passing both the activity.
 */
package com.peldetec.yuanzi.module.common.model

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

    /**
     * The activity is read when getData runs, so attachVM must come first or null is passed on.
     * Only a success result reaches the caller.
     */
    fun <T> getData(observable: Observable<BaseResponse<T>>, success: (data: T) -> Unit) {
        observable.compose(RxHelper.observableIO2Main(activity))
            .subscribe(object : MyObserver<T>(activity) {
                override fun onSuccess(result: T) {
                    success.invoke(result)
                }
            })
    }

    fun detachVM() {
        activity = null
    }
}
