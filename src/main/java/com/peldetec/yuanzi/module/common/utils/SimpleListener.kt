/*
 * Kotlin extension helpers for common UI chores: click handlers, throttled clicks, an after-change
 * text listener, starting an activity, and runtime permission requests through PermissionX. The
 * two requestPermission versions share the same logic. They differ only in the host passed to
 * PermissionX.init and the Activity used for the denial toast.
 */
package com.peldetec.yuanzi.module.common.utils

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.ext.toast

/**
 * 简单的点击事件
 * @receiver View
 * @param onViewClicked Function1<View, Unit>
 */
fun View.click(onViewClicked: (View) -> Unit) {
    // Each call replaces any click listener already set on the view.
    this.setOnClickListener {
        onViewClicked(it)
    }
}

/**
 * 快速点击的单个事件
 * @receiver View
 * @param onViewClicked Function1<View, Unit>
 */
fun View.singleClick(onViewClicked: (View) -> Unit) {
    this.setOnClickListener {
        // A click is dropped whenever ViewUtils.isFastDoubleClick reports a repeat within the
        // threshold 500, so rapid taps run the action once.
        if (!ViewUtils.isFastDoubleClick(500)) {
            onViewClicked(it)
        }
    }
}

/**
 * 输入内容发生改变后的监听
 * @receiver EditText
 * @param afterTextChanged Function1<String, Unit>
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // This adds a watcher rather than replacing one, so calling it twice on one EditText fires
    // both callbacks.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Only the final text is forwarded. A null Editable reaches the callback as the string
            // "null", because of Kotlin's toString on null.
            afterTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * 简单的跳转
 * @receiver Activity
 * @param targetActivity Class<out Activity>
 */
fun Activity.start(targetActivity: Class<out Activity>) {
    // Launches with a plain explicit Intent carrying no extras.
    this.startActivity(Intent(this, targetActivity))
}


/**
 * 权限申请
 * @receiver FragmentActivity
 * @param permissions ArrayList<String>
 * @param isShow Boolean
 * @param method Function0<Unit>
 */
fun FragmentActivity.requestPermission(
    permissions: ArrayList<String>, isShow: Boolean = false, method: () -> Unit
) {
    // The explain and forward-to-settings handlers are empty, so neither a rationale nor a
    // settings prompt is shown.
    PermissionX.init(this).permissions(permissions).onExplainRequestReason { _: ExplainScope, _: List<String> ->
    }.onForwardToSettings { _: ForwardScope, _: List<String> ->
    }.request { allGranted: Boolean, grantedList: List<String?>, deniedList: List<String?>? ->
        if (allGranted || grantedList.isNotEmpty()) {
            // The action runs if any permission is granted. Example: asking for camera and storage
            // with only camera granted still calls method.
            method()
        } else {
            if (isShow) {
                // Shown only when nothing was granted and isShow is true. The denied list is
                // inserted in list form, e.g. "[android.permission.CAMERA]".
                toast(
                    "您拒绝了" + deniedList + "权限，需要用到该的相关功能将无法使用",
                    this
                )
            }
        }
    }
}

/**
 * Same rules as the FragmentActivity version, with the fragment as the PermissionX host.
 */
fun BaseFragment.requestPermission(
    permissions: ArrayList<String>, isShow: Boolean = false, method: () -> Unit
) {
    PermissionX.init(this).permissions(permissions).onExplainRequestReason { _: ExplainScope, _: List<String> ->
    }.onForwardToSettings { _: ForwardScope, _: List<String> ->
    }.request { allGranted: Boolean, grantedList: List<String?>, deniedList: List<String?>? ->
        if (allGranted || grantedList.isNotEmpty()) {
            method()
        } else {
            if (isShow) {
                // requireActivity() throws if the fragment is no longer attached when the result
                // arrives.
                toast(
                    "您拒绝了" + deniedList + "权限，需要用到该的相关功能将无法使用",
                    requireActivity()
                )
            }
        }
    }
}
