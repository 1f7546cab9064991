/*
 * Two helpers subscribe to a BaseResponse observable through RxHelper.observableIO2Main and pass
 * the unwrapped result to a success lambda. The second overload also reports failures as a code
 * and a message.
 */
package com.peldetec.yuanzi.Utils

import android.content.Context
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import io.reactivex.Observable

fun <T> request(context: Context, observable: Observable<BaseResponse<T>>, success: (result: T) -> Unit) {
    observable.compose(RxHelper.observableIO2Main(context))
        .subscribe(object : MyObserver<T>(context) {
            override fun onSuccess(result: T) {
                success(result)
            }
        })
}

fun <T> request(
    context: Context,
    observable: Observable<BaseResponse<T>>,
    success: (result: T) -> Unit,
    failed: (code: Int, errorMsg: String) -> Unit
) {
    observable.compose(RxHelper.observableIO2Main(context))
        .subscribe(object : MyObserver<T>(context) {
            override fun onSuccess(result: T) {
                success(result)
            }

            override fun onFailure(code: Int, errorMsg: String?) {
                // MyObserver's own failure handling runs first. Then failed receives the code,
                // with a null message replaced by an empty string.
                super.onFailure(code, errorMsg)
                failed(code,errorMsg?:"")
            }
        })
}
