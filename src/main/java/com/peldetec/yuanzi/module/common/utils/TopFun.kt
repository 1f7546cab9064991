/*
 * Runs a block on the main thread after a delay in milliseconds, whichever thread calls it.
 */
package com.peldetec.yuanzi.module.common.utils

import android.os.Handler
import android.os.Looper

/**
 * 延时
 */
fun tPostDelay(delay: Long, block: () -> Unit) {
  val handler = Handler(Looper.getMainLooper())
  handler.postDelayed({
    block()
  }, delay)
}
