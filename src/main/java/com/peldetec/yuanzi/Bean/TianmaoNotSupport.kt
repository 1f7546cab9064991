/*
 * Wraps one read-only list of integer noSkuIds.
 */
package com.peldetec.yuanzi.Bean

data class TianmaoNotSupport(val noSkuIds: List<Int>)
