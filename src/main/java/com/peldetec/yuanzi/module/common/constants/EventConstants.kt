/*
 * Declares top-level tracking event constants, mostly as a pair: a lowercase snake_case event id
 * and a _NAME constant holding its Chinese display label. Some ids, such as SHOP_ENTER_CLICK,
 * GOODS_ADDCARD, COMMODITY_ENTER_CLICK and the shop-page ids, have no label.
 * HOME_PAGE_VIEW_PAOMADENG holds Chinese text rather than a snake_case id.
 */
package com.peldetec.yuanzi.module.common.constants

/**
 * 埋点事件名称
 */

//点击上新
const val SHANGXIN_ENTER_CLICK = "shangxin_enter_click"
/**
 * Label paired with SHANGXIN_ENTER_CLICK; most labels below sit directly under their id and share
 * its constant-name prefix.
 */
const val SHANGXIN_ENTER_CLICK_NAME = "点击进入上新"

//商家入驻
const val MERCHANT_SETTLED_CLICK = "merchant_settled_click"
const val MERCHANT_SETTLED_CLICK_NAME = "点击商家入驻"

//商户入驻按钮
const val SHOP_ENTER_CLICK = "shop_enter_click"

//每日好店搜索框
const val GOOD_SHOP_SEARCH_BOX = "good_shop_search_box"
const val GOOD_SHOP_SEARCH_BOX_NAME = "点击每日好店搜索框"

//每日上新
const val DAILY_UPDATE_CLICK = "daily_update_click"
const val DAILY_UPDATE_CLICK_NAME = "点击每日上新"

//好店icon1
const val HAODIAN_ICON1 = "haodian_icon1"
/**
 * The four HAODIAN_ICON ids differ only in their last digit, 1 to 4, and each label carries the
 * same digit.
 */
const val HAODIAN_ICON1_NAME = "好店入口1"

//好店icon2
const val HAODIAN_ICON2 = "haodian_icon2"
const val HAODIAN_ICON2_NAME = "好店入口2"

//好店icon3
const val HAODIAN_ICON3 = "haodian_icon3"
const val HAODIAN_ICON3_NAME = "好店入口3"

//好店icon4
const val HAODIAN_ICON4 = "haodian_icon4"
const val HAODIAN_ICON4_NAME = "好店入口4"

//特卖icon
const val SY_TMZB_CLICK = "sy_tmzb_click"
const val SY_TMZB_CLICK_NAME = "icon_特卖"

//发现好店
const val FIND_STORE_CLICK = "find_store_click"
const val FIND_STORE_CLICK_NAME = "点击进发现好店"

//超多人关注
const val FOLLOW_SHOP_ENTER_CLICK = "follow_shop_enter_click"
const val FOLLOW_SHOP_ENTER_CLICK_NAME = "点击进入超多人关注店铺"

//底部 每日好店item商品点击量
const val GOOD_SHOP_ENTER_CLICK = "good_shop_enter_click"
const val GOOD_SHOP_ENTER_CLICK_NAME = "点击进入好店"

//点击商城分类
const val MALL_CLASSIFY_CLICK = "mall_classify_click"
const val MALL_CLASSIFY_CLICK_NAME = "点击商城分类"

//点击商城首页搜索
const val MALL_HOME_SEARCH_CLICK = "mall_home_search_click"
const val MALL_HOME_SEARCH_CLICK_NAME = "点击商城首页搜索"

//首页浏览量
const val HOME_PAGE_VIEW = "home_page_view"
const val HOME_PAGE_VIEW_NAME = "浏览访问商城首页"

//首页返回按钮点击量
const val HOME_PAGE_BACK_CLICK = "home_page_back_click"
const val HOME_PAGE_BACK_CLICK_NAME = "点击返回商城首页"

//精选推荐入口点击量
const val RECOMMEND = "recommend"
/**
 * This id is a bare word, without the _click or _enter suffix used by most other ids.
 */
const val RECOMMEND_NAME = "精品推荐"

