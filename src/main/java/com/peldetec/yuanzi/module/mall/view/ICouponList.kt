/*
 * View callback receiving the CouponList that PCouponList delivers on success.
 */
package com.peldetec.yuanzi.module.mall.view

import com.peldetec.yuanzi.module.mall.bean.CouponList

interface ICouponList {

    fun getCouponList(list: CouponList)
}
