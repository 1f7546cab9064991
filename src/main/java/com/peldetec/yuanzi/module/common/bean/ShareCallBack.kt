/*
 * Pairs a type string with a mutable success flag.
 */
package com.peldetec.yuanzi.module.common.bean

class ShareCallBack(//分享平台
  var type: String,
  var isSuccess: Boolean
) {
  companion object {
    const val SHARE_TYTPE_WX = "share_wx"
    const val SHARE_TYTPE_WB = "share_wb"
  }

  /**
   * This one-argument form always sets isSuccess to true.
   */
  constructor(type: String) : this(type, true)
}
