/*
 * Formats numbers as display strings with fixed decimals and set rounding.
 */
package com.peldetec.yuanzi.module.common.utils

import android.text.TextUtils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 格式化金额
 *
 */
fun formatMoney(money: String?): String {
  // Null or empty input gives "0.00". Other text is parsed as a BigDecimal and rounded half-up to
  // two places, so "12.345" becomes "12.35"; non-numeric text throws NumberFormatException.
  return if (TextUtils.isEmpty(money)) "0.00" else BigDecimal(money).setScale(
    2,
    BigDecimal.ROUND_HALF_UP
  ).toString()
}

fun formatMoney(money: Double?): String {
  return formatMoney(money?.toString())
}

/**
 * Without this JVM name, the extension would compile to the same static formatMoney(String)
 * signature as the function above.
 */
@JvmName("formatMoneyOf")
fun String?.formatMoney() = formatMoney(this)

@JvmName("formatMoneyOf")
fun Double?.formatMoney() = formatMoney(this)

fun formatToIntegerFloor(number: Double): String {
  val decimalFormat = DecimalFormat("0")
  // FLOOR rounds toward negative infinity, so 3.9 gives "3" and -3.1 gives "-4".
  decimalFormat.roundingMode = RoundingMode.FLOOR
  return decimalFormat.format(number)
}

fun formatAtoshi(number: Double): String {
  val decimalFormat = DecimalFormat("0.000")
  decimalFormat.roundingMode = RoundingMode.FLOOR
  return decimalFormat.format(number).multiply()
}

fun isEmpty(str: CharSequence?) = str == null || str.length == 0
