package com.peldetec.yuanzi.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peldetec.yuanzi.Fragment.MallUnionCommodityListFragment;

import java.util.List;

/**
 * Pages of one union mall's material lists, one fragment a material. The tab strip sets its own
 * titles, so none is given here.
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {
    private List<MallUnionCommodityListFragment> mFragments;

    public TestFragmentAdapter(List<MallUnionCommodityListFragment> fragments, FragmentManager fm) {
        super(fm);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
