/*
 * A RecyclerView that ignores the parent's height limit and measures itself against a nearly
 * unbounded AT_MOST height, so it grows to fit all its items; the width spec is passed through
 * unchanged.
 */
package com.peldetec.yuanzi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义的RecyclerView
 *
 */
public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // 高度不受限制，展开全部内容
        int newSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits.
        super.onMeasure(widthSpec, newSpec);
    }

}
