// Stand-in for the header-pager HeaderBehavior (com.xj.behavior): a CoordinatorLayout behaviour that slides the
// header up by as much as the offset range while the content is scrolled up, slides it back down when the content is
// pulled down at its top (if scrolling may open it), and opens it fully on openPager.
package com.xj.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class HeaderBehavior extends CoordinatorLayout.Behavior<View> {

    private int mHeaderOffsetRange;
    private boolean mCouldScrollOpen;
    private View mHeader;

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderOffsetRange(int headerOffsetRange) {
        mHeaderOffsetRange = headerOffsetRange;
    }

    public void setCouldScroollOpen(boolean couldScrollOpen) {
        mCouldScrollOpen = couldScrollOpen;
    }

    public void openPager() {
        if (mHeader != null) {
            mHeader.animate().translationY(0).setDuration(300).start();
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        mHeader = child;
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        mHeader = child;
        float current = child.getTranslationY();
        float next;
        if (dy > 0) {
            next = Math.max(mHeaderOffsetRange, current - dy);
        } else if (dy < 0 && mCouldScrollOpen && !target.canScrollVertically(-1)) {
            next = Math.min(0, current - dy);
        } else {
            return;
        }
        if (next != current) {
            child.animate().cancel();
            child.setTranslationY(next);
            consumed[1] = (int) (current - next);
        }
    }
}
