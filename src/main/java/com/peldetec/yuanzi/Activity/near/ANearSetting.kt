/*
 * Lets the user view and edit their nearby profile and renew a VIP term. Each onResume requests
 * the profile for "nearid", and its arrival in getNearPeopleInfo replaces info and refills the
 * fields, so unsaved edits are overwritten. The switches and the gender popup write into info. The
 * save button sends those values with the current field texts to updateNearInfo, after which
 * updateSuccess closes the screen. Renew asks the model for a pay code, getNearPayInfo shows it
 * through showNearPay, and dismissing that dialog queries the payment result.
 */
package com.peldetec.yuanzi.Activity.near

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide

import com.peldetec.yuanzi.Bean.near.NearPayInfo
import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import kotlinx.android.synthetic.main.activity_anear_setting.*

class ANearSetting : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl {
    override fun getLayoutId(): Int = R.layout.activity_anear_setting

    override fun initTitle(): String = "设置"

    // Working copy of the profile. The listeners write into whichever object it currently holds,
    // so edits made before the profile arrives are lost when the object is replaced.
    private var info = NearUserInfo()
    override fun onResume() {
        super.onResume()
        mModel.getNearPeopleInfo(PrefTool.getString("nearid"))
    }

    override fun getNearPayInfo(info: NearPayInfo) {
        showNearPay(info, mModel)
    }

    override fun updateSuccess() {
        toast("修改成功")
        finish()
    }

    override fun initView() {
        initGenderPop()
        tv_near_setting_gender.setOnClickListener { if (!ViewUtils.isFastDoubleClick(500)) showPop() }
        // Stores 1 when checked and 0 otherwise. getNearPeopleInfo sets isChecked, which can fire
        // this listener against the newly assigned info.
        sc_near_setting_info_switch.setOnCheckedChangeListener { _, isChecked -> info.openInfo = if (isChecked) 1 else 0 }
        sc_near_setting_info_board.setOnCheckedChangeListener { _, isChecked -> info.openMsgBoard = if (isChecked) 1 else 0 }
        tv_near_setting_renew.setOnClickListener { if (!ViewUtils.isFastDoubleClick(500)) mModel.getPayCode() }
        // Must follow setOnClickListener, because that call makes the view clickable. The button
        // stays disabled until getNearPeopleInfo re-enables it.
        tv_near_setting_renew.isClickable = false
        btn_near_setting_save.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500))
                mModel.updateNearInfo(info.gender, et_near_setting_info.text.toString(), et_near_setting_phone.text.toString(), info.openInfo, info.openMsgBoard,
                        et_near_setting_address.text.toString()
                )
        }
    }

    private lateinit var sPop: PopupWindow
    private fun initGenderPop() {
        val view = View.inflate(this, R.layout.pop_near_setting, null)
        sPop = PopupWindow(view, resources.getDimension(R.dimen.qb_px_222).toInt(), resources.getDimension(R.dimen.qb_px_242).toInt())
        sPop.isOutsideTouchable = true
        // The three popup rows map to gender codes 1 (男), 2 (女) and 0 (保密). Each one stores its
        // code, updates the label and closes the popup.
        view.findViewById<TextView>(R.id.tv_near_setting_msg).apply {
            text = "男"
            setOnClickListener {
                if (!ViewUtils.isFastDoubleClick(500)) {
                    info.gender = 1
                    setGender(1)
                    sPop.dismiss()
                }
            }

        }
        view.findViewById<TextView>(R.id.tv_near_setting_board).apply {
            text = "女"
            setOnClickListener {
                if (!ViewUtils.isFastDoubleClick(500)) {
                    info.gender = 2
                    setGender(2)
                    sPop.dismiss()
                }
            }
        }
        view.findViewById<TextView>(R.id.tv_near_setting_setting).apply {
            text = "保密"
            setOnClickListener {
                if (!ViewUtils.isFastDoubleClick(500)) {
                    info.gender = 0
                    setGender(0)
                    sPop.dismiss()
                }
            }
        }
    }

    private fun showPop() {
        if (sPop.isShowing) {
            sPop.dismiss()
        } else {
            sPop.showAsDropDown(tv_near_setting_gender)
        }
    }

    // Any code other than 1 or 2, such as 0 or an unexpected 3, shows 保密.
    private fun setGender(gender: Int) {
        when (gender) {
            1 -> tv_near_setting_gender.text = "男"
            2 -> tv_near_setting_gender.text = "女"
            else -> tv_near_setting_gender.text = "保密"
        }
    }

    override fun getNearPeopleInfo(userInfo: NearUserInfo) {
        info = userInfo
        sc_near_setting_info_switch.isChecked = userInfo.openInfo == 1
        sc_near_setting_info_board.isChecked = userInfo.openMsgBoard == 1
        // Phone and address are posted to the phone field's message queue, so they are set after
        // the other fields.
        et_near_setting_phone.post {
            et_near_setting_phone.setText(userInfo.mobile)
            et_near_setting_address.setText(userInfo.userAddress)

        }
        setGender(userInfo.gender)
        et_near_setting_info.setText(userInfo.introduce)

        tv_near_setting_vip.text = "VIP到期时间:" + userInfo.endTime
        tv_near_setting_renew.isClickable = true
    }
}

/** The renewal's pay info in a plain dialog, its QR picture and price; closing it asks for the result. */
fun Activity.showNearPay(info: NearPayInfo, model: CNear.MNear) {
    val qr = ImageView(this)
    qr.minimumHeight = ViewUtils.dp2px(200, this)
    Glide.with(this).load(info.qrCode).into(qr)
    // The dismiss listener runs however the dialog closes, so getPayResult is asked about this
    // orderId whether or not a payment happened.
    AlertDialog.Builder(this).setTitle(info.buyInfo).setMessage("¥" + info.price).setView(qr)
        .setOnDismissListener { model.getPayResult(info.orderId) }.show()
}
