// Stand-in for the header-pager ContentBehavior (com.xj.behavior): a CoordinatorLayout behaviour that keeps the
// content just below the header it depends on as that header slides, never above finalY, and sizes it to fill the
// space below finalY.
package com.xj.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ContentBehavior extends CoordinatorLayout.Behavior<View> {

    private int mDependsLayoutId;
    private int mFinalY;

    public ContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDependsLayoutId(int dependsLayoutId) {
        mDependsLayoutId = dependsLayoutId;
    }

    public void setFinalY(int finalY) {
        mFinalY = finalY;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return mDependsLayoutId != 0 && dependency.getId() == mDependsLayoutId;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int height = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (height == 0 || mDependsLayoutId == 0) {
            return false;
        }
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                View.MeasureSpec.makeMeasureSpec(height - mFinalY, View.MeasureSpec.EXACTLY), heightUsed);
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        for (View dependency : parent.getDependencies(child)) {
            follow(child, dependency);
        }
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return follow(child, dependency);
    }

    private boolean follow(View child, View dependency) {
        float y = Math.max(mFinalY, dependency.getBottom() + dependency.getTranslationY()) - child.getTop();
        if (child.getTranslationY() == y) {
            return false;
        }
        child.setTranslationY(y);
        return true;
    }
}
