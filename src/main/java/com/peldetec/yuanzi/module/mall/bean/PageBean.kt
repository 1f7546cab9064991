/*
 * Mutable paging counters for list requests, each defaulting to zero.
 */
package com.peldetec.yuanzi.module.mall.bean

data class PageBean(
    var totalRecords: Int = 0,
    var pageSize: Int = 0,
    var pageNo: Int = 0,
    var index: Int = 0,
    var nextPageNo: Int = 0,
    var previousPageNo: Int = 0,
    var totalPages: Int = 0
)
