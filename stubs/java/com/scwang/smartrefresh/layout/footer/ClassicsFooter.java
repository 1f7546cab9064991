// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.footer.ClassicsFooter: a text footer that tells the pull-up state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final TextView title;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    /**
     * Holds only this title; the real ClassicsFooter also shows arrow and progress images and
     * reads its styling attributes from attrs, which here go only to LinearLayout.
     */
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setText("上拉加载更多");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) {
            title.setText("没有更多数据了");
        } else if (newState == RefreshState.ReleaseToLoad) {
            title.setText("释放立即加载");
        } else if (newState == RefreshState.Loading) {
            title.setText("正在加载...");
        } else if (newState == RefreshState.None && oldState == RefreshState.Loading) {
            title.setText("加载完成");
        } else {
            title.setText("上拉加载更多");
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        title.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return true;
    }
}
