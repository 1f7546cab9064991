/*
 * Opens the forget-password screen when the view this listener is attached to is clicked.
 */
package com.peldetec.yuanzi

import android.content.Intent
import android.view.View

internal class ForgetPwdClickListener(private val activity: VerifyOldLoginPwdActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, ForgetActivity::class.java))
    }
}
