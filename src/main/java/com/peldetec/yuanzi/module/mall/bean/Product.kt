/*
 * Holds one mall product as read-only values: prices, stock, sort positions, image and description
 * fields, and integer codes for flags, templates and types; equals, hashCode, toString and copy
 * come from all of them.
 */
package com.peldetec.yuanzi.module.mall.bean

/**
 * Every property is non-null and has no default, so a Kotlin caller must pass all of them; an
 * altered product is a new instance made with copy.
 */
data class Product(
    val atoshiGiftRatio: Double,
    val buyNum: Int,
    val deliverType: Int,
    val givenCalculatePower: Int,
    val greightTemplateId: Int,
    val isDiscount: Int,
    val labelCode: Int,
    val mall: Int,
    val newSort: Int,
    val orderProductActivityPrice: Double,
    val pictureUrl: String,
    val productActivityPrice: Double,
    val productAd: String,
    val productAftersaleTemplateId: Int,
    val productDescription: String,
    val productDescriptionUrl: String,
    val productId: Int,
    val productImg: String,
    val productLabelUrl: String,
    val productName: String,
    val productPrice: Double,
    val productSortId: Int,
    val productSourceType: Int,
    val productStock: Int,
    val productType: String,
    val sort: Int,
    val status: Int
)
