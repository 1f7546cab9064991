/*
 * Models one paged response of order entries: PtListBean wraps a single Page, whose counters
 * describe where this page sits in the whole result and whose list carries the PtItem rows to
 * show. Every property is read-only outside its class, and nothing here assigns one after
 * construction, so values stay at their zero, false or empty defaults unless something writes the
 * backing fields directly.
 */
package com.peldetec.yuanzi.module.mall.bean

class PtListBean {

    /**
     * Starts as an empty Page, so page is non-null from construction and its list is empty.
     */
    val page: Page = Page()

    class Page {
        /**
         * 页面数量，一页多少个
         */
        var pageSize: Int = 0
            // The private setter blocks writes from outside Page; Page itself never calls it, so
            // pageSize keeps its initial 0 through normal Kotlin code.
            private set

        /**
         * 一共有多少条数据
         */
        var total: Int = 0
            private set

        /**
         * 真正展示的数据
         */
        val list: List<PtItem> = emptyList()

        /**
         * 下一页页码
         */
        var nextPage: Int = 0
            private set

        /**
         * 开始页码，第一页
         */
        var navigateFirstPage: Int = 0
            private set

        /**
         * 结束页码，最后一页
         */
        var navigateLastPage: Int = 0
            private set

        /**
         * 导航页码数
         */
        var navigatePages: Int = 0
            private set

        /**
         * 第一页
         */
        var firstPage: Int = 0
            private set

        /**
         * 上一页的页码
         */
        var prePage: Int = 0
            private set

        /**
         * 是否为最后一页
         */
        var isLastPage: Boolean = false
            private set

        /**
         * 当前页码
         */
        var pageNum: Int = 0
            private set

        var startRow: Int = 0
            private set

        /**
         * 是否有下一页
         */
        var hasNextPage: Boolean = false
            private set

        /**
         * 最后一页
         */
        var lastPage: Int = 0
            private set

        /**
         * 是否是第一页
         */
        var isFirstPage: Boolean = false
            private set
        var endRow: Int = 0
            private set

        /**
         * 导航页码列表
         */
        val navigatepageNums: List<Int> = emptyList()

        var pages: Int = 0
            private set
        var size: Int = 0
            private set

        /**
         * 是否有上一页
         */
        var hasPreviousPage: Boolean = false
            private set
    }

    /**
     * One order row. Its ids are Long, while SubmitBean holds skuId and productId as Int, so
     * passing them across needs a narrowing conversion that loses values above 2147483647.
     */
    class PtItem {
        var ptOrderId: Long = 0
            private set

        /**
         * 创建时间
         */
        val createTime: String = ""

        /**
         * 订单状态
         */
        var orderStatus: Int = 0
            private set

        /**
         * 状态信息
         */
        val statusMsg: String = ""

        /**
         * 商品ID
         */
        var productId: Long = 0
            private set

        /**
         * 拼团订单明细id
         */
        var ptOrderItemId: Long = 0
            private set

        /**
         * 明细状态
         */
        var itemStatus: Int = 0
            private set

        /**
         * 商品图片
         */
        val productImg: String = ""
        /**
         * 商品名称
         */
        val productName: String = ""

        var totalAward: Double = 0.0
            private set

        /**
         * 更新时间
         */
        val updateTime: String = ""

        /**
         * 拼团ID
         */
        var ptId: Long = 0
            private set

        /**
         * 商品来源类型
         */
        var productSourceType: Int = 0
            private set

        /**
         * skuid
         */
        var skuId: Long = 0
            private set

        var awardType: Int = 0
            private set
        /**
         * Prices and awards are Double, so sums of them can carry binary rounding error; for
         * example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        var productPrice: Double = 0.0
            private set

        /**
         * 参团状态
         */
        var partakeStatus: Int = 0
            private set

        /**
         * 购买数量
         */
        var orderItemNum: Int = 0
            private set

        /**
         * 订单id
         */
        var orderId: Long = 0
            private set
    }
}
