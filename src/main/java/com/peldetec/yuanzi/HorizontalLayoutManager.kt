/*
 * Lays out RecyclerView items in one endless horizontal row that wraps from the last position to
 * the first, and from the first back to the last. onLayoutChildren places items from position 0
 * until the row passes the right edge. Each scroll then calls recycleViews, fill and
 * offsetChildrenHorizontal in that order: views about to leave are dropped and the gap about to
 * open is filled before every child moves by -dx. Each child is laid out with top 0 and its own
 * measured height.
 */
package com.peldetec.yuanzi

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalLayoutManager : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        // The direction comes from the first attached child: targets before it scroll left and all
        // others scroll right. With no children there is no vector.
        val firstChildPos = getPosition(getChildAt(0) ?: return null)
        val direction = if (targetPosition < firstChildPos) -1 else 1
        return PointF(direction.toFloat(), 0f)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // All attached views are scrapped first, so each layout pass rebuilds the row from
        // position 0 at offset 0.
        detachAndScrapAttachedViews(recycler)

        if (itemCount == 0) {
            return
        }

        var startPos = 0
        var offsetX = 0
        while (startPos < itemCount) {
            val view = recycler.getViewForPosition(startPos)
            addView(view)

            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            val height = getDecoratedMeasuredHeight(view)
            layoutDecorated(view, offsetX, 0, offsetX + width, height)

            offsetX += width

            //已经超出屏幕就不加载了
            if (offsetX > getWidth()) {
                break
            }

            startPos++
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {

        //回收越界的View
        recycleViews(dx, recycler)

        //填充可视而没有ItemView的区域
        fill(dx, recycler)

        offsetChildrenHorizontal(-dx)
        // The full dx is always reported as consumed, so scrolling never reaches an end of the
        // row.
        return dx
    }

    private fun fill(dx: Int, recycler: RecyclerView.Recycler) {
        if (dx > 0) {

            //向左滑动

            while (true) {

                //从后面开始填充
                val child = getChildAt(childCount - 1) ?: return
                // Filling stops once the last child will still reach past the right edge after the
                // shift. For example, with width 1080, a right edge of 1100 and dx 30, the result
                // 1070 leaves a gap, so the next view is placed at left 1100.
                if (child.right - dx > width) {
                    return
                }

                //确定下一个View
                var nextView: View
                // After the last position the row wraps to position 0; with itemCount 5, position
                // 4 is followed by 0.
                if (getPosition(child) == itemCount - 1) {
                    //如果到头了，就从头开始添加
                    nextView = recycler.getViewForPosition(0)
                } else {
                    nextView = recycler.getViewForPosition(getPosition(child) + 1)
                }

                addView(nextView)

                measureChildWithMargins(nextView, 0, 0)
                val width = getDecoratedMeasuredWidth(nextView)
                val height = getDecoratedMeasuredHeight(nextView)
                val l = child.right
                layoutDecorated(nextView, l, 0, l + width, height)
            }
        } else {
            while (true) {

                //从前面开始填充
                val child = getChildAt(0) ?: break
                // Mirror case: filling stops once the first child's left edge will still lie left
                // of 0 after shifting by -dx.
                if (child.left - dx < 0) {
                    return
                }

                //确定上一个View
                var nextView: View
                if (getPosition(child) == 0) {
                    //如果到头了，就从尾开始添加
                    nextView = recycler.getViewForPosition(itemCount - 1)
                } else {
                    nextView = recycler.getViewForPosition(getPosition(child) - 1)
                }
                // Adding at index 0 keeps the children ordered left to right, which fill and
                // computeScrollVectorForPosition rely on.
                addView(nextView, 0)
                measureChildWithMargins(nextView, 0, 0)
                val width = getDecoratedMeasuredWidth(nextView)
                val height = getDecoratedMeasuredHeight(nextView)
                val l = child.left
                layoutDecorated(nextView, l - width, 0, l, height)

            }
        }
    }

    //回收View
    private fun recycleViews(dx: Int, recycler: RecyclerView.Recycler) {
        for (i in 0 until itemCount) {
            val child = getChildAt(i) ?: break

            if (dx > 0) {
                // A view is recycled when its right edge would be left of 0 after the shift (dx >
                // 0), or its left edge past the width (dx < 0).
                if (child.right - dx < 0) {
                    removeAndRecycleViewAt(i, recycler)
                }
            } else {
                if (child.left - dx > width) {
                    removeAndRecycleViewAt(i, recycler)
                }
            }
        }
    }



    /**
     * Horizontal only; vertical scrolling keeps the default of false.
     */
    override fun canScrollHorizontally(): Boolean {
        return true
    }


}
