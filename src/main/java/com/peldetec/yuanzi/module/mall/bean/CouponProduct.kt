/*
 * Holds one page of products that a coupon can be used on, pairing the coupon's id and amount with
 * a paged product list.
 */
package com.peldetec.yuanzi.module.mall.bean

/**
 * 优惠券支持的商品列表数据bean
 */
data class CouponProduct(
    var amount: Double,
    var couponId: Int,
    var data: DataBean
) {

    /**
     * The paging counters default to zero, while list has no default and must always be supplied.
     */
    data class DataBean(
        var pageNum: Int = 0,
        var pageSize: Int = 0,
        var pages: Int = 0,
        var total: Int = 0,
        var list: List<ListBean>
    ) {

        /**
         * One product entry, which keeps two separate Long ids.
         */
        data class ListBean(
            var id: String,
            var productName: String,
            var productId: Long,
            /**订单存储的商品id*/
            var originItemId: Long,
            var mallType: Int,
            var productLogo: String,
            var productPrice: Double,
            var amount: Int,
            /**活力币赠送比例*/
            var atoshiGiftRatio:Double,
            /**赠送算力*/
            var givenCalculatePower:Int
        )
    }
}
