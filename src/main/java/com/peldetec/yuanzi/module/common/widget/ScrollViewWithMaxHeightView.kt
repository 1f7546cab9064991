/*
 * Caps the height of a ScrollView: onMeasure replaces the parent's height spec with an AT_MOST
 * spec of mMaxHeight, so content shorter than the cap wraps and longer content scrolls inside it.
 */
package com.peldetec.yuanzi.module.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

import com.vondear.rxtool.RxDeviceTool
import com.peldetec.yuanzi.module.common.R

/**
 * The type Scroll view with max height view.
 */
class ScrollViewWithMaxHeightView : ScrollView {
    /**
     * Defaults to two thirds of the screen height, dividing first, so a 1920 px screen gives 640 *
     * 2 = 1280.
     */
    private var mMaxHeight = RxDeviceTool.getScreenHeight(context) / 3 * 2

    /**
     * 构造函数
     */
    constructor(context: Context) : super(context) {}


    /**
     * 构造函数
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * 构造函数
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * 初始化属性
     *
     * @param attrs attrs
     */
    private fun init(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewWithMaxHeightView)
        // The maxHeight attribute overrides the default when set; if it is absent the default is
        // kept.
        mMaxHeight = array.getLayoutDimension(R.styleable.ScrollViewWithMaxHeightView_maxHeight, mMaxHeight)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A non-positive cap, such as match_parent or wrap_content read by getLayoutDimension,
        // leaves the parent's spec in place.
        if (mMaxHeight > 0) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
