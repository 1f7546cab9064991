/*
 * Describes a coupon; the id, amount, type and zone fields start at zero and have private setters,
 * so other classes can read them but not assign them.
 */
package com.peldetec.yuanzi.module.mall.bean

class CouponBean {
    var activityId: Long = 0
        private set
    var couponDenomination: Long = 0
        private set
    var couponId: Long = 0
        private set
    var couponType: Int = 0
        private set
    var zoneId: Int = 0
        private set
    val couponName: String = ""
    val activityName = ""
    val isLimit: Int = 1
    val startTime = ""
    val endTime = ""
    val decription = ""
    /**
     * userIntegral is a String that defaults to "0", not a number.
     */
    val userIntegral = "0"
}
