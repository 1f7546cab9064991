/*
 * Starts the old login-password check and passes the entry tag from startAction on as isFrom.
 * initView immediately opens the shared verification-code screen with the stored accountId and the
 * field's current text, then finishes. setNetCheckOldPwd is the path triggered by
 * OldPwdSubmitListener. It sends the typed password through SecurityUtils.getCString to the
 * server. Only on success does it open the same code screen, this time with the typed password,
 * and finish.
 */
package com.peldetec.yuanzi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import com.peldetec.yuanzi.net.RetrofitClient
import kotlinx.android.synthetic.main.activity_verify_login_oldpwd.*

class VerifyOldLoginPwdActivity : BaseActivity2() {

    var isFrom = ""

    override fun initData(savedInstanceState: Bundle?) {
        // Throws if the launching intent lacks this extra; startAction always sets it.
        isFrom = intent.getStringExtra("bundle_verify_from")!!
    }

    override fun initView() {
        val other = Bundle()
        // This reads the field's text during setup, before the user has typed anything.
        other.putString("oldPassword", et_old.text.toString())
        CommonVerificationCodeNewActivity.startAction(
            this,
            isFrom,
            PrefTool.getString("accountId"),
            other
        )
        // Finishing here closes this screen right after the code screen is launched.
        finish()
    }

    //校验旧密码
    internal fun setNetCheckOldPwd() {
        val maps = HashMap<String, String>()
        // Only the value returned by getCString is sent; the raw text is kept for the next screen.
        maps["password"] = SecurityUtils.getCString(et_old.text.toString())
        RetrofitClient.getApiService()
            .checkOldLoginPwd(mapToRequestBody(maps))
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<Empty>(this) {
                override fun onSuccess(t: Empty?) {
                    //旧密码校验通过后进入验证码界面
                    val other = Bundle()
                    // The plain typed password, not the getCString value, goes to the code screen.
                    other.putString("oldPassword", et_old.text.toString())
                    CommonVerificationCodeNewActivity.startAction(
                        this@VerifyOldLoginPwdActivity,
                        isFrom,
                        PrefTool.getString("accountId"),
                        other
                    )
                    finish()
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verify_login_oldpwd
    }

    override fun initTitle(): String ?{
        return "修改密码"
    }

    companion object {

        @JvmStatic
        fun startAction(activity: Activity, isFrom: String) {
            val newIntent = Intent(activity, VerifyOldLoginPwdActivity::class.java)
            newIntent.putExtra("bundle_verify_from", isFrom)
            activity.startActivity(newIntent)
        }
    }


}
