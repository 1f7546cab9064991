/*
 * Serves a fixed list of fragment instances to a pager by index. The page count equals the list
 * size.
 */
package com.peldetec.yuanzi.module.mall.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.peldetec.yuanzi.module.common.base.BaseFragment

/**
 * The fm!! call throws if the manager is null.
 */
class ShopPagerAdapter(fm: FragmentManager?, private val mfragmentList: List<BaseFragment>) :
    FragmentPagerAdapter(fm!!) {
    override fun getCount(): Int {
        return mfragmentList.size
    }

    override fun getItem(i: Int): Fragment {
        // The same instance from the list is returned, so each fragment's state lives in that
        // instance.
        return mfragmentList[i]
    }
}
