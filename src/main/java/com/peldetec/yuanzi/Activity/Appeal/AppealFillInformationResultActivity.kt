/*
 * Shows the outcome of an appeal from the int "status" extra. A value of 1 gives the success image
 * and text. Any other value, including a missing extra, gives the failure image and a message that
 * appeals are too frequent. The button only closes the page.
 */
package com.peldetec.yuanzi.Activity.Appeal

import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2

import kotlinx.android.synthetic.main.activity_appeal_fill_result.*

//申诉结果页
class AppealFillInformationResultActivity : BaseActivity2() {



    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra defaults to 0, which is shown as failure.
        isOk=intent.getIntExtra("status",0)
    }

    override fun initView() {
        if(isOk==1){
            Glide.with(this@AppealFillInformationResultActivity).load(R.mipmap.appeal_fill_submit_success).into(iv_result)
            tv_result_title.text="已提交"
            tv_result_content.text="您的申诉已经提交申请,处理完成后会以手机短信或邮箱方式进行通知,感谢您对公司的支持。"
        }else{
            tv_result_title.text="提交失败"
            tv_result_content.text="您的申诉过于频繁,请勿再次提交。"
            Glide.with(this@AppealFillInformationResultActivity).load(R.mipmap.appeal_fill_submit_failure).into(iv_result)
        }
        btn_submit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.activity_appeal_fill_result

    override fun initTitle()="申诉信息"

    // Set in initData before initView reads it.
    var isOk=0
}
