// Stand-in for the flow layout (com.zhy.view.flowlayout.FlowLayout, the modified fork the app uses): lays its
// children out left to right, wrapping into new lines; while limited it shows at most two lines and records that
// the rest overflowed.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    private static final int LIMIT_LINES = 2;

    public boolean isCleanAllMode;

    private boolean limit = true;
    private boolean overFlow;
    private int[] lefts = new int[0];
    private int[] tops = new int[0];

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOverFlow() {
        return overFlow;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        lefts = new int[count];
        tops = new int[count];
        overFlow = false;
        int lineWidth = 0;
        int lineHeight = 0;
        int lineTop = 0;
        int lines = 1;
        int width = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            lefts[i] = -1;
            if (child.getVisibility() == GONE || overFlow) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                if (limit && lines == LIMIT_LINES) {
                    overFlow = true;
                    continue;
                }
                lines++;
                lineTop += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lefts[i] = lineWidth + lp.leftMargin;
            tops[i] = lineTop + lp.topMargin;
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            width = Math.max(width, lineWidth);
        }
        int height = lineTop + lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
            View child = getChildAt(i);
            if (lefts[i] < 0) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = getPaddingLeft() + lefts[i];
            int top = getPaddingTop() + tops[i];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
