/*
 * Screen that reads the url and title extras in initData. initView then adds a full-size X5WebView
 * to the web container, calls the setChromClient hook and loads the url if one was given.
 * onDestroy destroys the view before the activity's own teardown.
 */
package com.peldetec.yuanzi.module.common.x5web

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2

/**
 * 用 X5WebView 打开 intent 中的 "url"，标题取 intent 中的 "title"
 */
open class X5WebActivity : BaseActivity2() {
    /**
     * Null until initView creates and attaches it.
     */
    var webView: X5WebView? = null
    var url: String? = null

    override fun getLayoutId(): Int = R.layout.activity_base_web

    override fun initData(savedInstanceState: Bundle?) {
        url = intent.getStringExtra("url")
        // A missing title becomes an empty string, which initTitle then returns.
        title = intent.getStringExtra("title") ?: ""
    }

    override fun initTitle(): String? = title.toString()

    override fun initView() {
        webView = X5WebView(this, null)
        findViewById<FrameLayout>(R.id.web).addView(
            webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        setChromClient()
        url?.let { webView!!.loadUrl(it) }
    }

    /**
     * Hook for subclasses. It runs after the view is attached and before loadUrl, so their setup
     * applies to the first page.
     */
    open fun setChromClient() {
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }
}
