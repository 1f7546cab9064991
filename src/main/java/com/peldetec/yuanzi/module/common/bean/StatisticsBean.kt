/*
 * Collects nullable string fields and offers fluent setters that each assign one field and return
 * this same instance, so calls chain, as in StatisticsBean().productId(id).clickNum("1"). Each
 * setter changes this object in place rather than building a copy, so every holder of a shared
 * instance sees the change.
 */
package com.peldetec.yuanzi.module.common.bean

class StatisticsBean {
  /**
   * Each field starts as null, and the counts are kept as strings rather than numbers.
   */
  var productId: String? = null
  var exposureNum: String? = null
  var clickNum: String? = null
  var allTime: String? = null
  var collectNum: String? = null
  var shoppingNum: String? = null
  var placeorderNum: String? = null
  var payNum: String? = null
  var position: String? = null
  var ext: String? = null

  /**
   * Passing null clears a value that was set earlier.
   */
  fun productId(productId: String?): StatisticsBean {
    this.productId = productId
    return this
  }

  fun exposureNum(exposureNum: String?): StatisticsBean {
    this.exposureNum = exposureNum
    return this
  }

  fun clickNum(clickNum: String?): StatisticsBean {
    this.clickNum = clickNum
    return this
  }

  fun allTime(allTime: String?): StatisticsBean {
    this.allTime = allTime
    return this
  }

  fun collectNum(collectNum: String?): StatisticsBean {
    this.collectNum = collectNum
    return this
  }

  fun shoppingNum(shoppingNum: String?): StatisticsBean {
    this.shoppingNum = shoppingNum
    return this
  }

  fun placeorderNum(placeorderNum: String?): StatisticsBean {
    this.placeorderNum = placeorderNum
    return this
  }

  fun payNum(payNum: String?): StatisticsBean {
    this.payNum = payNum
    return this
  }

  fun position(position: String?): StatisticsBean {
    this.position = position
    return this
  }

  fun ext(ext: String?): StatisticsBean {
    this.ext = ext
    return this
  }
}
