/*
 * Switches the old-password field between showing its characters and masking them, based on the
 * check state of the button. Checked applies a transformation that shows the text; unchecked masks
 * it again. Only the display changes, never the field's content.
 */
package com.peldetec.yuanzi

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import kotlinx.android.synthetic.main.activity_verify_login_oldpwd.*

internal class PwdVisibilityListener(private val activity: VerifyOldLoginPwdActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.et_old.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            activity.et_old.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }
}
