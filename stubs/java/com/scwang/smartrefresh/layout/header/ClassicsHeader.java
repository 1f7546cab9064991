// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.header.ClassicsHeader: a text header that tells the pull-down state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * Holds only this title; the real ClassicsHeader also shows arrow and progress images and a
     * last-update time line, and reads its styling attributes from attrs.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setText("下拉可以刷新");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh:
                title.setText("释放立即刷新");
                break;
            case Refreshing:
                title.setText("正在刷新...");
                break;
            case None:
                title.setText(oldState == RefreshState.Refreshing ? "刷新完成" : "下拉可以刷新");
                break;
            default:
                title.setText("下拉可以刷新");
        }
    }
}
