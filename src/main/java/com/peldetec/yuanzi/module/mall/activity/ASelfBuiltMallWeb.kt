/*
 * Loads a web page in a Tencent X5 WebView, using the URL and title passed in the launching
 * intent, and lets the page's JavaScript open native screens through a bridge named "android".
 * initData reads the intent extras, and initView then sets up the WebView and loads mUrl. The
 * WebViewClient sends link clicks through openOnSiteOrInBrowser and shows the loading indicator
 * from page start to page finish. Address selection is a round trip: toSelectAddress opens the
 * picker with request code 1, and onActivityResult hands the chosen address back to the page as
 * JSON. The toolbar back arrow and the system back key both step back through web history before
 * they close the screen.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.webkit.JavascriptInterface
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.peldetec.yuanzi.BuildConfig
import com.peldetec.yuanzi.module.common.Interface.JsInterface
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.bean.AddressList
import com.peldetec.yuanzi.module.common.x5web.X5WebView
import com.peldetec.yuanzi.module.mall.ActivityPositionListActivity
import com.peldetec.yuanzi.module.mall.R
import kotlinx.android.synthetic.main.activity_settle_in.*

class ASelfBuiltMallWeb: BaseActivity2() {

    // Returned by initTitle; stays null when the intent has no "title" extra.
    private var mTitle: String? = null
    // Must be assigned in initData before initView loads it or the client reads it, or an
    // UninitializedPropertyAccessException is thrown.
    private lateinit var mUrl: String
    override fun initTitle(): String? {
        return mTitle
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settle_in
    }

    override fun initData(savedInstanceState: Bundle?) {
        mTitle = intent.getStringExtra("title")
        // The !! throws NullPointerException when the intent carries no "url" extra, so every
        // caller must pass one.
        mUrl = intent.getStringExtra("url")!!
        initHardwareAccelerate()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        ivBack.setImageResource(R.mipmap.ic_back)
        val lp = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT
        )
        lp.behavior = AppBarLayout.ScrollingViewBehavior()

        // Remote inspection of page content is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        val webSettings: WebSettings = web.settings
        webSettings.javaScriptEnabled = true
        // Page scripts reach this object as window.android, and only the methods annotated
        // @JavascriptInterface are callable.
        web.addJavascriptInterface(setJsInterface(), "android")
        web.webViewClient = client
        Log.e("AReviewOfficer", "mUrl==$mUrl")
        web.loadUrl(mUrl)
        // Steps back through page history first and finishes only when none is left, matching
        // onBackPressed.
        ivBack.setOnClickListener {
            if (web.canGoBack()) {
                web.goBack()
            } else {
                finish()
            }
        }
    }

    // Built once per initView call and bound to this activity, which it uses as the Context for
    // its navigations.
    private fun setJsInterface(): JsInterface = object: JsInterface(this@ASelfBuiltMallWeb) {
        @JavascriptInterface
        override fun jumpIntoActivity(activityId: String, title: String) {
            startActivity(Intent(this@ASelfBuiltMallWeb, ActivityPositionListActivity::class.java)
                .putExtra("activityId", activityId)
                .putExtra("title", title)
            )
        }
        @JavascriptInterface
        override fun login() {
            // Opens the login route with logout set to true.
            ARouter.getInstance().build("/account/login").withBoolean("logout", true).navigation()
        }
        @JavascriptInterface
        fun jumpIntoOrderList() {
            ARouter.getInstance().build("/app/orderList").navigation()
        }
        @JavascriptInterface
        override fun jumpIntoSubmitOrder(auctionId: Int) {

        }
        @JavascriptInterface
        fun toProdDetail(productId: Int) {
            // A productId of 0 is ignored and opens nothing.
            if (productId != 0)
                ARouter.getInstance().build("/mall/commodity").withInt("id", productId).navigation()
        }
        @JavascriptInterface
        fun toSelectAddress() {
            // Request code 1 here must match the branch in onActivityResult that hands the result
            // to the page.
            ARouter.getInstance().build("/app/MyAddress")
                .withBoolean("select", true)
                .navigation(this@ASelfBuiltMallWeb, 1)
        }
        @JavascriptInterface
        override fun changeTitle(title: String) {
            // The title update is posted to the UI thread, since bridge calls can arrive off the
            // main thread.
            runOnUiThread {
                updateTitle(title)
            }
        }
    }
    /** 开启窗口硬件加速
     */
    private fun initHardwareAccelerate() {
        try {
            if (Build.VERSION.SDK.toInt() >= Build.VERSION_CODES.HONEYCOMB) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            }
        } catch (ignored: Exception) {
        }
    }

    // Field initializer; it runs at construction, but mUrl is only read when a URL is loaded,
    // after initData.
    private val client = object: WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The Boolean from openOnSiteOrInBrowser is returned unchanged, and true tells the
            // WebView that the app has handled the URL itself.
            return openOnSiteOrInBrowser(view, url, mUrl)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            hideLoading()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            showLoading()
        }
    }

    override fun onBackPressed() {
        // The null check covers a back press that arrives before the view is bound.
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns without touching the page.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> {
                if (data!!.getSerializableExtra("position") == null) return
                val address = data.getSerializableExtra("position") as AddressList.ConsigneeListBean
                // Gson serializes the bean into a JSON object literal, so the call becomes
                // javascript:confirmAddress({...}), and the page must define confirmAddress.
                web.loadUrl("javascript:confirmAddress(${Gson().toJson(address)})")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView's resources once the activity is torn down.
        if (web != null) web.destroy()
    }
}
