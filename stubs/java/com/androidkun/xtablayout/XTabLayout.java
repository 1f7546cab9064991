// Stand-in for XTabLayout (com.androidkun.xtablayout): a scrollable row of text tabs taken from a ViewPager's page
// titles; tapping a tab or turning the page selects it, and the OnTabSelectedListener hears of each selection,
// unselection and reselection.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab {
        private final CharSequence mText;
        private final TextView mView;

        private Tab(CharSequence text, TextView view) {
            mText = text;
            mView = view;
        }

        public CharSequence getText() {
            return mText;
        }

        public void select() {
            selectTab(this);
        }
    }

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelectedTab;
    private ViewPager mViewPager;
    private OnTabSelectedListener mOnTabSelectedListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only HorizontalScrollView here, so XML tab attributes such as mode, text colours
     * and indicator colour are ignored. A selected tab is marked only by bold text and the
     * selected state. The library reads those attributes and draws an indicator line under the
     * selected tab.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, 0, padding, 0);
            CharSequence title = adapter.getPageTitle(i);
            view.setText(title);
            final Tab tab = new Tab(title, view);
            view.setOnClickListener(v -> tab.select());
            mTabs.add(tab);
            mStrip.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mViewPager == viewPager && position < mTabs.size() && mTabs.get(position) != mSelectedTab) {
                    selectTab(mTabs.get(position));
                }
            }
        });
        if (count > 0) {
            selectTab(mTabs.get(Math.min(viewPager.getCurrentItem(), count - 1)));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    private void selectTab(Tab tab) {
        Tab previous = mSelectedTab;
        if (previous == tab) {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(tab);
            }
            return;
        }
        if (previous != null) {
            previous.mView.setSelected(false);
            previous.mView.setTypeface(Typeface.DEFAULT);
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabUnselected(previous);
            }
        }
        mSelectedTab = tab;
        tab.mView.setSelected(true);
        tab.mView.setTypeface(Typeface.DEFAULT_BOLD);
        int position = mTabs.indexOf(tab);
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        smoothScrollTo(tab.mView.getLeft() - (getWidth() - tab.mView.getWidth()) / 2, 0);
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(tab);
        }
    }
}
