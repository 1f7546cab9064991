package com.peldetec.yuanzi.Activity.near

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.TextView

// 带一个字符串参数跳转
fun Activity.startActivityWithData(cls: Class<*>, key: String, value: String) {
    startActivity(Intent(this, cls).putExtra(key, value))
}

// 文字左侧图标，保留其余三边
fun TextView.setLeftDrawable(drawable: Drawable?) {
    val drawables = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3])
}
