// Stand-in for AgentWeb (com.just.agentweb, 4.x builder API): puts a plain android.webkit.WebView with an optional
// progress bar into the given parent, applies the settings, clients and JavaScript interfaces, and loads the URL.
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uses the WebView passed to setWebView and adds it to the parent only in ready(), wrapped in a
 * FrameLayout with an optional progress bar. Unlike AgentWeb, which creates its own WebView when
 * none is given, this stub has no WebView of its own, so setWebView must be called before
 * createAgentWeb.
 */
public class AgentWeb {

    private final AgentBuilder mBuilder;
    private final WebCreator mWebCreator;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        mBuilder = builder;
        mWebCreator = new WebCreator(builder.webView);
        mWebLifeCycle = new WebLifeCycle(builder.webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWeb ready() {
        AgentBuilder b = mBuilder;
        WebView webView = b.webView;
        if (b.settings != null) {
            b.settings.toSetting(webView);
            if (b.settings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) b.settings).bindAgentWebSupport(this);
            }
        }
        WebChromeClient chromeClient = b.chromeClient != null ? b.chromeClient : new WebChromeClient();
        WebViewClient webViewClient = b.webViewClient != null ? b.webViewClient : new WebViewClient();
        webViewClient.openOtherPageWays = b.openOtherPageWays;
        for (Map.Entry<String, Object> entry : b.jsInterfaces.entrySet()) {
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }

        FrameLayout container = new FrameLayout(b.activity);
        container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.useDefaultIndicator) {
            ProgressBar indicator = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int height = (int) (2 * b.activity.getResources().getDisplayMetrics().density);
            container.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            chromeClient.indicator = indicator;
        }
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        b.parent.addView(container, b.index, b.layoutParams);
        return this;
    }

    public AgentWeb go(String url) {
        mBuilder.webView.loadUrl(url);
        return this;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        WebView webView = mBuilder.webView;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public void clearWebCache() {
        mBuilder.webView.clearCache(true);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useDefaultIndicator;
        private WebView webView;
        private IAgentWebSettings settings;
        private WebChromeClient chromeClient;
        private WebViewClient webViewClient;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.DISALLOW;
        private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            useDefaultIndicator = true;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder addJavascriptInterface(String name, Object object) {
            jsInterfaces.put(name, object);
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
