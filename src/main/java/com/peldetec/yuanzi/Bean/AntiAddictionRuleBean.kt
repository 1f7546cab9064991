/*
 * Carries an account, a consumption amount and two integer rule flags.
 */
package com.peldetec.yuanzi.Bean

data class AntiAddictionRuleBean(
    val acount: String,
    val consumptionAmount: String,
    val ifAntiAddictionUser: Int,
    val ifStandard: Int
)
