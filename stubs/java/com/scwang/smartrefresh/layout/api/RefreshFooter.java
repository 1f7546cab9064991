// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshFooter: a view shown below the content while pulling up.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    boolean setNoMoreData(boolean noMoreData);
}
