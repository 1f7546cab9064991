/*
 * Holds a list of hot search entries. Each entry's id, sort and status can only be assigned by the
 * entry class's own code, and its time and word are read-only.
 */
package com.peldetec.yuanzi.module.mall.bean

class HomeHotSearch {

    var hotSearches: ArrayList<SearchWrod> = ArrayList()

    class SearchWrod {

        val createTime: String = ""

        var hotSearchId: Long = 0L
            private set

        var sort: Int = 0
            private set

        var status: Int = 0
            private set

        val word: String = ""
    }

    companion object
}
