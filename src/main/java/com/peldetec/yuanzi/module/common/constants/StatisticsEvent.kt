/*
 * Declares top-level statistics event ids as string constants, some of them in camelCase instead
 * of snake_case. HOME_BANNER and HOME_ACTIVITY hold the same strings as SHOP_HOME_BANNER and
 * SHOP_HOME_ACTIVITY in EventConstants.kt, so either name reports the same event.
 */
package com.peldetec.yuanzi.module.common.constants

/**
 * 统计事件打点
 * */

/**
 * 购买订单完成
 */
const val HOME_ORDER="home_order"
const val HDQ="hdq"

/**
 * 分类市场
 */
const val FLSSQ="flssq"
const val SSQ="ssq"

/**
 * 礼包区
 */
const val LBQ="lbq"

/**
 * 胶囊区
 */
const val HOME_CAPSULEZONE="home_capsuleZone_click"

/**
 * 商品详情页的点击次数
 */
const val HOME_GOODSDETAILPAGE_CLICK="home_GoodsDetailPage_click"

/**
 * 商品详情页的浏览时间
 */
const val HOME_GOODSDETAILPAGE_DURATION="home_GoodsDetailPage_duration"

/**
 * 店铺点击
 */
const val SHOP_CLICK="shop_click"

/**
 * 店铺浏览时长
 */
const val SHOP_DURATION="shop_duration"

/**
 * 店铺页面banner
 */
const val HOME_BANNER= "home_banner"
/**
 * 店铺页面activity
 */
const val HOME_ACTIVITY="home_activity"

/**
 * 推荐
 */
const val HWTJ="hwtj"
