/*
 * Callback receiving the currently checked goods and the adapter's isCheckAllSJs() result whenever
 * a quantity changes.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt.ShoppingCart

/**
 * 购物车选中商品变化的回调接口
 */
interface SelectChangeListener {
    fun goodsCheckChange(checkItem: ArrayList<ShoppingCart>, checkAllSJs: Boolean)
}
