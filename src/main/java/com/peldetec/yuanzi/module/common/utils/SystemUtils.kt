/*
 * Reads the device model name and renders a view into a bitmap.
 */
package com.peldetec.yuanzi.module.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View

fun getSystemModel(): String {
  return Build.MODEL
}

/**
 * 截取View的图片
 */
fun screenshotView(view: View): Bitmap {
  // RGB_565 keeps no alpha. A view that has not been laid out yet has zero size, and createBitmap
  // throws for it.
  val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
  view.draw(Canvas(bitmap))
  view.isDrawingCacheEnabled = false//清除缓存
  return bitmap
}
