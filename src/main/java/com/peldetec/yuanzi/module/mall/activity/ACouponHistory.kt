/*
 * Shows a two-tab coupon history screen. A pager holds two coupon list fragments, and a sliding
 * tab strip is bound to that pager. Swipes move the tabs, and a tab tap scrolls the pager to the
 * matching page. The presenter and model types are only handed to the base activity; this class
 * loads no data itself.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import com.flyco.tablayout.listener.OnTabSelectListener
import com.peldetec.yuanzi.module.common.adapter.PagerAdapter
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.fragment.FCouponList
import com.peldetec.yuanzi.module.mall.model.MCouponList
import com.peldetec.yuanzi.module.mall.presenter.PCouponList
import kotlinx.android.synthetic.main.activity_coupon_history.*

class ACouponHistory : BaseMvpActivity<PCouponList, MCouponList>() {
    // Index i labels the fragment at index i in fragments, so both must keep the same order and
    // length.
    private val titles = arrayOf("已使用", "已过期")
    private val fragments = listOfNotNull(FCouponList(2), FCouponList(3))
    override fun getLayoutId(): Int = R.layout.activity_coupon_history

    override fun initTitle(): String = getString(R.string.red_packet_coupon)

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        vp_coupon_history.adapter = PagerAdapter(supportFragmentManager, fragments)
        stl_coupon_history.setViewPager(vp_coupon_history, titles)
        //tab的点击监听
        stl_coupon_history.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                stl_coupon_history.currentTab = position
                vp_coupon_history.setCurrentItem(position, true)
            }

            override fun onTabReselect(position: Int) {}
        })
    }
}
