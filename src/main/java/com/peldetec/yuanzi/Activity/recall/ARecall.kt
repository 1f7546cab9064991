/*
 * Offers two account-recovery routes, each opening ARecallFirst with an integer "type" extra: 1
 * from the email bar, 2 from the ID card bar. The screen closes itself when a "BACK" string is
 * posted on the EventBus. It registers in initData and unregisters in onDestroy, which bounds when
 * it receives events.
 */
package com.peldetec.yuanzi.Activity.recall

import android.content.Intent
import android.os.Bundle
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import com.peldetec.yuanzi.module.common.widget.SettingBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ARecall:BaseActivity2() {
    override fun getLayoutId(): Int {
       return R.layout.activity_arecall
    }

    override fun initTitle(): String {
       return "账号找回"
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        val sb_recall_email = findViewById<SettingBar>(R.id.sb_recall_email);

        sb_recall_email.setOnClickListener {
            // Taps that isFastDoubleClick(500) reports as too quick are skipped, so rapid taps do
            // not stack several ARecallFirst screens.
            if (!ViewUtils.isFastDoubleClick(500)){
                startActivity(
                    Intent(this, ARecallFirst::class.java).putExtra("type", 1)
                )
            }
        }
        val sb_recall_idCard= findViewById<SettingBar>(R.id.sb_recall_idCard);
        sb_recall_idCard.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)){
                startActivity(
                    Intent(this, ARecallFirst::class.java).putExtra("type", 2)
                )
            }
        }
    }

    /**
     * Any String posted to the default bus arrives here on the main thread. Only an exact "BACK"
     * match acts; null and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(msg: String?) {
        if (msg != null) {

            if (msg!!.equals("BACK")) {
                toast("找回成功，请直接用手机号登录")
                finish()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initData. Without it, the bus would keep delivering
        // events to the destroyed activity and keep it referenced.
        EventBus.getDefault().unregister(this)
    }



}
