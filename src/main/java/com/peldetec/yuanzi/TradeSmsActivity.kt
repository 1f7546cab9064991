/*
 * Collects a verification code before a trade. It shows the stored account masked and labels the
 * page as email if the account contains "@", otherwise as SMS. On request it sends a code and runs
 * a countdown on the button. A non-empty entered code goes back to the caller as RESULT_OK with
 * extra "code". The back arrow and the system back both return RESULT_CANCELED.
 */
package com.peldetec.yuanzi

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.SendSMSUtils
import com.peldetec.yuanzi.module.common.utils.StringUtils
import kotlinx.android.synthetic.main.activity_trade_sms.*

@Route(path = "/app/TradeSmsActivity")
class TradeSmsActivity : BaseActivity() {
    private var account: String? = null
    private var time: CountDownTimerUtils? = null
    companion object {
        /**
         * Request code that callers can use when launching this screen for a result.
         */
        const val REQUEST_CODE_PAYCENTERACTIVITY = 312
    }


    override fun getLayoutId() = R.layout.activity_trade_sms

    override fun initView() {
        iv_back.setOnClickListener { finishPage() }
        btn_get.setOnClickListener{ getSms() }
        btn_go.setOnClickListener {
            // An empty input keeps the page open and shows a toast instead of returning.
            if (TextUtils.isEmpty(et_code.text.toString())){
                toast("请输入验证码")
            }else{
                val intent = Intent()
                intent.putExtra("code",et_code.text.toString())
                setResult(Activity.RESULT_OK,intent)
                finish()
            }

        }
    }

    override fun initData() {
        account = PrefTool.getString("accountId")
        if (account!!.contains("@")) {
            tv_title.text = "邮箱验证"
            tv_account.text = "邮箱号：${StringUtils.removeSensitiveInfo(account)}"
        } else {
            tv_title.text = "短信验证"
            tv_account.text = "手机号：${StringUtils.removeSensitiveInfo(account)}"
        }
    }

    override fun onBackPressed() {
        finishPage()
    }

    private fun finishPage(){
        // Hands the launching intent back as the result data along with the cancel code.
        setResult(Activity.RESULT_CANCELED,intent)
        finish()
    }

    private fun getSms(){
        // Stops any earlier countdown before creating a new one, so repeated taps don't leave
        // several timers driving btn_get.
        if (time != null){
            time?.cancle()
        }
        time = CountDownTimerUtils(btn_get, "秒", 1 * 60 * 1000, 100)
        SendSMSUtils.sendMSS(this, true, account, time!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels and releases the timer on destroy so it stops updating btn_get after the screen
        // is gone.
        if (time != null){
            time?.cancel()
            time = null
        }
    }
}
