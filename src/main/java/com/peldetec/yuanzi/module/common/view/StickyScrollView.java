/*
 * ScrollView that pins children to its top. It works on the direct children of its first child
 * that are tagged with the String "sticky". On every scroll, each such child is shifted down by
 * how far it has scrolled past the top. Only the visual translation changes; the layout stays the
 * same.
 */
package com.peldetec.yuanzi.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 吸顶 ScrollView：子 View 的 tag 为 "sticky" 时，滚动到顶部后停在顶部
 */
public class StickyScrollView extends ScrollView {

    private static final String STICKY_TAG = "sticky";

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (STICKY_TAG.equals(child.getTag())) {
                // With child top 400 and scroll 550, the shift is 150, which keeps the child at
                // the visible top; at any scroll below 400 the shift is 0.
                child.setTranslationY(Math.max(0, t - child.getTop()));
                // Raising Z while pinned draws the child above siblings that scroll under it.
                child.setTranslationZ(child.getTranslationY() > 0 ? 1 : 0);
            }
        }
    }
}
