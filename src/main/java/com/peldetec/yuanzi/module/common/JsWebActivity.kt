/*
 * Base screen that loads the page from getUrl in an AgentWeb container and exposes the subclass's
 * setJsInterface object to page scripts under the name "Android". initData stores the URL, and
 * initView later builds the web view and loads that stored field. Page titles are forwarded to
 * updateTitle, keys go to AgentWeb before the activity, and pause, resume and destroy are passed
 * on to AgentWeb's lifecycle. On every resume the web cache is cleared first.
 */
package com.peldetec.yuanzi.module.common

import android.os.Bundle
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
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.ui.WebSetting

abstract class JsWebActivity : BaseActivity2() {

    private lateinit var mAgentWeb: AgentWeb
    private var url: String?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_base_web
    }

    override fun initTitle(): String {
        return ""
    }


    /**
     * initView reads the url field set here, so this must run before initView or the page load
     * receives null.
     */
    override fun initData(savedInstanceState: Bundle?) {
        url = getUrl()
    }

    protected abstract fun getUrl(): String

    override fun initView() {
        val lp =
            CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
        // Lets the web container sit below an AppBarLayout in the CoordinatorLayout and scroll
        // together with it.
        lp.behavior = AppBarLayout.ScrollingViewBehavior()
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
            .setAgentWebParent(
                findViewById<View>(R.id.web) as FrameLayout,
                0,
                lp
            )//传入AgentWeb 的父控件，作为添加AgentWebView 的父控件 ,其中 0, 你也可以传入 ViewGroup.LayoutParams
            .useDefaultIndicator()// 使用默认进度条
            .setWebView(LollipopFixedWebView(this))
            .setAgentWebWebSettings(WebSetting(this))//使用自定义的 WebSettings
            .setWebChromeClient(object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String) {
                    super.onReceivedTitle(view, title)
                    this@JsWebActivity.updateTitle(title)
                }
            })
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//DISALLOW禁止打开其他应用(点击无反应)；ASK弹窗询问用户马上是否需要跳转其它应用
            .addJavascriptInterface("Android", setJsInterface())
            .createAgentWeb()
            .ready()
            .go(url)
    }

    open abstract fun setJsInterface(): Any

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // If AgentWeb consumes the key, the activity does no further handling; otherwise the
        // default activity behaviour applies.
        return if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause() //暂停应用内所有WebView ， 调用mWebView.resumeTimers();/mAgentWeb.getWebLifeCycle().onResume(); 恢复。
        super.onPause()
    }

    override fun onResume() {
        // The cache is cleared before the web views resume, so cached content is discarded every
        // time this screen comes back to the foreground.
        toCleanWebCache()
        mAgentWeb.webLifeCycle.onResume() //恢复
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    private fun toCleanWebCache() {
        if (mAgentWeb != null) {
            mAgentWeb.clearWebCache()
        }
    }


}
