/*
 * Runs two environment checks. Each one clears all stored preferences when it triggers.
 */
package com.peldetec.yuanzi.module.common.helper

import android.annotation.SuppressLint
import android.net.LocalServerSocket

import com.socks.library.KLog
import com.peldetec.yuanzi.module.common.utils.PrefTool

import java.lang.reflect.Proxy

object SingleLoginManager {

    val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { this }

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun isProxyClass() = try {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val activityThread =
            activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null)
        val mPms = activityThreadClass.getDeclaredField("sPackageManager").apply {
            isAccessible = true
        }
        val mPmsInstance = mPms.get(activityThread)
        //动态代理实现类
        val isProxy = Proxy.isProxyClass(mPmsInstance::class.java)
        if (isProxy) {
            PrefTool.clear()
            KLog.e("isProxyClass", "---isProxyClass")
        }
        false
    } catch (e: Exception) {
        PrefTool.clear()
        KLog.e("isProxyClass", e.message)
        true
    }

    //多开问题
    var ftSearchDoubleOpen = ""

    /**
     * Binding the fixed local socket name throws if another process already holds it, and that
     * gives true. Any non-empty ftSearchDoubleOpen skips the check and gives false.
     */
    fun isDoubleOpen() = try {
        if (ftSearchDoubleOpen.isEmpty()) {
            LocalServerSocket("checkDoubleOpen")
            KLog.e("---", "---")
        }
        false
    } catch (e: Exception) {
        PrefTool.clear()
        KLog.e("isDoubleOpen", e.message)
        true
    }

}
