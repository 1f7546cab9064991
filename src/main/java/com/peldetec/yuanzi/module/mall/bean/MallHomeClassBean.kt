/*
 * Holds two category lists that share FirstCategory as their entry type, whose frontName alone can
 * be changed.
 */
package com.peldetec.yuanzi.module.mall.bean

data class MallHomeClassBean(
    val firstCategoryList: MutableList<FirstCategory>,
    val thirdCategoryList: MutableList<FirstCategory>
) {
    data class FirstCategory(
        var frontName: String,
        val imageUrl: String,
        val categoryId: Int
    )
}
