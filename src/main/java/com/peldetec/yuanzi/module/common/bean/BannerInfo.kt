package com.peldetec.yuanzi.module.common.bean

/**
 * 轮播条幅
 */
data class BannerInfo(
  var bannerId: Int = -1,
  var bannerName: String = "",
  /**
   * 权重
   */
  var weight: Int = 0,

  var bannerImg: String = "",
  var bannerType: Int = 0,
  var startTime: String = "",
  var endTime: String = "",
  var productId: String? = null,
  var shopId: Int = -1,
  /**
   * 跳转链接
   */
  var skipUrl: String? = null,
  var specialType: Int = -1,
  var specialRef: Int = -1,

  var versionNum: Int = -1,
  var showNum: String? = "0",
  var clickNum: String? = "0",
  var clickUserNum: String? = "0",
  var adminId: String = "0",
  var updateTime: String = "",
  var staus: String = "",
  var adminName: String? = null,
  var threeCategoryId: Int? = -1,
  var threeCategoryName:String?,
  var activityId:String? = null
)
