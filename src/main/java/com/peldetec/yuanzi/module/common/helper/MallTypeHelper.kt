/*
 * Converts the numbers for mall categories used on the home page into the numbers used for
 * transactions and for second-level pages.
 */
package com.peldetec.yuanzi.module.common.helper

/**
 * 商城相关Helper
 */
object MallTypeHelper {

    /** 需要显示二级页面类型 */
    val THIRD_TYPES = arrayOf(2, 3, 4)

    /** 直接Atoshi接口类型 */
    val ATOSHI_TYPES = arrayOf(1, 5)


    /**
     * 返回交易类型
     */
    fun coverType(type: Int): Int {
        // Unknown types fall back to 1.
        return when (type) {
            1 -> 12
            2 -> 21
            3 -> 22
            4 -> 23
            5 -> 11
            else -> 1
        }
    }

    /**
     * 首页类型转二级页面类型
     */
    fun coverUnionType(type: Int): Int {
        // 2 and 3 swap, 4 becomes 1, and any other value becomes 0.
        return when (type) {
            2 -> 3
            3 -> 2
            4 -> 1
            else -> 0
        }
    }


}
