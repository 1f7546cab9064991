/*
 * A ScrollView whose measured height is capped at a fixed size; width is measured as usual.
 */
package com.peldetec.yuanzi.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CostomHeightScroll extends ScrollView {
    private static final int MAX_HEIGHT = 1100;

    public CostomHeightScroll(Context context) {
        super(context);
    }

    public CostomHeightScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostomHeightScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This replaces the parent's height spec with AT_MOST 1100 raw pixels, not dp. Content of
        // 800 px measures 800, while 2000 px measures 1100 and scrolls; the parent's own height
        // limit is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MAX_HEIGHT, MeasureSpec.AT_MOST));
    }
}
