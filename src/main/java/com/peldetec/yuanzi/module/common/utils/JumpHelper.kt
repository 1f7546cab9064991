/*
 * Opens the order detail page that matches an order's status through ARouter, passing the order id
 * as "orderId". Statuses 8, 9 and 10 share the finished page, so status 9 opens "/mall/finish".
 * Statuses 4, 5 and any unlisted value only show an error toast.
 */
package com.peldetec.yuanzi.module.common.utils

import com.alibaba.android.arouter.launcher.ARouter

/**
 *  按订单所处状态跳转到对应的订单详情页
 *  {@param status - 订单所处状态}
 */
fun goOrderDetailActivity(status: Int, orderId: String) {
      when (status) {
            1 -> ARouter.getInstance().build("/mall/nopay").withString("orderId", orderId).navigation()
            2 -> ARouter.getInstance().build("/mall/pay").withString("orderId", orderId).navigation()
            3 -> ARouter.getInstance().build("/mall/close").withString("orderId", orderId).navigation()
            6 -> ARouter.getInstance().build("/mall/partsent").withString("orderId", orderId).navigation()
            7 -> ARouter.getInstance().build("/mall/send").withString("orderId", orderId).navigation()
            8, 9, 10 -> ARouter.getInstance().build("/mall/finish").withString("orderId", orderId).navigation()
            else -> ToastUtils.showToast("订单信息有误，请联系客服")
      }
}
