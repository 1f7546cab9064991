package com.peldetec.yuanzi.Bean

/**
 * 红包手续费的bean类
 */
data class RedPacketFeeResult(val fee: String)
