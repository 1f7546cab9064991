/*
 * A RecyclerView whose height can be capped by a layout attribute, so it grows with its contents
 * up to that cap.
 */
package com.peldetec.yuanzi.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.module.common.R;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Cap in pixels; 0 or less means no cap. The one-argument constructor reads no attributes, so
     * it stays 0.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // When the attribute is absent the current value is kept; match_parent and wrap_content
        // come back negative and leave the list uncapped.
        mMaxHeight = styled.getLayoutDimension(R.styleable.MaxHeightRecyclerView_setMaxHeight, mMaxHeight);
        styled.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive cap replaces the parent's spec with AT_MOST that cap, e.g. 300 px lets the
        // list measure up to 300 px whatever the parent offered.
        int height = (mMaxHeight > 0) ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, height);
    }
}
