/*
 * Builds one ClassificationFragment per first-level category and uses each category's class_name
 * as its tab title.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.peldetec.yuanzi.module.mall.bean.MallClassFirst
import com.peldetec.yuanzi.module.mall.fragment.ClassificationFragment

/**
 * The fm!! call throws at construction if the manager is null.
 */
class PagerWithTitleAdapter(
    fm: FragmentManager?,
    private val mTitles: List<MallClassFirst.ListBean>
) : FragmentPagerAdapter(fm!!) {

    override fun getCount(): Int {
        return mTitles.size
    }

    override fun getItem(i: Int): Fragment {
        // A new fragment receives its category under the "productClass" argument key. The pager
        // calls this only for positions that have no fragment yet.
        val fragment = ClassificationFragment()
        val bundle = Bundle()
        bundle.putSerializable("productClass", mTitles[i])
        fragment.arguments = bundle
        return fragment
    }

    override fun getPageTitle(position: Int): String? {
        return mTitles[position].class_name
    }
}
