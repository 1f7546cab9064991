// Stand-in for AgentWeb's WebCreator: hands out the WebView that AgentWeb hosts.
package com.just.agentweb;

import android.webkit.WebView;

public class WebCreator {

    private final WebView mWebView;

    WebCreator(WebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
