/*
 * Holds one page of deduction-zone products: paging data plus a list of product entries whose
 * fields can all be reassigned after construction.
 */
package com.peldetec.yuanzi.module.mall.bean

data class DeductionZoneBean(
    var page: PageBean,
    var disCountProductList: List<DisCountProductList>
) {
    /**
     * Every field has a default except mall, so each entry must be given mall when it is built.
     */
    data class DisCountProductList(
        var productImg: String? = null,
        var productId: Int = 0,
        var skuPrice: String? = null,
        var productPrice: Double? = 0.0,
        var atoshiGiftRatio: Double? = 0.0,
        var givenAtoshi: Double? = 0.0,
        var discountCount: Double = 0.0,
        var discountAmount: Double = 0.0,
        var skuType: String? = null,
        var productName: String? = null,
        var givenCalculatePower: Int? = 0,
        var beforePrice: String? = null,
        var mall: Int,
        var showDiscount:Int? = 0,
    )
}
