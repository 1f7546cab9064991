/*
 * A WebView that forwards scroll changes to a registered listener only while the view is between
 * its top and bottom edges.
 */
package com.peldetec.yuanzi.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {


    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float webViewContentHeight = getContentHeight() * getScale();// 内容的高度
        float webViewHeight = getHeight() + getScrollY();// 当前webview的高度
        float viewDis = webViewContentHeight - webViewHeight;
        // Content height times scale gives the content size in pixels. Within 1px of the end, or
        // at scroll 0, no callback fires: for example, 2000 content, 800 height and 1200 scroll
        // leave a distance of 0.
        if (Math.abs(viewDis) < 1) {
            //底部
        } else if (getScrollY() == 0) {
            //顶部
        } else if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);

        }
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(
            OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

}
