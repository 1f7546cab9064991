/*
 * Shows one kind of coupon record, chosen by the constructor's type. initView builds an adapter
 * for that type, and initData asks the presenter for that type's list. getCouponList either fills
 * the adapter or, when nothing came back, shows the no-data text and hides the list.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldetec.yuanzi.module.common.basemvp.BaseFrameFragment
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.CouponListAdapter
import com.peldetec.yuanzi.module.mall.bean.CouponList
import com.peldetec.yuanzi.module.mall.model.MCouponList
import com.peldetec.yuanzi.module.mall.presenter.PCouponList
import com.peldetec.yuanzi.module.mall.view.ICouponList

/**
 * 抢红包页面 代金券记录
 */
class FCouponList(val type: Int) : BaseFrameFragment<PCouponList, MCouponList>(), ICouponList {

    /**
     * Created in initView, so it must exist before getCouponList runs.
     */
    lateinit var adapter: CouponListAdapter

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_red_packed_coupon
    }

    override fun initView() {
        adapter = CouponListAdapter(type)
        requireView().findViewById<RecyclerView>(R.id.rv_coupon_history)
            .adapter = adapter
    }

    override fun initData() {
        mPresenter.getCouponList(type)
    }

    override fun getCouponList(list: CouponList) {
        // A null list and a zero-size list are both treated as no data.
        if (list.couponMapList != null && list.couponMapList!!.size > 0) {
            adapter.setNewInstance(list.couponMapList)
        } else {
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_coupon_history).visibility = View.GONE
        }
    }
}
