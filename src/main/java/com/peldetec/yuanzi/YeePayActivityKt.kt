/*
 * Pay type values that YeePayActivity compares with its "yee_pay_type" extra.
 */
@file:JvmName("YeePayActivityKt")

package com.peldetec.yuanzi

const val YEEPAY_TYPE_AUTH = "yeepay_type_auth"

const val YEEPAY_TYPE_MALL = "yeepay_type_mall"
