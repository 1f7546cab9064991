/*
 * Base screen that hosts an AgentWeb page inside the layout's web FrameLayout and loads the URL
 * each subclass returns from getUrl. initView builds the AgentWeb with a LollipopFixedWebView, the
 * overridable chrome and view clients, and a JsInterface exposed to the page as "Android". It then
 * stores the created WebView in mWebView. mAgentWeb is lateinit and set only in initView, so
 * initView must run before the key, pause, resume and destroy overrides, which forward to
 * AgentWeb.
 */
package com.peldetec.yuanzi.module.common.ui

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.LollipopFixedWebView
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.peldetec.yuanzi.module.common.Interface.JsInterface
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2

abstract class BaseWebActivity : BaseActivity2() {
    var mWebView: WebView? = null
    protected var coordinatorLayout: View? = null
    private lateinit var mAgentWeb: AgentWeb

    override fun getLayoutId(): Int {
        return R.layout.activity_base_web
    }

    override fun initView() {
        this.coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator)
        val params =
            CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
        // ScrollingViewBehavior lays the web container out below the coordinator's AppBarLayout
        // and lets it scroll with it.
        params.behavior = AppBarLayout.ScrollingViewBehavior()
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<View>(R.id.web) as FrameLayout,
                0,
                params
            )
            .useDefaultIndicator()
            .setWebView(LollipopFixedWebView(this))
            .setAgentWebWebSettings(WebSetting(this))
            .setWebChromeClient(setWebChromeClient())
            .setWebViewClient(setWebViewClient())
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
            .addJavascriptInterface(getJsInterfaceName(), setJsInterface())
            .createAgentWeb()
            .ready()
            .go(getUrl())
        mWebView = mAgentWeb.webCreator.webView
    }

    fun setJsInterface(): Any {
        return object : JsInterface(this@BaseWebActivity) {
        }
    }

    protected abstract fun getUrl(): String

    protected open fun setWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                // The page title replaces the screen title only when initTitle returns empty. Here
                // initTitle returns "", so every page updates the title unless a subclass returns
                // text. An override returning null throws at the !! check.
                if (initTitle()!!.isEmpty()) {
                    updateTitle(title)
                }
            }
        }
    }

    protected open fun setWebViewClient(): WebViewClient {
        return object : WebViewClient() {}
    }

    fun getAgentWeb(): AgentWeb {
        return mAgentWeb
    }

    /**
     * AgentWeb gets the key first. Because || short-circuits, the activity's default handling runs
     * only when AgentWeb returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return mAgentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    /**
     * The web lifecycle pauses before the activity's own onPause, and onResume below resumes it
     * before super.
     */
    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // The cache is cleared before AgentWeb's destroy, while the web instance still exists.
        toCleanWebCache()
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    private fun toCleanWebCache() {
        mAgentWeb.clearWebCache()
    }

    fun getJsInterfaceName(): String {
        return "Android"
    }

    override fun initTitle(): String? {
        return ""
    }
}
