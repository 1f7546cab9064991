/*
 * Hosts four FMakeGroup pages in a ViewPager, with tab titles taken from the all, makeing,
 * make_success and make_fail strings. The back icon goes to the main screen through
 * ActivityManager. The right-hand text view opens a rules dialog, which is built once and reused.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.peldetec.yuanzi.module.common.adapter.PagerAdapter
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.dialog.CustomDialog
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.fragment.FMakeGroup
import com.peldetec.yuanzi.module.mall.model.MCouponList
import com.peldetec.yuanzi.module.mall.presenter.PCouponList

import kotlinx.android.synthetic.main.activity_make_group.*

class AMakeGroup : BaseMvpActivity<PCouponList, MCouponList>() {
    // Null until the first rules tap, then kept and reused.
    private var dialog: Dialog? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_make_group
    }

    override fun initTitle(): String? {
        // Sets the icon background on tv_right when it is present, and returns my_team as the
        // title.
        tv_right?.setBackgroundResource(R.mipmap.about)
        return getString(R.string.my_team)
    }

    override fun initView() {
        // Back leaves through ActivityManager.back2Main rather than finish.
        findViewById<ImageView>(com.peldetec.yuanzi.module.common.R.id.iv_back).setOnClickListener {
            ActivityManager.back2Main(this)
        }
        // A single space counts as non-empty, so the branch always runs and shows the right view
        // with blank text.
        val rightText: CharSequence = " "
        if (rightText.isNotEmpty()) {
            val rightView = findViewById<TextView>(com.peldetec.yuanzi.module.common.R.id.tv_right)
            rightView.text = rightText
            rightView.visibility = View.VISIBLE
            rightView.setOnClickListener {
                showDialogRule()
            }
        }
        ivBack.setImageResource(R.mipmap.fanhui)
        // Order matches the fragment list: the title at index i labels FMakeGroup(i).
        val strings = arrayOf<String>(getString(R.string.all), getString(R.string.makeing), getString(R.string.make_success), getString(R.string.make_fail))
        val fragments = listOfNotNull(
                FMakeGroup(0),
                FMakeGroup(1),
                FMakeGroup(2),
                FMakeGroup(3))
        val adapter = PagerAdapter(supportFragmentManager, fragments)
        vp_make_group.adapter = adapter
        tab_make_group.setViewPager(vp_make_group, strings)
    }

    private fun showDialogRule() {
        // The layout is inflated and the dialog created only on the first call; later calls show
        // the same instance.
        if (dialog == null) {
            val dialogRule = View.inflate(this, R.layout.dialog_rule_make_group, null)
            dialog = CustomDialog.Builder(this).setView(dialogRule).create()
            dialogRule.findViewById<ImageView?>(R.id.iv_close)?.setOnClickListener {
                // Dismissing keeps the dialog object, so the next tap shows it again.
                dialog?.dismiss()
            }
        }
        dialog?.show()
    }


}
