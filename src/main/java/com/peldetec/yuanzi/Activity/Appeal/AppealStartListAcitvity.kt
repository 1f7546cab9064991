/*
 * Appeal home page with two entries. One opens the appeal form and the other opens the appeal
 * status list. Both pass along the "bundle" extra received at launch, unchanged.
 */
package com.peldetec.yuanzi.Activity.Appeal

import android.content.Intent
import android.os.Bundle

import com.orhanobut.logger.Logger
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.widget.SettingBar

import kotlinx.android.synthetic.main.activity_appeal_start.*

//申诉首页
class AppealStartListAcitvity : BaseActivity2() {

    // Only forwarded, never read here; it holds null if the launcher supplied none.
    private var bundle:Bundle?=null



    override fun initData(savedInstanceState: Bundle?) {
        bundle=intent.getBundleExtra("bundle")
    }

    override fun initView() {

        sb_fill.setOnItemClickListener(object :SettingBar.OnItemClickListener{
            override fun onItemClick(title: String?, content: String?) {
                Logger.e("bundleA1:${bundle}")
                // AppealFillInformationActivity reads this under the same "bundle" key.
                startActivity(Intent(this@AppealStartListAcitvity,AppealFillInformationActivity::class.java).putExtra("bundle",bundle))
            }

        })

        sb_appeal_info.setOnItemClickListener(object :SettingBar.OnItemClickListener{
            override fun onItemClick(title: String?, content: String?) {
                startActivity(Intent(this@AppealStartListAcitvity,AppealStatusListActivity::class.java).putExtra("bundle",bundle))
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.activity_appeal_start

    override fun initTitle()="申诉"
}
