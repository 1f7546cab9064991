/*
 * View callbacks that receive the category list and the product list for classification.
 */
package com.peldetec.yuanzi.module.mall.view

import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean

interface IClassification {
    fun getClassList(result: List<ClassifyBean.ClassBean>)
    fun getProductList(list: AllCommodity)
}
