/*
 * Grid view that always measures tall enough to show all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.peldetec.yuanzi.module.mall.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AllShowGridView extends GridView {
    public AllShowGridView(Context context) {
        super(context);
    }

    public AllShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size lets GridView measure every row. Shifting by 2 keeps
        // the size within the bits MeasureSpec leaves for it.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
