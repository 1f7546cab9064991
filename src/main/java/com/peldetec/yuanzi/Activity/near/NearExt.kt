/*
 * Adds an Activity extension that starts a given activity class with one String extra.
 */
package com.peldetec.yuanzi.Activity.near

import android.app.Activity
import android.content.Intent

// 带一个字符串参数跳转
fun Activity.startActivityWithData(cls: Class<*>, key: String, value: String) {
    startActivity(Intent(this, cls).putExtra(key, value))
}
