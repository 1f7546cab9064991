/*
 * Changes only the height spec before the normal ScrollView measure, so width handling and
 * scrolling behave as usual.
 */
package com.peldetec.yuanzi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to 40% of the screen height and scrolls beyond it.
 */
public class SkuMaxHeightScrollView extends ScrollView {

    private static final float MAX_HEIGHT_RATIO = 0.4f;

    public SkuMaxHeightScrollView(Context context) {
        super(context);
    }

    public SkuMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * MAX_HEIGHT_RATIO);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An EXACTLY height is kept as given; any other mode becomes an AT_MOST limit at the cap.
        // On a 2000 px screen the cap is 800, so AT_MOST 1200 becomes AT_MOST 800, and UNSPECIFIED
        // also becomes AT_MOST 800.
        if (mode != MeasureSpec.EXACTLY) {
            int limit = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
