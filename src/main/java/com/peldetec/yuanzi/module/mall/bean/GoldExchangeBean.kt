/*
 * Pairs an exchange count with whether it is selected; both are mutable.
 */
package com.peldetec.yuanzi.module.mall.bean

class GoldExchangeBean(var count: Long, var select: Boolean)
