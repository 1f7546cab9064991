/*
 * Builds one SpecialClassFragment per category and uses each category's class_name as its tab
 * title. Every page also receives the same index given to the constructor.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.peldetec.yuanzi.module.mall.bean.MallClassFirst
import com.peldetec.yuanzi.module.mall.fragment.SpecialClassFragment

class SpecialPagerWithTitleAdapter(
    fm: FragmentManager?,
    private val index:Int,
    private val mTitles: List<MallClassFirst.ListBean>
) : FragmentPagerAdapter(fm!!) {

    override fun getCount(): Int {
        return mTitles.size
    }

    /**
     * Each fragment gets its category under "productClass" and the shared index under
     * "specialNum". It is built only when the pager has no fragment for that position.
     */
    override fun getItem(i: Int): Fragment {
        val fragment = SpecialClassFragment()
        val bundle = Bundle()
        bundle.putSerializable("productClass", mTitles[i])
        bundle.putSerializable("specialNum",index)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * The title comes straight from the category, so the tab order follows mTitles.
     */
    override fun getPageTitle(position: Int): String? {
        return mTitles[position].class_name
    }
}
