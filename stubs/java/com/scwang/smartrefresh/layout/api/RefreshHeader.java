// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshHeader: a view shown above the content while pulling down.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
