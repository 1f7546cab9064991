/*
 * Wraps a nullable list of home icon entries; each entry's fields default to null, and seat
 * defaults to 0.
 */
package com.peldetec.yuanzi.Bean

/**
 * @Description: 首页金刚位配置
 */
data class HomeIconConfiguration(
    var homeIconConfigurations: List<HomeIcon>? = null
){

    /**
     * The no-argument constructor lets an entry be built empty and filled in field by field.
     */
    class HomeIcon() {
        var advertisingUnitId: String? = null
        var id: String? = null
        var image: String? = null
        var link: String? = null
        var miniId: String? = null
        var position: String? = null
        var productSourceType: String? = null
        var seat: Int = 0
        var skipId: String? = null
        var skipType: String? = null
        var status: String? = null
        var title: String? = null
    }
}
