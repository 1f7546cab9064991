/*
 * Holds one account record, with its balance kept as text and its upcoming amount as a double,
 * plus a status string.
 */
package com.peldetec.yuanzi.module.mall.bean

data class GoldenBeanAccountBean(
    var jinDouAccount: JinDouAccountData,
    val statusEnd: String,
    ) {

    data class JinDouAccountData(
        val id: Int = 0,

        val userId: Int = 0,

        val balance: String = "",

        val upcoming: Double = 0.0,
    )
}
