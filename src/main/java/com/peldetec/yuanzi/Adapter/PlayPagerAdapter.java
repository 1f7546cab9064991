/*
 * Pages through a fixed list of ready-made views. Each page object is the view itself: it is added
 * to the container when the pager creates the page and removed when the pager drops it.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PlayPagerAdapter extends PagerAdapter {
    private List<View> mViews;

    public PlayPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position instead of using the passed object, which works because
        // both are the same view.
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check holds because instantiateItem returns the very view it added.
        return view == object;
    }
}
