/*
 * View callback receiving the FirstCategory list of product categories.
 */
package com.peldetec.yuanzi.module.mall.view

import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean

interface IMallHome {
    fun getProductClassify(mutableList: MutableList<MallHomeClassBean.FirstCategory>)
}
