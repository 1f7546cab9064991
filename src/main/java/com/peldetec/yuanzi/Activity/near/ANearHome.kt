/*
 * Shows a refreshable list of nearby users, a new-message strip and a settings popup. On start it
 * asks the presenter to log in, and the loginSuccess callback then has the model fetch the nearby
 * list and new messages. Results come back through getNearList, newMessage, noPermissions and
 * getNearPayInfo. Pull-to-refresh reruns the whole login path through initData, and the popup must
 * be built in initView before the title button can toggle it.
 */
package com.peldetec.yuanzi.Activity.near

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.liuchunshuang.lcsdialog.LcsDialog
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.Bean.near.NearPayInfo
import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ViewUtils

import kotlinx.android.synthetic.main.activity_anear_home.*

class ANearHome : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl {
    // A single adapter instance that getNearList fills with fresh data on each load.
    private val adapter = NearUserListAdapter()
    // Assigned in initSettingPop, which initView calls first, and showSettingPop relies on it
    // being set.
    private lateinit var sPop:PopupWindow

    override fun initData(savedInstanceState: Bundle?) {
        // Also the refresh entry point, so each pull logs in again before anything reloads.
        mPresenter.nearLogin(this)
    }

    override fun loginSuccess(info: NearUserInfo) {
        mModel.getNearList()
        // Uses the id saved under "nearid", and the results arrive in newMessage.
        mModel.getNewMessage(PrefTool.getString("nearid"),0)
    }

    override fun initView() {
        // Must run before anything can call showSettingPop, because sPop is lateinit.
        initSettingPop()
        ivRight.background = ContextCompat.getDrawable(this,R.mipmap.ic_more)
        this@ANearHome.findViewById<ImageView>(com.peldetec.yuanzi.module.common.R.id.iv_back).setOnClickListener {
            ActivityManager.back2Main(this@ANearHome)
        }
        if (" ".isNotEmpty()) {
            this@ANearHome.findViewById<TextView>(com.peldetec.yuanzi.module.common.R.id.tv_right).text = " "
            this@ANearHome.findViewById<TextView>(com.peldetec.yuanzi.module.common.R.id.tv_right).visibility = View.VISIBLE
            this@ANearHome.findViewById<TextView>(com.peldetec.yuanzi.module.common.R.id.tv_right).setOnClickListener {
                showSettingPop()
            }
        }
        rv_near.adapter = adapter
        setRefresh()
        ll_near_msg_new.setOnClickListener {
            // The 500 ms guard drops repeated taps so only one list screen opens.
            if (!ViewUtils.isFastDoubleClick(500)) {
                val intent = Intent(this@ANearHome, ANearMsgList::class.java)
                intent.putExtra("type", 0)
                startActivity(intent)
                // Hides the strip after opening the list with type 0, until newMessage shows it
                // again.
                ll_near_msg_new.visibility = View.GONE
            }
        }
    }

    private fun initSettingPop(){
        val view = View.inflate(this@ANearHome,R.layout.pop_near_setting,null)
        // The width and height come from dimension resources and are truncated from float pixels
        // to Int.
        sPop = PopupWindow(view,resources.getDimension(R.dimen.qb_px_222).toInt(),resources.getDimension(R.dimen.qb_px_242).toInt())
        sPop.setOutsideTouchable(true)
        view.findViewById<View>(R.id.tv_near_setting_msg).setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                startActivity(Intent(this@ANearHome, ANearMsgList::class.java))
                sPop.dismiss()
            }
        }
        view.findViewById<View>(R.id.tv_near_setting_board).setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                val intent = Intent(this@ANearHome, ANearBoardList::class.java)
                // Passes the saved near id, falling back to the given default when none is stored.
                intent.putExtra("id", PrefTool.getString("nearid",""))
                startActivity(intent)
                sPop.dismiss()
            }
        }
        view.findViewById<View>(R.id.tv_near_setting_setting).setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                startActivity(Intent(this@ANearHome, ANearSetting::class.java))
                sPop.dismiss()
            }
        }
    }

    private fun setRefresh() {
        // Load-more is off, and a refresh only reruns initData, so the whole login-then-fetch
        // chain repeats.
        srl_near_home.setEnableLoadMore(false)
        srl_near_home.setRefreshHeader(ClassicsHeader(this@ANearHome))
        srl_near_home.setOnRefreshListener{
            initData(null)
        }
    }

    private fun showPayDialog(){
        val dialog = LcsDialog(this)
        dialog.setTitle("VIP权限已过期，是否续费")
            .setPositive("去续费")
            .setNegative("取消")
            .withStyle(R.style.Dialog_Blue)
            .setListener(object :LcsDialog.LcsSimpleListener(){
                override fun cancel() {
                    dialog.dismiss()
                }
                override fun sure() {
                    dialog.dismiss()
                    // The payment info requested here comes back through getNearPayInfo.
                    mModel.getPayCode()
                }
            })
            .show()
    }

    override fun getNearPayInfo(info: NearPayInfo) = showNearPay(info, mModel)

    private fun showSettingPop(){
        // A tap shows the popup under the right title view when it is hidden, and otherwise
        // dismisses it.
        if (!sPop.isShowing){
            sPop.showAsDropDown(tvTitleRight)
        }else{
            sPop.dismiss()
        }
    }

    override fun getNearList(list: ArrayList<NearUserInfo>) {
        // Stops the refresh indicator whatever the result is.
        srl_near_home?.finishRefresh()
        // An empty result keeps the old rows and schedules another fetch after 3000 ms. Each
        // further empty result schedules another one, so polling continues until users are found.
        if (list.isEmpty()){
            toast("未发现附近的人,请稍后重试")
            rv_near.postDelayed({
                mModel.getNearList()
            },3000)
        }else{
            if (rv_near.adapter != null) {
                adapter.setNewInstance(list)
                // The listener captures this list, so a tap at position 2 opens list[2] from the
                // latest load and passes its id, its distance text and the object itself.
                adapter.setOnItemClickListener { _, _, position ->
                    val intent = Intent(this@ANearHome, ANearInfo::class.java)
                    intent.putExtra("id", list[position].id)
                    intent.putExtra("desc", list[position].distanceStr)
                    intent.putExtra("object", list[position])
                    startActivity(intent)
                }
            }
        }
    }

    override fun noPermissions(){
        // Ends the refresh indicator first, then offers renewal, and confirming requests the pay
        // code.
        srl_near_home?.finishRefresh()
        showPayDialog()
    }

    override fun newMessage(list :ArrayList<NearMessage>){
        ll_near_msg_new.visibility = View.VISIBLE
        // Shows the last message's head image and the total count, so three messages give "3" and
        // the third sender's picture.
        Glide.with(this).load(list[list.size - 1].friendHead).into(iv_near_msg_header)
        tv_near_msg_count.text = list.size.toString()
    }

    override fun getLayoutId(): Int = R.layout.activity_anear_home

    override fun initTitle() ="附近的人"
}
