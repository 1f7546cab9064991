/*
 * View callbacks for the mall page: banner, activity and home product data all arrive as
 * AllCommodity, subcategories as a FirstCategory list.
 */
package com.peldetec.yuanzi.module.mall.view

import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean

interface IMallFragment {
    fun parseBannerData(result: AllCommodity)
    fun parseActiveList(result: AllCommodity)
    fun parseHomeProductList(result: AllCommodity)
    fun parseSubClass(result: MutableList<MallHomeClassBean.FirstCategory>)
}
