/*
 * Shows a web page in an X5 WebView built from intent extras. initData turns on hardware
 * acceleration and attaches the client. It then joins bannerLink and activityId into one URL,
 * exposes a JsInterface to page script as "Android" and loads the page. The client keeps every
 * navigation inside the WebView and shows the loading indicator from page start until page finish.
 * Page script can call cancelDialog to close the activity, and onDestroy releases the WebView.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.webkit.JavascriptInterface

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.peldetec.yuanzi.module.common.Interface.JsInterface
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.x5web.X5WebView
import com.peldetec.yuanzi.module.mall.R

import kotlinx.android.synthetic.main.activity_settle_in.*

class WebActivity : BaseActivity2() {
    private  var mTitle: String? = null
    private  var mUrl: String? = null
    private var mActivityId:String? = null
    override fun getLayoutId() = R.layout.activity_settle_in

    override fun initData(savedInstanceState: Bundle?) {
        //硬件加速
        initHardwareAccelerate()
        mUrl = intent.getStringExtra("bannerLink")
        mActivityId = intent.getStringExtra("activityId")
        web.webViewClient = client
        mUrl = mUrl+mActivityId
        // The interface is registered before loadUrl, so the object exists when the page's script
        // first runs.
        web.addJavascriptInterface(setJsInterface(), "Android")
        Log.e("WebActivity","mActivityId =="+mActivityId)
        web.loadUrl(mUrl)
    }

    override fun initView() {
        ivBack.setImageResource(R.mipmap.ic_back)
        var lp = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.MATCH_PARENT
        )
        lp.behavior = AppBarLayout.ScrollingViewBehavior()

    }

    override fun initTitle(): String? {
        mTitle = intent.getStringExtra("title")
        // "活动" is the fallback when no title extra is given or it is empty.
        return if (TextUtils.isEmpty(mTitle)) "活动" else mTitle
    }


    private val client = object : WebViewClient() {
        // Loading the URL in the same view and returning true keeps links inside this activity
        // instead of handing them to an outside browser.
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
            view.loadUrl(url)
            //相应完成返回true
            return true
        }

        // Pairs with onPageStarted: every page start shows the loading indicator and every finish
        // hides it.
        override fun onPageFinished(view: WebView?, url: String?) {
            hideLoading()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            showLoading()


        }
    }


    private fun setJsInterface(): JsInterface {
        return object : JsInterface(this) {
            /**
             * web点击取消按钮时关闭页面
             */
            @JavascriptInterface
            override fun cancelDialog() {
              finish()

            }

        }
    }

    /**
     * 硬件加速
     */
    private fun initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is the API level as a string. If parsing fails, the catch swallows
            // the error and the flag is left unset.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (web != null) {
            // Releases the WebView's resources once the activity is torn down.
            web.destroy()
        }
    }
}
