// Stand-in for AgentWeb's IAgentWebSettings: what AgentWeb applies to its WebView (the project's WebSetting).
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {

    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}
