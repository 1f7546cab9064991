/*
 * Hosts a YeePay payment page in an X5 web view and reacts when navigation reaches the result
 * page. initView reads the pay type, url and order and gift extras, closes with a toast when the
 * url is empty, then loads the url with client attached. client keeps every link inside the same
 * view and shows loading from page start to finish. On a url containing PAY_RESULT_SYMBOL, it
 * either queries the order status (mall type) or just closes (auth type). getPayStatus reports
 * gift analytics and opens PayResultActivity, finishing this screen on success or failure.
 */
package com.peldetec.yuanzi

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.Bean.PayStatus
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.x5web.X5WebView
import com.peldetec.yuanzi.net.RetrofitClient

import okhttp3.MediaType
import okhttp3.RequestBody

class YeePayActivity : BaseActivity2() {
    /**
     * 支付方式，商场支付还是实名认证
     */
    private var mYeePayType = YEEPAY_TYPE_MALL
    /**
     * 易宝支付地址
     */
    private var mUrl = ""
    /**
     * 商城订单号
     */
    private var mOrderId: String? = ""
    /**
     * 订单中拥有的赠品个数
     */
    private var giftAllCount: Int? = null
    /**
     * 赠品总金额
     */
    private var giftAllProductAmount: String? = null
    /**
     * 易宝跳转支付结果页
     */
    private val PAY_RESULT_SYMBOL = "https://cash.yeepay.com/wap/query/result"
    override fun getLayoutId(): Int {
        return R.layout.activity_yee_pay
    }

    override fun initTitle(): String? {
        return getString(R.string.yee_pay)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initHardwareAccelerate()
    }

    override fun initView() {
        intent.extras?.let {
            // Falls back to the mall type when "yee_pay_type" is absent; the other values are read
            // from the intent directly.
            mYeePayType = it.getString("yee_pay_type", YEEPAY_TYPE_MALL)
            // The "!!" makes this extra required whenever any extras are present.
            mUrl = intent.getStringExtra("INTENT_YEE_H5_PAY_URL")!!//跳转至易宝的地址
            // Defaults to 0. getPayStatus reports gift events only when this is above 0.
            giftAllCount = intent.getIntExtra("giftAllCount", 0)
            giftAllProductAmount = intent.getStringExtra("giftAllProductAmount")
            //用来走商城的
            if (TextUtils.equals(mYeePayType, YEEPAY_TYPE_MALL)) {
                // Only the mall type stores an order id; for the auth type mOrderId stays "".
                mOrderId = intent.getStringExtra("orderId")
            } else if (TextUtils.equals(mYeePayType, YEEPAY_TYPE_AUTH)) {

            }
        }
        // Without a payment url there is nothing to load, so the screen closes after a toast.
        if (TextUtils.isEmpty(mUrl)) {
            toast("获取支付参数失败")
            finish()
        }
        ivBack.setImageResource(R.mipmap.ic_back)
//        合并toolBar和web
        val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.behavior = AppBarLayout.ScrollingViewBehavior()

        with(findViewById<X5WebView>(R.id.web)) {
            // client is attached before loadUrl so its callbacks also see the first page.
            webViewClient = client
        }
        findViewById<X5WebView>(R.id.web).loadUrl(mUrl)
    }

    private val client = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Loading the url here and returning true keeps every redirect, including the result
            // page, inside this view, where onPageFinished can detect it.
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(webview: WebView?, url: String?) {
            // Pairs with showLoading in onPageStarted, so the indicator covers each page load.
            hideLoading()
            //这里通过跳转的成功url与自定义的url对比 来判断是否支付完成
            if (url != null && url.contains(PAY_RESULT_SYMBOL)) {
                if (TextUtils.equals(mYeePayType, YEEPAY_TYPE_MALL)) {
                    getPayStatus()
                } else if (TextUtils.equals(mYeePayType, YEEPAY_TYPE_AUTH)) {
                    // Auth payments need no status query; reaching the result page simply closes
                    // the screen.
                    finish()

                }
            }
        }

        override fun onPageStarted(webview: WebView?, url: String?, favicon: Bitmap?) {
            showLoading()
        }

    }

    /**
     * 获取支付结果
     */
    private fun getPayStatus() {
        // The body is built by string templating. For example, mOrderId "A1" gives
        // {"orderId":"A1"}.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"orderId\":\"$mOrderId\"}")
        RetrofitClient.getApiService().payStatus(PrefTool.getString("token"), body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<PayStatus?>(this, true) {
                override fun onSuccess(payStatus: PayStatus?) {
                    if (giftAllCount!! > 0) {
                        // Two analytics events: the gift count as a string, and the gift total
                        // amount taken from the intent.
                        MobclickAgent.onEvent(this@YeePayActivity, "giveaway_num", giftAllCount.toString())
                        MobclickAgent.onEvent(this@YeePayActivity, "giveaway_main_money", giftAllProductAmount)
                    }
                    // The awarded number, order amount and power come from the server;
                    // deductAtosCount is forwarded from this screen's intent and defaults to 0.0.
                    startActivity(Intent(this@YeePayActivity, PayResultActivity::class.java).putExtra("orderId", mOrderId)
                            .putExtra("number", payStatus!!.awardAtoshiNumber)
                            .putExtra("money", payStatus.orderAmount)
                            .putExtra("power", payStatus.calculatePower)
                            .putExtra("deductAtosCount", intent.getDoubleExtra("deductAtosCount", 0.0)))
                    finish()
                }

                override fun onFailure(code: Int, errorMsg: String) {
                    super.onFailure(code, errorMsg)
                    // After the base failure handling, the screen closes, so no result page is
                    // shown.
                    finish()
                }
            })
    }

    private fun initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string and must be parsed. Any exception is swallowed,
            // leaving the window without the flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            }
        } catch (ignored: Exception) {

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the X5 web view when the screen goes away; the safe call skips a missing view.
        findViewById<X5WebView>(R.id.web)?.destroy()
    }
}
