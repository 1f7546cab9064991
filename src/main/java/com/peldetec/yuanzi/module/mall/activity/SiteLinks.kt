package com.peldetec.yuanzi.module.mall.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.tencent.smtt.sdk.WebView

/**
 * For a WebViewClient's shouldOverrideUrlLoading: a link on the site of siteUrl opens in the view,
 * any other site goes to the browser, away from the view's JS bridge. Always handled, so true.
 */
fun Activity.openOnSiteOrInBrowser(view: WebView, url: String, siteUrl: String): Boolean {
    val host = Uri.parse(url).host
    if (host != null && host.equals(Uri.parse(siteUrl).host, ignoreCase = true)) {
        view.loadUrl(url)
    } else {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ignored: ActivityNotFoundException) {
        }
    }
    return true
}