//商品详情页商品数量增加点击量
const val GOODS_ADDCARD = "goods_addcard"

//商品进入点击
const val COMMODITY_ENTER_CLICK = "commodity_enter_click"

//出行小店查看更多活动商品点击量
const val CXXD_MORE_SHOPS_CLICK = "cxxd_more_shops_click"
const val CXXD_MORE_SHOPS_CLICK_NAME = "出行小店查看更多活动商品"

//出行小店进入爱运动页面浏览量
const val CXXD_LOVE_SPORT_ENTER = "cxxd_love_sport_enter"
/**
 * The three CXXD _ENTER ids follow one pattern, cxxd_love_<topic>_enter, with sport, car and play
 * as topics.
 */
const val CXXD_LOVE_SPORT_ENTER_NAME = "进入出行小店爱运动"

//出行小店进入爱车页面浏览量
const val CXXD_LOVE_CAR_ENTER = "cxxd_love_car_enter"
const val CXXD_LOVE_CAR_ENTER_NAME = "出行小店进入爱车页面"

//出行小店进入爱玩乐页面浏览量
const val CXXD_LOVE_PLAY_ENTER = "cxxd_love_play_enter"
const val CXXD_LOVE_PLAY_ENTER_NAME = "出行小店进入爱玩乐页面"


//胶囊banner点击事件
const val CAPSULE_BANNER_CLICK = "capsule_banner_click"
const val CAPSULE_BANNER_CLICK_NAME = "胶囊banner点击事件"

/**
 * 由跑马灯进入商品详情
 */
const val HOME_PAGE_VIEW_PAOMADENG = "由跑马灯进入商品详情"

/**
 * 店铺
 */
//进入-埋点
const val SHOP_ENTER_ALL = "shop_enter_all"
//banner-埋点
const val SHOP_HOME_BANNER = "home_banner"
//店铺banner点击-埋点
const val SHOP_BANNER_CLICK = "shop_banner_click"
//icon-埋点
const val SHOP_HOME_ICON = "home_icon"
//活动模块-埋点
const val SHOP_HOME_ACTIVITY = "home_activity"
//商品跑马灯点击-埋点
const val SHOP_HOME_PAOMADENG = "shop_home_paomadeng"
//商品-埋点
const val SHOP_HOME_GOODS = "home_goods"
/**
 * These five ids all start with home_goods_, and each suffix names one step from cart to
 * successful payment.
 */
const val SHOP_HOME_GOODS_ADDCARD = "home_goods_addcard"
const val SHOP_HOME_GOODS_BUY = "home_goods_buy"
const val SHOP_HOME_GOODS_COMMIT = "home_goods_commit"
const val SHOP_HOME_GOODS_PAY = "home_goods_pay"
const val SHOP_HOME_GOODS_PAY_SUCCESS = "home_goods_pay_success"

/**
 * ENTER_SHOP_COMMODITY is ENTER_SHOP with _commodity appended.
 */
const val ENTER_SHOP = "enter_shop"
const val ENTER_SHOP_COMMODITY = "enter_shop_commodity"


/**
 * 领取红包
 */

const val GIVE_AWAY_MONEY = "giveaway_main_money"

/**
 * The values start with giveaway without an underscore, unlike the GIVE_AWAY constant names, and
 * the money id adds _main.
 */
const val GIVE_AWAY_NUM = "giveaway_num"

/**
 * 精品icon商品点击量
 */
const val HWJ_ICON_COMMODITY_CLICK = "hwj_icon_commodity_click"
/**
 * This label drops the _CLICK of its id's constant name, so it does not follow the id-plus-_NAME
 * pattern.
 */
const val HWJ_ICON_COMMODITY_NAME = "精品icon商品点击量"
const val WD_JXTJ_GOODS_ORDER = "wd_jxtj_goods_order"
/**
 * Unlike the other labels, this value ends with _goodid_, so any text joined after it follows that
 * marker directly.
 */
const val WD_JXTJ_GOODS_ORDER_NAME = "精选推荐购买_goodid_"
