/*
 * First step of account recovery, in one of two modes chosen by the "type" intent extra: 1 asks
 * for an email plus a code sent through a verification dialog, and any other value asks for an ID
 * card number. Submitting checks the input locally, then calls mModel.recallCheck. The
 * recallCheck() view callback then opens ARecallSecond with the type and the entered old phone.
 * The screen is registered with EventBus from initData until onDestroy, and closes itself when a
 * "BACK" string is posted.
 */
package com.peldetec.yuanzi.Activity.recall

import android.os.Bundle
import android.view.View

import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.Utils.AccountCheckUtils
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.helper.VerifyCodeHelper
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.ViewUtils

import kotlinx.android.synthetic.main.activity_arecall_first.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 邮箱/身份证找回
 *
 */
class ARecallFirst : BaseMvpActivity<CRecall.PRecall, CRecall.MRecall>(), CRecall.IRecall {
    /**
     * Starts at 0, but initData overwrites it with a default of 1, so a missing extra means email
     * mode.
     */
    private var type = 0
    private var oldPhone = ""
    private var email = ""
    /**
     * Assigned only after a valid email is entered for sending a code, and a fresh timer is made
     * on each such press.
     */
    private lateinit var time: CountDownTimerUtils

    override fun getLayoutId() = R.layout.activity_arecall_first

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // initTitle and initView both branch on type, so they rely on it being set here first.
        type = intent.getIntExtra("type", 1)
    }

    override fun initTitle() = if (type == 1) "邮箱找回" else "身份证找回"

    override fun initView() {
        // ID card mode needs no emailed code, so the email and code rows are hidden.
        if (type != 1) {
            et_recall_email.visibility = View.GONE
            rl_recall_sms.visibility = View.GONE
            et_recall_id_card.visibility = View.VISIBLE
        }
        bt_recall_sms1.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (ViewUtils.isFastDoubleClick(500)) return
                email = et_recall_email.text.toString().trim()
                if (AccountCheckUtils.checkEmail(email) == "OK") {
                    // Counts down 60,000 ms in 100 ms ticks on the send button itself.
                    time = CountDownTimerUtils(bt_recall_sms1, "秒", (1000*60).toLong(), 100)
                    VerifyCodeHelper(this@ARecallFirst).showVerifyDialog(this@ARecallFirst, et_recall_email.text.toString().trim(), 1, time)
                }else toast("请输入正确的邮箱账号")
            }
        })

        bt_recall_email_finish.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (ViewUtils.isFastDoubleClick(500)) return
                ViewUtils.clickSureBtnHideSoftInput(this@ARecallFirst)
                oldPhone = et_recall_email_old_phone.text.toString().trim()
                // Email mode checks in order: email format, then a non-empty code, then the old
                // phone.
                if (type == 1){
                    email = et_recall_email.text.toString().trim()
                    if (AccountCheckUtils.checkEmail(email) != "OK") {
                        toast("请输入正确的邮箱账号")
                        return
                    }
                    val smsCode = et_recall_sms1.text.toString().trim()
                    if (smsCode.isEmpty()) toast("请输入验证码")
                    else if (oldPhone.isNotEmpty() && AccountCheckUtils.checkPhone(oldPhone))mModel.recallCheck(1, oldPhone, email, et_recall_sms1.text.toString(), "")
                    else toast("请输入正确的已找回手机号")
                }else{
                    val idCard = et_recall_id_card.text.toString().trim()
                    // Mode 2 passes an empty email, and still passes the text of the hidden code
                    // field.
                    if (idCard.isEmpty()) toast("请输入身份证号")
                    else if (oldPhone.isNotEmpty() && AccountCheckUtils.checkPhone(oldPhone))mModel.recallCheck(2, oldPhone, "", et_recall_sms1.text.toString(), et_recall_id_card.text.toString().trim())
                    else toast("请输入正确的已找回手机号")
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String?) {
        // Any other string posted on the bus is ignored.
        if (msg != null && msg == "BACK")  finish()
    }

    override fun recallCheck() {
        // type is sent as a string, with the old phone under "content".
        startActivity<ARecallSecond>("type", type.toString(), "content", oldPhone)
    }

    /**
     * This screen does nothing for this callback.
     */
    override fun recall() {}

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
