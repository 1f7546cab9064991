/*
 * Holds the detail of one group-buy order and its product: status, timestamps, remaining item
 * count, member list and the award granted. Every field starts at a zero, empty-string or
 * empty-list default. Each var has a private setter, so Kotlin code outside the class can only
 * read these values. Product data sits in the nested ProductInfo object.
 */
package com.peldetec.yuanzi.module.mall.bean

class PTDetailBean {

    /**
     * Created eagerly with the bean, so productInfo is never null even when no product data was
     * filled in.
     */
    val productInfo = ProductInfo()


    /**
     *orderStatus
     *拼团订单状态：
    0：拼团中；
    1：拼团成功；
    2：拼团失败；
     */
    var orderStatus: Int = 0
        private set

    var endTime = 0L
        private set

    var createTime = 0L
        private set

    var nowTime = 0L
        private set

    var orderItemRemainderNum = 0
        private set

    var orderId: Long = 0
        private set

    var ptId: Long = 0
        private set

    val ptName = ""

    val failReason = ""

    /**
     * Defaults to an empty list rather than null.
     */
    val orderItemList: List<PTBannerBean> = emptyList()

    val thisUserHead = ""

    val statusMsg = ""

    var totalAward = 0.0
        private set



    var couponGivenAtoshi: Int = 0
        private set

    var itemGivenAtoshi: Double  = 0.0
        private set

    var itemGivenCalculate: Double = 0.0
        private set
    // 0 优惠券 1 能量值 2 爱豆（拼团成功赠送商品/拼团失败退款）
    var awardType = 0
        private set

    class ProductInfo {
        var productId = 0L
            private set

        var productPrice: Double = 0.0
            private set

        val productName = ""

        val productImgUrl = ""

        var status = 0
            private set
        /**
         * 大于0 商品开启赠送爱豆
         */
        var givenAtoshiNum = 0.0
            private set

        /**
         * 爱豆赠送比例
         */
        var atoshiGiftRatio = 0.0

            private set

        /**
         * 0 购买商品赠送优惠券 1 赠送能量值 2 赠送爱豆
         */
        var productSourceType = 0
            private set

        /**
         * 赠送能量值
         */
        var givenCalculatePower = 0.0
            private set
    }

    companion object
}
