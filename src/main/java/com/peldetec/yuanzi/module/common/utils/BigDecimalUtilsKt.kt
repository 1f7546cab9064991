/*
 * Formats numeric text, or any value's toString, by scaling it by a factor, cutting it to a set
 * number of decimals and printing it with no exponent or trailing zeros. Every public wrapper
 * turns null or empty input into "0" and hands the rest to bigToString or bigDivToString, which do
 * the arithmetic. Non-numeric text makes toBigDecimal throw NumberFormatException, and nothing
 * here catches it.
 */
@file:JvmName("BigDecimalUtilsKt")

package com.peldetec.yuanzi.module.common.utils

import java.math.BigDecimal

/**
 * Default factor for the percent-style conversions, so 0.123 becomes 12.3.
 */
const val MULTIPLE_COUNT = 100

const val DIVIDE_MULTIPLE = 10

/**
 * Decimal places kept when callers give no scale; extra digits are cut, not rounded.
 */
const val DEFAULT_SCALE = 1

/**
 * 乘以100后保留一位小数
 */
fun multiplyHundredToString(oldValue: String?) =
    if (oldValue.isNullOrEmpty()) "0" else oldValue.toBigDecimal().bigToString(DEFAULT_SCALE, MULTIPLE_COUNT)

/**
 * 除以100后保留一位小数
 */
fun divideHundredToString(oldValue: String?) =
    if (oldValue.isNullOrEmpty()) "0" else oldValue.toBigDecimal().bigDivToString(DEFAULT_SCALE, MULTIPLE_COUNT)

/**
 * 除以10后返回一位小数
 */
fun divideByTenToString(oldValue: String?) =
    if (oldValue.isNullOrEmpty()) "0" else oldValue.toBigDecimal().bigDivToString(DEFAULT_SCALE, DIVIDE_MULTIPLE)

/**
 * 乘以100后保留scale位小数
 */
fun multiplyHundredWithScale(oldValue: String?, scale: Int = DEFAULT_SCALE) =
    if (oldValue.isNullOrEmpty()) "0" else oldValue.toBigDecimal().bigToString(scale, MULTIPLE_COUNT)

/**
 * 除以100后保留scale位小数
 */
fun divideHundredWithScale(oldValue: String?, scale: Int = DEFAULT_SCALE) =
    if (oldValue.isNullOrEmpty()) "0" else oldValue.toBigDecimal().bigDivToString(scale, MULTIPLE_COUNT)

/**
 * 乘以mutable后保留scale位小数
 */
@JvmOverloads
fun multiplyToString(oldValue: String?, scale: Int = DEFAULT_SCALE, mutable: Int = MULTIPLE_COUNT) =
    if (oldValue.isNullOrEmpty()) "0" else oldValue.toBigDecimal().bigToString(scale, mutable)

/**
 * 除以mutable后保留scale位小数
 */
fun divideToString(oldValue: String?, scale: Int = DEFAULT_SCALE, mutable: Int = MULTIPLE_COUNT) =
    if (oldValue.isNullOrEmpty()) "0" else oldValue.toBigDecimal().bigDivToString(scale, mutable)

/**
 * 乘以mutable后保留scale位小数
 */
fun multiplyAnyToString(oldValue: Any?, scale: Int = DEFAULT_SCALE, mutable: Int = MULTIPLE_COUNT) =
    multiplyToString(oldValue?.toString() ?: "0", scale, mutable)

/**
 * 除以mutable后保留scale位小数
 */
fun divideAnyToString(oldValue: Any?, scale: Int = DEFAULT_SCALE, mutable: Int = MULTIPLE_COUNT) =
    divideToString(oldValue?.toString() ?: "0", scale, mutable)

/**
 * 乘以100后保留scale位小数
 */
fun multiplyAnyHundredWithScale(oldValue: Any?, scale: Int = DEFAULT_SCALE) =
    multiplyToString(oldValue?.toString() ?: "0", scale, MULTIPLE_COUNT)

/**
 * 除以100后保留scale位小数
 */
fun divideAnyHundredWithScale(oldValue: Any?, scale: Int = DEFAULT_SCALE) =
    divideToString(oldValue?.toString() ?: "0", scale, MULTIPLE_COUNT)

/**
 * 乘以100后保留一位小数
 */
fun multiplyAnyHundredToString(oldValue: Any?) =
    multiplyToString(oldValue?.toString() ?: "0", DEFAULT_SCALE, MULTIPLE_COUNT)

/**
 * 除以100后保留一位小数
 */
fun divideAnyHundredToString(oldValue: Any?) =
    divideToString(oldValue?.toString() ?: "0", DEFAULT_SCALE, MULTIPLE_COUNT)

/**
 * 乘以mutable保留scale位小数
 */
fun BigDecimal.bigToString(scale: Int, mutable: Int): String {
    // Any zero, such as "0.000", returns "0" here before scaling.
    if (this.stripTrailingZeros().toPlainString() == "0") {
        return "0"
    }
    // ROUND_DOWN truncates toward zero: "0.1239" times 100 is 12.39, cut to "12.3", and "-0.1239"
    // gives "-12.3". toPlainString matters for round values: 50.0 strips to 5E+1 but prints as
    // "50".
    return this.multiply(mutable.toBigDecimal()).setScale(scale, BigDecimal.ROUND_DOWN)
        .stripTrailingZeros().toPlainString()
}

/**
 * 除以mutable保留scale位小数
 */
fun BigDecimal.bigDivToString(scale: Int, mutable: Int): String {
    if (this.stripTrailingZeros().toPlainString() == "0") {
        return "0"
    }
    // divide without a MathContext needs an exact quotient, so a mutable such as 3 makes "1" throw
    // ArithmeticException, while 10 and 100 always divide exactly. For example, "1234" over 100 is
    // 12.34, cut to "12.3".
    return this.divide(mutable.toBigDecimal()).setScale(scale, BigDecimal.ROUND_DOWN)
        .stripTrailingZeros().toPlainString()
}

/**
 * Widens the Long to Double and delegates to the formatAtoshi overload that takes a Double.
 */
fun formatAtoshi(number: Long) = formatAtoshi(number.toDouble())

/**
 * 乘以mutable后保留scale位小数
 */
@JvmOverloads
fun Any?.multiplyToString(scale: Int = DEFAULT_SCALE, mutable: Int = MULTIPLE_COUNT) =
    multiplyAnyToString(this, scale, mutable)

/**
 * 乘以100后保留一位小数
 */
fun String?.multiply() = multiplyToString(this)
