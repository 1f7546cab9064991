/*
 * AppCompatTextView with compound drawables. setLeftDrawable replaces one slot and passes the top,
 * end and bottom drawables already set back unchanged.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带上下左右图标（drawableTop 等）的文字按钮
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置左侧图标，保留其余三边的图标
     */
    public void setLeftDrawable(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Index 0 of the relative array is the start slot, which is the left side in left-to-right
        // layouts. Intrinsic bounds size the new icon to its own width and height.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }
}
