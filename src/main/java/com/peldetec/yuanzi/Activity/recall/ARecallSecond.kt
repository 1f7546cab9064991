/*
 * Second step of account recovery: the user enters a new phone number, an SMS code and a new
 * password twice, and the screen submits them with the recovery content it was started with. The
 * `type` extra picks the title. The `content` extra is passed unchanged to `mModel.recall`. Each
 * password field has its own clear icon and show/hide eye, each driven by a separate flag. When
 * the `recall` view callback fires, the screen posts "BACK" on EventBus and closes.
 */
package com.peldetec.yuanzi.Activity.recall

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.Utils.AccountCheckUtils
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.helper.VerifyCodeHelper
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.RegexUtils
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import com.peldetec.yuanzi.module.common.utils.afterTextChanged
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import kotlinx.android.synthetic.main.activity_arecall_second.*
import org.greenrobot.eventbus.EventBus

class ARecallSecond : BaseMvpActivity<CRecall.PRecall, CRecall.MRecall>(), CRecall.IRecall {

    /**
     * True while the first password field shows plain text. Each eye tap flips it, and it picks
     * which icon and transformation are applied.
     */
    private var canSeePsd : Boolean = false
    private var canSeePsdAgain = false
    /**
     * Created anew on every SMS tap that passes the phone check, so each verification request gets
     * its own countdown bound to the SMS button.
     */
    private lateinit var time: CountDownTimerUtils
    /**
     * Read in initData, falling back to "1" when the extra is missing. "1" gives the
     * email-recovery title; any other value gives the ID-card title.
     */
    private var type = ""
    /**
     * Overwritten from the phone field on both the SMS and finish taps, so it always holds the
     * latest trimmed entry.
     */
    private var phone = ""


    override fun initData(savedInstanceState: Bundle?) {
        type = intent.getStringExtra("type") ?: "1"
    }

    override fun initTitle(): String {
        return if (type == "1") "邮箱找回" else "身份证找回"
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_arecall_second
    }

    override fun initView() {

        // The clear icon is visible only while the field holds at least one character.
        et_recall_password.afterTextChanged {
            if (it.isEmpty()) {
                iv_close_password.visibility = View.GONE
            } else {
                iv_close_password.visibility = View.VISIBLE
            }
        }
        et_recall_password_again.afterTextChanged {
            if (it.isEmpty()) {
                iv_close_password2.visibility = View.GONE
            } else {
                iv_close_password2.visibility = View.VISIBLE
            }
        }
        iv_close_password.setOnClickListener {
            // Taps within 500 ms of the previous one are ignored.
            if (ViewUtils.isFastDoubleClick(500)) return@setOnClickListener
            et_recall_password.setText("")
        }
        iv_close_password2.setOnClickListener {
            if (ViewUtils.isFastDoubleClick(500)) return@setOnClickListener
            et_recall_password_again.setText("")
        }
        iv_set_pwd_hide_show.setOnClickListener {
            if (ViewUtils.isFastDoubleClick(500)) return@setOnClickListener
            if (canSeePsd) {
                canSeePsd = false
                et_recall_password.transformationMethod = PasswordTransformationMethod.getInstance()
                // Swapping the transformation can move the cursor, so it is put back at the
                // trimmed length. For "abc  " that is position 3, before the trailing spaces.
                et_recall_password.setSelection(et_recall_password.text.toString().trim().length)
                iv_set_pwd_hide_show.setImageResource(R.drawable.ic_close_eye)
            } else {
                canSeePsd = true
                et_recall_password.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                et_recall_password.setSelection(et_recall_password.text.toString().trim().length)
                iv_set_pwd_hide_show.setImageResource(R.drawable.ic_open_eye)
            }
        }
        iv_set_pwd_again_hide_show.setOnClickListener {
            if (ViewUtils.isFastDoubleClick(500)) return@setOnClickListener
            if (canSeePsdAgain) {
                canSeePsdAgain = false
                et_recall_password_again.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                et_recall_password_again.setSelection(
                    et_recall_password_again.text.toString().trim().length
                )
                iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_close_eye)
            } else {
                canSeePsdAgain = true
                et_recall_password_again.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                et_recall_password_again.setSelection(
                    et_recall_password_again.text.toString().trim().length
                )
                iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_open_eye)
            }
        }
        bt_recall_sms2.setOnClickListener {
            if (ViewUtils.isFastDoubleClick(500)) return@setOnClickListener
            phone = et_recall_new_phone.text.toString().trim()
            if (!AccountCheckUtils.checkPhone(phone)) {
                toast("请输入正确的手机号")
            } else {
                // The countdown runs 60000 ms with a 100 ms tick and shows its text on the SMS
                // button. It is handed to the verify dialog along with the phone number.
                time = CountDownTimerUtils(bt_recall_sms2, "秒", 60000L, 100L)
                VerifyCodeHelper(this).showVerifyDialog(
                    this,
                    et_recall_new_phone.text.toString().trim(),
                    0,
                    time
                )
            }
        }
        bt_recall_finish.setOnClickListener {
            if (ViewUtils.isFastDoubleClick(500)) return@setOnClickListener
            ViewUtils.clickSureBtnHideSoftInput(this)
            phone = et_recall_new_phone.text.toString().trim()
            // Checks run in order, and only the first failure is toasted: phone, then code, then
            // both passwords present, then match, then password rule.
            if (phone.isEmpty() || !AccountCheckUtils.checkPhone(phone)) {
                toast("请正确输入手机号")
            } else if ((et_recall_sms2.text.toString().trim().isEmpty())) {
                toast("请输入验证码")
            } else if (et_recall_password.text.toString().trim().isEmpty()) {
                toast("请输入密码")
            } else if (et_recall_password_again.text.toString().trim().isEmpty()) {
                toast("请再次输入密码")
            } else if (et_recall_password.text.toString() != et_recall_password_again.text.toString()) {
                toast("两次密码不一致")
            } else if (!RegexUtils.checkRegexPwd(et_recall_password.text.toString())) {
                this.toast(this.getString(R.string.toast_pwd_condition))
            } else {
                // `!!` throws if the starting intent lacks a `content` extra.
                val content = intent.getStringExtra("content")!!
                // The password goes through SecurityUtils.getCString before sending. The SMS code
                // is sent untrimmed.
                mModel.recall(content, phone, SecurityUtils.getCString(et_recall_password.text.toString()),et_recall_sms2.text.toString())
            }
        }
    }

    /**
     * Success callback. Broadcasting the plain string "BACK" lets other subscribers react before
     * this screen finishes.
     */
    override fun recall() {
        EventBus.getDefault().post("BACK")
        finish()
    }

    /**
     * No work is done for this callback on this screen.
     */
    override fun recallCheck() {
    }
}
