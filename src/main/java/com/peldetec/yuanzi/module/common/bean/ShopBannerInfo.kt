/*
 * Wraps a nullable mutable list of BannerInfo, so callers must handle null.
 */
package com.peldetec.yuanzi.module.common.bean

data class ShopBannerInfo(
    val banners: MutableList<BannerInfo>?
)
