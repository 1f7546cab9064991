/*
 * Hides the soft keyboard for an Activity, gives access to the application context, and wraps
 * lists of ids into request bodies, each under its own key, through mapToRequestBody.
 */
@file:JvmName("ExpandActivityKt")

package com.peldetec.yuanzi.module.common.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

import com.peldetec.yuanzi.module.common.base.BaseApplication

import okhttp3.RequestBody

//隐藏键盘
fun Activity.hideSoftInput() = apply {
    // Returns the Activity through apply so calls can be chained; any exception while hiding is
    // printed, not thrown.
    try {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
        if (inputMethodManager is InputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getContext(): Context {
    return BaseApplication.getApplication()
}

fun getParamsAddress(idList: ArrayList<Int>?): RequestBody {
    val map = HashMap<String, Any>()

    // A null list is sent as an empty list, so the key is always present.
    map["productList"] = idList ?: arrayListOf<Int>()

    return mapToRequestBody(map)
}

fun getParamsEaseGoods(idList: ArrayList<Int>?): RequestBody {
    val map = HashMap<String, Any>()

    map["skuIdList"] = idList ?: arrayListOf<Int>()

    return mapToRequestBody(map)
}
