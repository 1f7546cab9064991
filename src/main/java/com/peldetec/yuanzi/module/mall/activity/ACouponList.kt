/*
 * Shows a coupon list screen. initData wires the shared title bar's back and right buttons,
 * attaches an adapter to the recycler view and asks the presenter for list 1. The presenter's
 * result comes back through getCouponList, which fills the adapter. The right button opens the
 * coupon history screen.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.CouponListAdapter
import com.peldetec.yuanzi.module.mall.bean.CouponList
import com.peldetec.yuanzi.module.mall.model.MCouponList
import com.peldetec.yuanzi.module.mall.presenter.PCouponList
import com.peldetec.yuanzi.module.mall.view.ICouponList
import kotlinx.android.synthetic.main.activity_red_packed_coupon_list.*

class ACouponList : BaseMvpActivity<PCouponList, MCouponList>(), ICouponList {
    override fun getLayoutId(): Int = R.layout.activity_red_packed_coupon_list
    // Assigned in initData before the presenter request, so getCouponList must not run before
    // initData, or the lateinit read throws.
    lateinit var adapter: CouponListAdapter
    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        val toActClass = ACouponHistory::class.java
        val rightText: String = getString(R.string.coupon_history)
        val tvTitleX = this
        tvTitleX.findViewById<ImageView>(com.peldetec.yuanzi.module.common.R.id.iv_back).run {
            setOnClickListener { ActivityManager.back2Main(tvTitleX) }
        }
        //如果有右边按钮则配置
        if (rightText.isNotEmpty()) {
            tvTitleX.findViewById<TextView>(com.peldetec.yuanzi.module.common.R.id.tv_right).run {
                text = rightText
                visibility = View.VISIBLE
                setOnClickListener { toActClass?.let { it1 -> tvTitleX.navi(it1) } }
            }
        }

        adapter = CouponListAdapter(1)
        rv_coupon_list.adapter = adapter
        mPresenter.getCouponList(1)
    }

    override fun initTitle(): String = getString(R.string.red_packet_coupon)

    override fun getCouponList(list: CouponList) {
        // setNewInstance replaces the adapter's whole data set instead of appending, so the list
        // always shows the latest result only.
        adapter.setNewInstance(list.couponMapList)
    }
}
