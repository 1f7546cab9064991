/*
 * Holds festival products: a title, a page list of products, and a price value that outside code
 * can read but never set.
 */
package com.peldetec.yuanzi.module.mall.bean

import java.util.ArrayList

class FestivalProductsBean {

    class PageBean {
        val list: ArrayList<ProductDataVo> = arrayListOf()
    }

    val page: PageBean = PageBean()
    val title: String = ""
    var atoshiToRmbPrice: Double = 0.0
        private set
}
