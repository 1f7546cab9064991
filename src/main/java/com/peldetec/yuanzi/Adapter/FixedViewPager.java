/*
 * Swiping can be switched off per instance; while off, both touch hooks return false, so the pager
 * neither intercepts touches from its children nor handles them itself.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // When false, touch events are ignored so the pages cannot be swiped
    private boolean mIsScrollable = true;
    /**
     * Takes effect from the next touch event; the current page is not changed here.
     */
    public void setScrollable(boolean isScrollable) {
        this.mIsScrollable = isScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mIsScrollable){
            return super.onInterceptTouchEvent(ev);
        }else {
            // Returning false lets child views receive the whole gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(mIsScrollable){
            return super.onTouchEvent(ev);
        }else {
            return false;
        }
    }
}
