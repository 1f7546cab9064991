/*
 * Puts an image captcha in front of the license page. initView shows a bitmap from the CodeUtils
 * singleton, and tapping the image makes a new one. tv_commit compares the trimmed input with
 * CodeUtils' current code. On a match it starts ShopLicenseActivity and passes on this activity's
 * shopId and shopName; otherwise it shows a toast. The activity is also its own TextWatcher:
 * onTextChanged records whether the input is blank, and afterTextChanged then restyles the button,
 * relying on Android calling the two in that order.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.utils.CodeUtils
import com.peldetec.yuanzi.module.mall.R

import kotlinx.android.synthetic.main.activity_shop_license_verif.*

class ShopLicenseVerifActivity : BaseActivity2(), TextWatcher {
    override fun getLayoutId() = R.layout.activity_shop_license_verif

    private var mEditStr: String = ""
    private var mShopName: String? = ""
    private var mShopId: Int = 0


    override fun initData(savedInstanceState: Bundle?) {
     mShopId = intent.getIntExtra("shopId",0)
        mShopName = intent.getStringExtra("shopName")

    }

    override fun initView() {
        iv_verify.setImageBitmap(CodeUtils.getInstance().createBitmap())
        ivBack.setImageResource(R.mipmap.ic_back)
        et_input.addTextChangedListener(this)

        tv_commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mEditStr = et_input.text.toString().trim()
                // The code is read at click time and matched with String.equals, so the match is
                // exact and case-sensitive: "aB3d" fails against "ab3d".
                if (CodeUtils.getInstance().code.equals(mEditStr)) {
                    startActivity(
                        Intent(
                            this@ShopLicenseVerifActivity,
                            ShopLicenseActivity::class.java
                        ).putExtra("shopId",mShopId).putExtra("shopName",mShopName)
                    )
                } else {
                    toast("请正确填写验证码")
                }
            }

        })

        //重新生成验证码
        iv_verify.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap draws a fresh captcha image from the singleton.
                iv_verify.setImageBitmap(CodeUtils.getInstance().createBitmap())
            }

        })
    }


    override fun initTitle(): String? {
        mShopName = intent.getStringExtra("shopName")
        return if (TextUtils.isEmpty(mShopName)) getString(R.string.company_name) else mShopName
    }

    override fun afterTextChanged(s: Editable?) {
        changeBtnBg(isEditEmpty)
    }

    // Starts false, so the button keeps its layout background until the first edit.
    private var isEditEmpty: Boolean = false
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Input of only spaces counts as empty, because it is trimmed before the check.
        isEditEmpty = s.toString().trim().isEmpty()
    }

    //设置按钮背景
    private fun changeBtnBg(editEmpty: Boolean) {
        // Non-empty input gets the banner image background, and empty input gets color_cursor.
        if (!editEmpty) {
            tv_commit.setBackgroundResource(R.mipmap.bg_mall_banner_top)
        } else {
            tv_commit.setBackgroundResource(R.drawable.color_cursor)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
