/*
 * Records which adapter positions of a RecyclerView have scrolled into view and reports them in
 * batches. One scroll listener keeps a position map and three counters in its closure. onScrolled
 * adds a batch whenever the first visible position catches up with the recorded end.
 * onScrollStateChanged hands the map to the callback. The same listener also toggles an optional
 * back-to-top image.
 */
package com.peldetec.yuanzi.module.common.utils

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldetec.yuanzi.module.common.base.BaseApplication

import kotlin.math.abs

/**
 * This top-level property reads BaseApplication once, when code in this file is first used, so the
 * application context must already exist by then.
 */
val context: Context = BaseApplication.getContext()

/**
 * 添加RecyclerView滚动监听搭配统计布局使用
 * 统计各Item的显示次数
 */
fun addRvScrollListener(
    ivTop: ImageView?,
    rv: RecyclerView,
    callBack: ScrollCallBackListener
) {
    // Keys are adapter positions seen so far and every value is 1. This function never clears the
    // map, so each onScrollEnd call receives the same growing instance.
    val map = HashMap<Int, Int>()  // 滑动显示的item position
    var start = 0
    var end = 0
    var previousStart = 0
    rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            callBack.onScrollStateChanged(recyclerView, newState)
            // 判断当前的view 的第一个position 和 滑动结束 相同  代表是上滑  向下滑动无需处理map
            if (map.size > 1 && previousStart == start) {
                callBack.onScrollEnd(map)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A new batch is recorded only when start has caught up with end. Both are 0 at first,
            // and the check below sets them equal once the first visible item passes the recorded
            // end. Example: with 0..4 recorded, scrolling until item 5 is first makes end 5, and
            // the next call records 5..9.
            if (start == end || abs(end - start) == 0) {
                previousStart = start  //向上滑动 最上面的为第一个position
                if (rv.layoutManager is LinearLayoutManager || rv.layoutManager is GridLayoutManager) {
                    start = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    end = (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    for (i in start..end) {
                        map[i] = 1
                    }
                    if (start == end) {
                        // The range above includes end; when one item fills the screen end is
                        // then bumped past it; start = end = 5 records 5.
                        end += 1
                    }
                }
            }
            start = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if (start > end) {
                end = start
                //向下滑动 不处理map  向上滑动 不另外处理
            }
            callBack.onScrolled(recyclerView, dx, dy)
            ivTop?.let {
                val view = recyclerView.getChildAt(0) ?: return@let
                val params = view.layoutParams as RecyclerView.LayoutParams
                // The back-to-top image is shown only once the top child is at adapter position 3
                // or later.
                if (params.viewAdapterPosition < 3) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                }
            }
        }
    })
}

/**
 * @MethodName  toList
 * @Description 简单方法 减少代码量
 */
fun <K, V> Map<out K, V>.toList(): List<Pair<K, V>> {
    // Pairs come out in the map's own iteration order, so a HashMap gives no fixed order. An empty
    // map gives an empty list and one entry gives a single-element list.
    if (size == 0) return emptyList()
    val iterator = entries.iterator()
    if (!iterator.hasNext()) return emptyList()
    val first = iterator.next()
    if (!iterator.hasNext()) return listOf(first.key to first.value)
    val result = ArrayList<Pair<K, V>>(size)
    result.add(first.key to first.value)
    do {
        val next = iterator.next()
        result.add(next.key to next.value)
    } while (iterator.hasNext())
    return result

}
