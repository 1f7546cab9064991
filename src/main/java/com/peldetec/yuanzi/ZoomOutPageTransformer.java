package com.peldetec.yuanzi;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    // Scale of pages away from the center
    private static final float MIN_SCALE = 0.75f;
    // Scale of the centered page
    private static final float MAX_SCALE = 1f;
    @Override
    public void transformPage(View view, float position) {
        // MAX_SCALE doubles as a position bound here, so every page up to one width to the right,
        // including pages far left, is scaled by the formula. Position 0 gives 1.0, 0.5 gives
        // 0.875, -1 gives 0.75 and -2 gives 0.5.
        if (position <= MAX_SCALE) {
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            if (position > 0) {
                // The shift is scaleFactor * 2 pixels toward the centre. For example, position 0.5
                // moves the page 1.75 px left, and position 0 is not moved at all.
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2 );
            }
            view.setScaleY(scaleFactor);
        }else {
            // page is further right than one page width
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
