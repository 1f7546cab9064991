/*
 * Web page screen built on BaseWebActivity. start passes the address as the "url" extra, and
 * getUrl reads it back, falling back to an empty string when the extra is absent.
 */
package com.peldetec.yuanzi.module.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * 打开 intent 中 "url" 的网页，标题取网页标题
 */
class WebActivity : BaseWebActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url))
        }
    }

    override fun getUrl(): String = intent.getStringExtra("url") ?: ""

    override fun initData(savedInstanceState: Bundle?) {
    }
}
