/*
 * Handles the submit tap on the old-password screen. It first hides the soft keyboard. If the
 * old-password field is empty it shows a prompt; otherwise it hands off to the activity's server
 * check in setNetCheckOldPwd.
 */
package com.peldetec.yuanzi

import android.text.TextUtils
import android.view.View
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import kotlinx.android.synthetic.main.activity_verify_login_oldpwd.*

internal class OldPwdSubmitListener(private val activity: VerifyOldLoginPwdActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        ViewUtils.clickSureBtnHideSoftInput(activity)
        if (TextUtils.isEmpty(activity.et_old.text.toString())) {
            activity.toast("请输入原密码")
        } else {
            activity.setNetCheckOldPwd()
        }
    }
}
