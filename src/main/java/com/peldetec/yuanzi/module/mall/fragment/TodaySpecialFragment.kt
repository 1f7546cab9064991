/*
 * Shows a tab strip bound to a pager whose pages are the product categories of the special section
 * given by the constructor index. initView styles the tabs and sets the label of a fixed leading
 * "all" entry. initData then posts the index to the server, and each reply rebuilds the titles
 * with that entry first and builds the pager adapter, so the tabs stay empty until a reply
 * arrives.
 */
package com.peldetec.yuanzi.module.mall.fragment

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.SpecialPagerWithTitleAdapter
import com.peldetec.yuanzi.module.mall.bean.MallClassFirst
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import java.util.ArrayList
import java.util.HashMap

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class TodaySpecialFragment(index: Int) : BaseFragment() {
    /**
     * Special section number, sent as specialNum and also passed to the pager adapter.
     */
    private var mIndex = 0
    private var mTitles = ArrayList<MallClassFirst.ListBean>(16)
    private var mAdapter: SpecialPagerWithTitleAdapter? = null
    /**
     * Fixed first tab reused on every reply; its label must be set in initView before a reply adds
     * it.
     */
    private var mBean = MallClassFirst.ListBean()
    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_today_special
    }

    init {
        mIndex = index
    }

    override fun initView() {
        mBean.class_name=getString(R.string.all)
        requireView().findViewById<SlidingTabLayout>(R.id.tab).setTextBold(1)
        requireView().findViewById<SlidingTabLayout>(R.id.tab).indicatorWidth = 45f
        requireView().findViewById<SlidingTabLayout>(R.id.tab).tabWidth = 50f;

    }

    override fun initData() {
        getProductClassList()
    }

    private fun getProductClassList() {
        val map = HashMap<String, Any>(1)
        map["specialNum"] = mIndex
        // Maps the "mall" domain key to the shop base URL before the call, so the request goes to
        // that host.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().getBaseUrl())
        val type = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(type, JSONObject(map).toString())
        RetrofitClient.apiService.getProductClassList(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<MallClassFirst>(context) {
                    override fun onSuccess(t: MallClassFirst?) {
                        // Clearing first keeps repeated replies from stacking duplicate tabs; a
                        // null or empty category list still leaves the single "all" tab.
                        mTitles.clear()
                        mTitles.add(0, mBean)
                        if(t!=null&&t.list!=null&&t.list.size>0){
                            mTitles.addAll(t.list);
                        }
                        mAdapter =
                                SpecialPagerWithTitleAdapter(childFragmentManager, mIndex, mTitles)
                        requireView().findViewById<ViewPager>(R.id.vp).adapter =
                                mAdapter
                        requireView().findViewById<ViewPager>(R.id.vp).setCurrentItem(0, true)
                        // The tab strip is bound after the pager has its new adapter, because the
                        // tabs are built from that adapter.
                        requireView().findViewById<SlidingTabLayout>(R.id.tab).setViewPager(
                                requireView().findViewById(
                                        R.id.vp
                                )
                        )
                    }

                })
    }


}
