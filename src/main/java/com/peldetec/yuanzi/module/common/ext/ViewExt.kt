/*
 * Shows a non-empty message as a centered toast when it has fewer than 15 characters, and
 * otherwise as a dialog that holds the full text.
 */
package com.peldetec.yuanzi.module.common.ext

import android.content.Context
import com.peldetec.yuanzi.module.common.dialog.CommonTitleContentDialog
import com.peldetec.yuanzi.module.common.utils.ToastUtils

/**
 * 短文本用居中 toast 提示，长文本用对话框展示
 */
fun String.toast(context: Context) {
    if (this.isEmpty()) return
    if (this.length < 15) {
        ToastUtils.centerToast(this)
    } else {
        CommonTitleContentDialog.Builder(context)
            .setDialogContent(this)
            .create()
            .show()
    }
}

/**
 * Gives Java callers a plain function named toastTo that takes the message and context as
 * arguments.
 */
@JvmName("toastTo")
fun toast(msg: String, context: Context) = msg.toast(context)
