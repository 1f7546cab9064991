/*
 * Integer codes for mall sources, each named platform labelled in its comment.
 */
package com.peldetec.yuanzi.module.common.utils

const val MALL_TYPE_A = 12
// 好物聚
const val MALL_TYPE_HAOWUJU = 11
// 京东
const val MALL_TYPE_JD = 22
const val MALL_TYPE_MALL_UNION = 20
// 拼多多
const val MALL_TYPE_PDD = 21
// 淘宝
const val MALL_TYPE_TB = 23
// 唯品会
const val MALL_TYPE_WPH = 24
