/*
 * Shows the page from the url extra in the layout's web view under a fixed title. A loading
 * indicator is shown from page start to page finish. Back handling walks the web history before
 * closing the screen.
 */
package com.peldetec.yuanzi.module.mall

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import kotlinx.android.synthetic.main.activity_settle_in.*

/**
 * 活动商城页面（banner 链接）
 */
class ActivityMallActivity : BaseActivity2() {

    private var mUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_settle_in
    }

    override fun initTitle(): String? {
        return "活动"
    }

    override fun initData(savedInstanceState: Bundle?) {
        mUrl = intent.getStringExtra("url")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        ivBack.setImageResource(R.mipmap.ic_back)
        web.settings.javaScriptEnabled = true
        // Every navigation goes through client, which keeps links inside this view and drives the
        // loading indicator.
        web.webViewClient = client
        web.loadUrl(mUrl)
        // The toolbar back icon and the system back key follow the same rule: go back one page
        // while history exists, otherwise finish.
        ivBack.setOnClickListener {
            if (web.canGoBack()) {
                web.goBack()
            } else {
                finish()
            }
        }
    }

    private val client = object : WebViewClient() {
        // Every URL is loaded in this same view and reported as handled, so tapped links stay on
        // this screen.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        // showLoading on page start is paired with hideLoading in onPageFinished.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            showLoading()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            hideLoading()
        }
    }

    override fun onBackPressed() {
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (web != null) web.destroy()
    }
}
