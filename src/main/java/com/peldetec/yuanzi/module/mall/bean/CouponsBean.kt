/*
 * Holds a list of coupon records together with one configuration record, as plain mutable data
 * classes with no logic.
 */
package com.peldetec.yuanzi.module.mall.bean

data class CouponsBean(
    var list: List<ListBean>,
    var data: DataBean
) {
    /**
     * Only couponId has a default (0); every other field must be supplied on construction.
     */
    data class ListBean(
        var couponId: Long = 0,
        var couponName: String,
        var sendTime: String,
        var startTime: String,
        var endTime: String,
        var couponAmountId: Int,
        var couponAmount: Int,
        var sendStatus: Int,
        var ruleType: Int,
        var isDelete: Int,
        var zoneId: Int,
        var username: String,
        var createTime: String,
        var isGet: Int,
        var isStart:Int
    )

    /**
     * A single configuration entry carried beside the coupon list in the same bean.
     */
    data class DataBean(
        var configId: Int,
        var type: String,
        var detail: String
    )
}
