/*
 * Receives an activity's outcome, either result data or no result.
 */
package com.peldetec.wangzhuan.common.utils.activityresult

import android.content.Intent

/**
 * Activity的回调监听
 */
interface IntentResultCallback {
    fun finishWithResult(data: Intent?)
    fun finishNoResult()
}
