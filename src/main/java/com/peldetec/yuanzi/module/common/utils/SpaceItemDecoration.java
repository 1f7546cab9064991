/*
 * RecyclerView decoration that gives every item the same px offsets: half the space on the left
 * and right, the full space below and nothing on top.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表（含网格）项之间的间距，单位 px：左右各一半，下方一份
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Integer division means space 5 gives 2 on each side, so neighbours sit 4 px apart.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
