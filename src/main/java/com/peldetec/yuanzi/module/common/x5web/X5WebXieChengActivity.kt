/*
 * Opens a web page in the X5 web activity and adds step-by-step back navigation for pages matching
 * isXieCheng or when start asks for it. start stores the graduallyBack flag and launches the
 * activity with url and title extras; ivBackClick then walks the WebView history before closing.
 */
package com.peldetec.yuanzi.module.common.x5web

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class X5WebXieChengActivity : X5WebActivity() {


    /** 记住上一个页面的链接 */
    private var preUrl: String = ""

    companion object {

        /** 点击返回键时是否逐级返回界面 */
        private var graduallyBack = false

        fun start(context: Context, url: String, title: String = "", graduallyBack: Boolean = false) {
            X5WebXieChengActivity.graduallyBack = graduallyBack
            val intent = Intent(context, X5WebXieChengActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)

            context.startActivity(intent)
        }
    }

    override fun setChromClient() {
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(webview: WebView?, htmlTItle: String?) {
                super.onReceivedTitle(webview, htmlTItle)
                // The page's HTML title is shown only when no title was supplied.
                if (TextUtils.isEmpty(title)) {
                    updateTitle(htmlTItle ?: "")
                }
            }
        }
    }

    override fun ivBackClick() {
        if (webView != null && webView!!.canGoBack() && isXieCheng()) {
            // If the url equals the one saved at the previous back press, the last goBack did not
            // change the page, so the activity closes instead of looping.
            if (webView!!.url == preUrl) {
                finish()
            } else {
                preUrl = webView!!.url
                webView!!.goBack() // goBack()表示返回webView的上一页面
            }
        } else {
            finish()
        }
    }

    /** 判断是不是携程的页面 */
    private fun isXieCheng(): Boolean {
        return url?.startsWith("https://m.ctrip.com")==true || url?.startsWith("http://m.ctrip.com")==true||graduallyBack
    }
}
