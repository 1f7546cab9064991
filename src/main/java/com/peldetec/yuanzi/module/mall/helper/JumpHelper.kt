/*
 * Navigates through ARouter to the /mall/commodity route, passing product id, channel and type as
 * int extras.
 */
package com.peldetec.yuanzi.module.mall.helper

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 商品详情页跳转
 */
fun jumpIntoCommodity(productId: Int, channel: Int, type: Int) {
    ARouter.getInstance().build("/mall/commodity")
            .withInt("id", productId)
            .withInt("channel", channel)
            .withInt("type", type)
            .navigation()
}
