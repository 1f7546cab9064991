package com.peldetec.yuanzi.module.common.bean

/**
 * 分页
 */
class PageInfo<T> {
    //总记录数
    val total: Long = 0

    //结果集
    val list: List<T> = listOf()

    //第几页
    val pageNum: Long = 0

    //每页记录数
    val pageSize: Long = 0

    //总页数
    val pages: Long = 0

    //前一页
    val prePage: Long = 0

    //下一页
    val nextPage: Long = 0

    //是否为第一页数据
    val isFirstPage = false

    //是否为最后一页数据
    val isLastPage = false

    //是否有前一页
    val hasPreviousPage = false

    //是否有下一页
    val hasNextPage = false

    //导航页码数
    val navigatePages: Long = 0

    //第一页
    val firstPage: Long = 0

    //最后一页
    val lastPage: Long = 0

    //起始行数
    val startRow: Long = 0

    //末行
    val endRow: Long = 0

    //当前页的数量
    val size: Long = 0

    //所有导航页号
    val navigatepageNums: List<Int> = listOf()

    /**
     * Every field here is a val with a default and there is no constructor, so any value other
     * than these defaults can only arrive through reflection.
     */
    val navigateFirstPage: Long = 0

    val navigateLastPage: Long = 0

    /**
     * Defaults to an empty string rather than null.
     */
    val refId: String = ""

    val flowType: String = ""

}
