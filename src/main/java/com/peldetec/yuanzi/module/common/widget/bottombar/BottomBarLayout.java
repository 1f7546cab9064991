/*
 * Horizontal bar that, once inflated, collects its BottomBarItem children in order, gives each an
 * equal width and attaches a click listener that selects it. currentItem indexes that list.
 * setCurrentItem unselects the old item, selects the new one and notifies the listener only when
 * the index changed. A click on the already selected item notifies with equal previous and current
 * positions. Index-based methods use the list position, which skips children that are not
 * BottomBarItem.
 */
package com.peldetec.yuanzi.module.common.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏，子 View 为 BottomBarItem；点击某项或 setCurrentItem 换到另一项时选中它并回调 OnItemSelectedListener
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    /**
     * Filled only in onFinishInflate, so items added to the layout afterwards are not tracked.
     */
    private final List<BottomBarItem> items = new ArrayList<>();
    /**
     * Stays 0 until setCurrentItem succeeds, so the first collected item is the one marked
     * selected after inflation.
     */
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BottomBarItem)) {
                continue;
            }
            BottomBarItem item = (BottomBarItem) child;
            // Width 0 with weight 1 splits the bar evenly: four items in a 360 px bar get 90 px
            // each.
            LayoutParams params = (LayoutParams) item.getLayoutParams();
            params.width = 0;
            params.weight = 1;
            item.setLayoutParams(params);
            // Index in items, not the child index. With a non-item child at index 0, the first
            // item still gets position 0.
            int position = items.size();
            item.setOnClickListener(v -> {
                if (position != currentItem) {
                    setCurrentItem(position);
                } else if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(item, position, position);
                }
            });
            items.add(item);
        }
        // Guards the get for a bar with no items.
        if (!items.isEmpty()) {
            items.get(currentItem).setStatus(true);
        }
    }

    public void setCurrentItem(int currentItem) {
        // Out-of-range indexes are ignored, which covers every call while the list is empty.
        if (currentItem < 0 || currentItem >= items.size()) {
            return;
        }
        int previous = this.currentItem;
        items.get(previous).setStatus(false);
        this.currentItem = currentItem;
        items.get(currentItem).setStatus(true);
        // Passing the current index again refreshes both states but sends no callback.
        if (previous != currentItem && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(items.get(currentItem), previous, currentItem);
        }
    }

    /**
     * 按当前选中项刷新 position 处的图标和文字颜色
     */
    public void updateTabState(int position) {
        if (position >= 0 && position < items.size()) {
            items.get(position).setStatus(position == currentItem);
        }
    }

    /**
     * No bounds check here, nor in setMsg or hideMsg: an invalid position throws
     * IndexOutOfBoundsException.
     */
    public BottomBarItem getBottomItem(int position) {
        return items.get(position);
    }

    public void setMsg(int position, String msg) {
        items.get(position).setMsg(msg);
    }

    public void hideMsg(int position) {
        items.get(position).hideMsg();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
