/*
 * Shows a centred horizontal row of dot images for a pager-style position indicator: create adds
 * the dots with the first one blue, and setCurrent recolours them so that only the chosen position
 * is blue.
 */
package com.peldetec.yuanzi.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.ScreenUtils;

/**
 * @Description：滚动圆点指示器
 */
public class IndicatorLayout extends LinearLayout {
    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Appends to any existing children without removing them, so calling it twice doubles the
     * dots. A num of zero or less adds nothing. The 3 dp padding on each side leaves 6 dp between
     * neighbouring dots.
     */
    public void create(int num) {
        for (int i = 0; i < num; i++) {
            ImageView iv = new ImageView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params);
            int padding = (int) ScreenUtils.dp2Px(getContext(), 3);
            iv.setPadding(padding, 0, padding, 0);
            iv.setImageResource(i == 0 ? R.drawable.ic_dot_blue : R.drawable.ic_dot_gray);
            addView(iv);
        }
    }

    /**
     * Casts every child to ImageView. A pos outside 0..childCount-1 leaves all dots gray.
     */
    public void setCurrent(int pos) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            if (i == pos) {
                iv.setImageResource(R.drawable.ic_dot_blue);
            } else {
                iv.setImageResource(R.drawable.ic_dot_gray);
            }
        }
    }
}
