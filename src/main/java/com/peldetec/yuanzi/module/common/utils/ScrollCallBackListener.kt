/*
 * Callback contract for RecyclerView scrolling, plus onScrollEnd receiving an Int-to-Int map.
 */
package com.peldetec.yuanzi.module.common.utils

import androidx.recyclerview.widget.RecyclerView
import java.util.HashMap

interface ScrollCallBackListener {

      fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

      fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

      fun onScrollEnd(map : HashMap<Int, Int>)
}
