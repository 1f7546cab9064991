/*
 * Shows a nearby user's profile and lets the viewer leave a message or request contact details.
 * The profile comes either as a parcelable in the intent or, when absent, from a model request by
 * "id" whose result returns through getNearPeopleInfo; both paths end in setUser, which fills the
 * views and wires the click handlers. The message dialog is built once in initView and sends
 * through the presenter, whose outcomes arrive in operateSuccess by type code. toUserId stays
 * empty until setUser runs, so the dialog cannot send before a profile has loaded.
 */
package com.peldetec.yuanzi.Activity.near

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.vondear.rxtool.RxClipboardTool
import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.dialog.CustomDialog
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ViewUtils

import kotlinx.android.synthetic.main.activity_anear_info.*

// 资料页
class ANearInfo : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl {

    //要留言的Id
    private var toUserId: String = ""
    // Holds the profile passed in the intent; null means it must be fetched by id instead.
    private var info: NearUserInfo? = null

    // With no "object" extra the intent must carry an "id" string, and the views stay empty until
    // the model's reply reaches getNearPeopleInfo.
    override fun initData(savedInstanceState: Bundle?) {
        // 获取跳转携带的参数
        info = intent.getParcelableExtra<NearUserInfo>("object")
        // 如果携带的参数不为空，则设置用户资料
        if (info != null) {
            setUser(info!!)
        } else {
            // 否则根据id获取用户资料
            mModel.getNearPeopleInfo(intent.getStringExtra("id")!!)
        }
    }

    // Built in initView before the notice button's listener is set, so every click finds it
    // initialised.
    private lateinit var dialog: CustomDialog
    override fun initView() {
        // 初始化留言弹窗
        initDialog()
        // 留言按钮点击事件
        btn_near_info_notice.setOnClickListener {
            // 点击后弹出留言窗
            dialog.show()
        }
    }

    // Assigned on the first send click, and cleared by operateSuccess when a message result (type
    // 1 or 2) arrives.
    private lateinit var et: EditText

    // 初始化发送留言
    private fun initDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_near_message, null)
        // 构建留言对话框
        dialog = CustomDialog.Builder(this)
                .setView(dialogView)
                .setWidth(0.756F)
                .create()
        val iv_near_close = dialogView.findViewById<View>(R.id.iv_near_close)
        iv_near_close.setOnClickListener {
            // 判断如果不是快速重复点击则消失掉自定义的弹框
            if (!ViewUtils.isFastDoubleClick(500)) {
                dialog.dismiss()
            }
        }
        val tv_near_send = dialogView.findViewById<View>(R.id.tv_near_send)
        tv_near_send.setOnClickListener {
            // 判断如果不是快速重复点击则发送留言
            if (!ViewUtils.isFastDoubleClick(500)) {
                et = dialogView.findViewById(R.id.et_near_message)
                // 发送留言  要留言的用户Id
                if (toUserId.isNotEmpty()) {
                    mPresenter.sendMessage(
                            toUserId,
                            et.text.toString()
                    )
                    // 消失
                    dialog.dismiss()
                } else {
                    // 否则提示留言失败
                    toast("留言失败，请检查网络返回重试")
                }
            }
        }
    }

    // 设置用户信息
    private fun setUser(info: NearUserInfo) {
        // The change button is hidden when this profile's id equals the id stored under "nearid".
        if (info.id == PrefTool.getString("nearid", "")) {
            btn_near_info_change.visibility = View.GONE
        }

        // Stored so the message dialog knows whom to send to.
        toUserId = info.id
        // 通过glide加载网络资源
        Glide.with(this@ANearInfo).load(info.userHead).into(iv_near_info_header)
        // 设置用户名
        tv_near_info_name.text = info.nickname
        // 设置用户性别
        iv_near_info_gender.visibility = View.VISIBLE
        // Gender 1 and 2 load their icons, and any other value, for example 0, hides the icon set
        // visible just above.
        when (info.gender) {
            // 等于1显示男
            1 -> {
                Glide.with(this).load(ContextCompat.getDrawable(this, R.mipmap.ic_gender_nan)).into(iv_near_info_gender)
            }
            // 等于2 显示nv
            2 -> {
                Glide.with(this).load(ContextCompat.getDrawable(this, R.mipmap.ic_gender_nv)).into(iv_near_info_gender)
            }
            // 隐藏图片
            else -> {
                iv_near_info_gender.visibility = View.GONE
            }
        }
        tv_near_info_desc.text = "距离：${intent.getStringExtra("desc")}"
        tv_near_info_desc.text = "距离：${info.distanceStr}"
        tv_near_info_address.text = "地区：${info.userAddress}"
        tv_near_info_account2.text = info.appUid
        tv_near_info_phone2.text = info.mobile
        tv_near_info_introduce2.text = info.introduce
        // Each of the three detail fields copies its own displayed text to the clipboard, guarded
        // by the same 500 ms double-click check.
        tv_near_info_account2.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                RxClipboardTool.copyText(this@ANearInfo, tv_near_info_account2.text)
                toast("复制成功")
            }
        }
        tv_near_info_phone2.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                RxClipboardTool.copyText(this@ANearInfo, tv_near_info_phone2.text)
                toast("复制成功")
            }
        }
        tv_near_info_introduce2.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                RxClipboardTool.copyText(this@ANearInfo, tv_near_info_introduce2.text)
                toast("复制成功")
            }
        }
        // 布告
        tv_near_info_board.setOnClickListener {
            // Opens the board list for this user, passing its id under "id".
            this@ANearInfo.startActivityWithData(ANearBoardList::class.java,
                    "id", info.id)
        }
        btn_near_info_change.setOnClickListener {
            // The presenter's result comes back through operateSuccess.
            mPresenter.changeInfo(info.id)
        }
    }

    // 获取用户资料后回调
    override fun getNearPeopleInfo(info: NearUserInfo) {
        setUser(info)
    }

    // 操作成功后回调
    override fun operateSuccess(type: Int) {
        // Types 1 and 2 clear the message box, type 5 confirms the exchange request, and any other
        // type is ignored.
        when (type) {
            1, 2 -> {
                et.setText("")
                toast("留言发送成功")
            }
            // 5为获取交流方式
            5 -> {
                toast("交换方式请求已发出~")
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_anear_info
    override fun initTitle(): String = ""
}
