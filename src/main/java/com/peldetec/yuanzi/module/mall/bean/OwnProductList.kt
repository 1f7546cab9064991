/*
 * Nests a paged product listing: one page record holding paging counters and a list of product
 * entries with prices, names, images and labels.
 */
package com.peldetec.yuanzi.module.mall.bean

data class OwnProductList(
    var productListMap: ProductListMapBean
) {
    data class ProductListMapBean(
        var pageNum: Int,
        var pageSize: Int,
        var size: Int,
        var total: Int,
        var pages: Int,
        var list: List<ListBean>
    ) {

        /**
         * One product entry in the page's list; prices are Double while saleNum is text.
         */
        data class ListBean(
            var imgUrl: String,
            var buyNum: Int,
            var product_id: Int,
            var skuPrice: Double,
            var yuanzibi: Double,
            var skuType: String,
            var productName: String,
            var yuanli: String,
            var labelCode: Int,
            var productLabelUrl: String,
            var pictureUrl: String,
            var saleNum: String

        )
    }
}
