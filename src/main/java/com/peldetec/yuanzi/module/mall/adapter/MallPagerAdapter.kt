/*
 * Supplies mall tab pages from a category list. The first tab is always a MallFragmentNew, and
 * each later tab is a MallFragment whose arguments hold that category's id and the shared index.
 * The tab count equals the list size, so the first category still gives the first tab its title.
 * Each time getItem builds a later tab, one statistics entry for its name is appended to the
 * caller's actions list.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.mall.MallFragmentNew
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.fragment.MallFragment

class MallPagerAdapter(
    fm: FragmentManager?,
    private val index: Int,
    private val mTitles: ArrayList<MallHomeClassBean.FirstCategory>,
    private val actions: MutableList<Map<String, Any>>
) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            MallFragmentNew()
        } else {
            MallFragment().also {
                val bundle = Bundle()
                bundle.putSerializable("productClassId", mTitles[position].categoryId)
                bundle.putSerializable("index", index)
                it.arguments = bundle
                val itemInfo = StatisticsUtil.getActionItemInfo(mTitles[position].frontName)
                actions.add(itemInfo)
            }
        }
    }

    override fun getCount(): Int {
        return mTitles.size
    }

    override fun getPageTitle(position: Int): String? {
        return mTitles[position].frontName
    }

}
