/*
 * Exposes methods that page scripts can call through a WebView. The base versions read login data
 * from preferences, open ARouter routes, update the title or finish the hosting activity. The
 * empty ones do nothing until a page-specific subclass overrides them. Every method is open, so a
 * subclass replaces only the calls its page handles.
 */
package com.peldetec.yuanzi.module.common.Interface

import android.app.Activity
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory

/**
 * 网页调用的 js 接口（注册名 "Android"），各页面按需重写
 */
open class JsInterface(private val activity: Activity) {

    @JavascriptInterface
    open fun changeTitle(title: String) {
        // WebView calls JavascriptInterface methods on a background thread, so the title change is
        // posted to the UI thread. An activity that is not a BaseActivity2 ignores the call.
        activity.runOnUiThread { (activity as? BaseActivity2)?.updateTitle(title) }
    }

    /**
     * Empty here; a subclass that overrides it receives the title and its colour.
     */
    @JavascriptInterface
    open fun changeTitleDesc(title: String, color: String) {
    }

    @JavascriptInterface
    open fun cancelDialog() {
        // Finishes the whole hosting activity rather than dismissing anything inside it.
        activity.finish()
    }

    @JavascriptInterface
    open fun login() {
        ARouter.getInstance().build("/account/login").navigation()
    }

    @JavascriptInterface
    open fun getUserId(): String {
        // Returns whatever PrefTool stores under USERID; the value for a missing entry is up to
        // PrefTool.
        return PrefTool.getString(PrefTool.USERID)
    }

    @JavascriptInterface
    open fun getToken(): String {
        return PrefTool.getString(PrefTool.TOKEN)
    }

    @JavascriptInterface
    open fun getDeviceToken(): String {
        return DeviceUuidFactory.getUuid(activity)
    }

    @JavascriptInterface
    open fun intoMallHome() {
        ARouter.getInstance().build("/mall/home").navigation()
    }

    @JavascriptInterface
    open fun jumpIntoActivity(activityId: String, title: String) {
    }

    @JavascriptInterface
    open fun jumpIntoSubmitOrder(auctionId: Int) {
    }

    @JavascriptInterface
    open fun getDownLoadParams(params: String) {
    }

    @JavascriptInterface
    open fun showImgDialog() {
    }

    @JavascriptInterface
    open fun savePicToAlbum(url: String) {
    }

    @JavascriptInterface
    open fun intoIDCardVerify() {
    }
}
