/*
 * Opens a URL with ACTION_VIEW in whatever app handles it; a null or empty URL returns without
 * doing anything.
 */
package com.peldetec.yuanzi.module.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 用外部浏览器打开链接
 */
fun openLinkWithOut(context: Context, url: String?) {
    if (url.isNullOrEmpty()) return
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
