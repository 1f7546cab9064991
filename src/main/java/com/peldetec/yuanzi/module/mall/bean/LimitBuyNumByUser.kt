/*
 * Carries per-SKU purchase limits for a user. The limit flag and count are integers, and the quota
 * fields are strings.
 */
package com.peldetec.yuanzi.module.mall.bean

/**
 * 限购商品
 */
data class LimitBuyNumByUser(
    var userBuyMaps: List<UserBuyMaps>
) {
    data class UserBuyMaps(
        var isLimit: Int,
        var limitBuyNum: Int,
        var skuId: Long,
        var isQuota: String,
        var quotaNumber: String

    )
}
