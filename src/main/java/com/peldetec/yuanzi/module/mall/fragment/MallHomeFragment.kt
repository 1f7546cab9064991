/*
 * Mall home screen with search and category-list buttons above a ViewPager of category pages
 * joined to a tab strip. initData creates a fixed "全部" entry and asks the model for categories.
 * getProductClassify puts that entry first, adds the returned categories, builds the pager adapter
 * with the inherited actions list, picks a start page and binds the tabs. Each page selection adds
 * an action item to that list, and onDestroy saves the list together with the startTime recorded
 * in initData.
 */
package com.peldetec.yuanzi.module.mall.fragment

import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.basemvp.BaseFrameFragment
import com.peldetec.yuanzi.module.common.constants.Constants
import com.peldetec.yuanzi.module.common.utils.DrawableTextView
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.AClassification
import com.peldetec.yuanzi.module.mall.adapter.MallPagerAdapter
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.model.MMallHome
import com.peldetec.yuanzi.module.mall.presenter.PMallHome
import com.peldetec.yuanzi.module.mall.view.IMallHome

class MallHomeFragment : BaseFrameFragment<PMallHome, MMallHome>(), IMallHome {

    /**
     * Created in initData and always inserted at index 0 of mTitles.
     */
    private lateinit var mBean: MallHomeClassBean.FirstCategory
    /**
     * Never changed here; passed unchanged to MallPagerAdapter.
     */
    private var mIndex = 0
    private lateinit var mAdapter: MallPagerAdapter

    /**
     * Rebuilt on each getProductClassify call; onPageSelected reads it by page position.
     */
    private var mTitles: ArrayList<MallHomeClassBean.FirstCategory> = ArrayList(16)
    /**
     * Kept so that a repeated getProductClassify call can remove the old listener, otherwise each
     * call would add another one and log every selection again.
     */
    private var mPageListener: ViewPager.OnPageChangeListener? = null
    override fun getContentViewLayoutId(): Int  = R.layout.fragment_mall_home

    override fun setStatusBar() {
        transparentStatusBar()
    }

    override fun initView() {
        requireView().findViewById<DrawableTextView>(R.id.tv_search).setOnClickListener {
            MobclickAgent.onEvent(activity, "mall_home_search_click", "点击商城首页搜索")//点击商城首页搜索
            ARouter.getInstance().build("/mall/search").withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页").withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),"搜索入口").navigation()
        }
        requireView().findViewById<DrawableTextView>(R.id.tv_classify).setOnClickListener {
            navi(AClassification::class.java)
        }
    }

    override fun initData() {
        mBean = MallHomeClassBean.FirstCategory("全部", "", 0)
        mModel.getProductClassify()
        startTime = StatisticsUtil.getTimeInfo()
    }

    override fun getProductClassify(mutableList: MutableList<MallHomeClassBean.FirstCategory>) {
        // Clearing first keeps a second callback from duplicating entries.
        mTitles.clear()
        mTitles.add(mBean)
        mTitles.addAll(mutableList)
        mAdapter = MallPagerAdapter(childFragmentManager, mIndex, mTitles,actions)
        requireView().findViewById<ViewPager>(R.id.vp).adapter = mAdapter
        // The loop keeps the last match; with no match, index stays 0, the "全部" page.
        var index = 0
        for (i in mTitles.indices) {
            if (Constants.MALL_SECOND_INDEX == mTitles[i].categoryId) {
                index = i
            }
        }
        mPageListener?.let { requireView().findViewById<ViewPager>(R.id.vp).removeOnPageChangeListener(it) }
        mPageListener = object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                //切换首页分类
                actions.add(StatisticsUtil.getActionItemInfo(mTitles[p0].frontName))
            }
        }
        // The listener is attached before setCurrentItem, so moving to a nonzero start index also
        // logs an action.
        requireView().findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(mPageListener!!)
        requireView().findViewById<ViewPager>(R.id.vp).setCurrentItem(index, true)
        // Binding happens after the adapter is set, because the tab layout builds its tabs from
        // the pager's adapter.
        requireView().findViewById<SlidingTabLayout>(R.id.tab).setViewPager(requireView().findViewById(R.id.vp))
    }

    override fun onDestroy() {
        // Page statistics are saved before super.onDestroy runs.
        StatisticsUtil.savePageInfo("原子世界首页", "原子世界首页Icon","商城首页","",actions,null,startTime)
        super.onDestroy()
    }
}
