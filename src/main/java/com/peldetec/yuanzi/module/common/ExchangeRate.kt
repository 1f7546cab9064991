/*
 * Holds one process-wide rate for converting prices into the app's unit, starting at 1.0 until
 * setRate's server request succeeds. For example, a price of 200 at a rate of 4 shows as 50.
 */
package com.peldetec.yuanzi.module.common

import android.content.Context
import com.peldetec.yuanzi.module.common.bean.ExchangeRatio
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver

/**
 * 元子兑人民币的汇率，价格除以它得到元子数
 */
object ExchangeRate {

    @JvmStatic
    var rate: Double = 1.0

    /**
     * 从服务器取最新汇率
     */
    @JvmStatic
    fun setRate(context: Context) {
        RetrofitCommonClient.apiService.getRate()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<ExchangeRatio>(context) {
                override fun onSuccess(data: ExchangeRatio) {
                    // Runs on the main thread because of observableIO2Main; only this success path
                    // assigns the rate, so a failed request leaves the previous value.
                    rate = data.atoshiToRmbPrice
                }
            })
    }
}
