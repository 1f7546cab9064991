/*
 * WebView on the Tencent X5 SDK with JavaScript and DOM storage turned on and a default
 * WebViewClient set.
 */
package com.peldetec.yuanzi.module.common.x5web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 内核 WebView：开启 JavaScript 和 DOM 存储，链接在本 WebView 内打开
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode loads pages zoomed out to fit the view's
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient());
    }
}
