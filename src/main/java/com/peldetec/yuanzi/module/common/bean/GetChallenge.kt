/*
 * Holds one nullable challenge string, and any instance may carry null.
 */
package com.peldetec.yuanzi.module.common.bean

data class GetChallenge(
    val challenge: String?
)
