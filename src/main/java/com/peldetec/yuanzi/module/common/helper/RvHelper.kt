/*
 * Sets spacing for two-column RecyclerView grids and builds the standard rounded tag span.
 */
package com.peldetec.yuanzi.module.common.helper

import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.utils.context
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan

/**
 * The outer edge of each column gets the full space and the inner edge gets half, so the gap
 * between columns equals the outer margin. For example, with space 20 the left item gets 20 on the
 * left and 10 on the right, and 5 on top and bottom. With a header, position 0 gets no offsets and
 * the parity flips, so position 1 is the left column. Each call adds another decoration, and
 * RecyclerView adds their offsets together.
 */
fun setRvItemDecoration(rv: RecyclerView, space: Int, hasHeader: Boolean) {
    rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (hasHeader) {
                if (parent.getChildAdapterPosition(view) == 0) {//如果是第一项不处理
                    return
                }
            }
            if (hasHeader) {
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = space / 2
                    outRect.right = space
                } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                    outRect.left = space
                    outRect.right = space / 2
                }
            } else {
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = space
                    outRect.right = space / 2
                } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                    outRect.left = space / 2
                    outRect.right = space
                }
            }

            outRect.top = space / 4
            outRect.bottom = space / 4
        }
    })
}

/**
 * Builds a new span on each call, sized by qb_px_24 and using the shared context from utils.
 */
fun getBss(): RoundBackgroundColorSpan {
    return RoundBackgroundColorSpan(
        ContextCompat.getColor(context, R.color.color_D22E1B),
        ContextCompat.getColor(context, R.color.color_D22E1B),
        context.resources.getDimension(R.dimen.qb_px_24).toInt()
    )
}
