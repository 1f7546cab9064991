// Stand-in for BannerViewPager 3.x com.zhpan.bannerview.BannerViewPager: a ViewPager2 that pages the adapter's
// items, turns the page every interval while looping, reports page taps and shows a row of indicator dots.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 viewPager;
    private final LinearLayout indicator;
    private final CompositePageTransformer pageTransformer = new CompositePageTransformer();
    // Pages shrink a little as they slide away from the middle.
    private final ViewPager2.PageTransformer defaultTransformer = (page, position) -> {
        float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    };
    private BaseBannerAdapter<T, VH> adapter;
    private OnPageClickListener onPageClickListener;
    private int interval = 3000;
    private int revealWidth;
    private int pageMargin;
    // The animation style of the indicator; the dots here switch at once in every mode.
    private int indicatorSlideMode;
    private int normalRadius;
    private int checkedRadius;
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private boolean looping;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // From the last page this jumps straight back to page 0 instead of sliding there.
                // The library's pager, while looping, keeps scrolling forward through repeated
                // pages.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalRadius = checkedRadius = dp(3);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int mode) {
        indicatorSlideMode = mode;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        this.normalRadius = normalRadius;
        this.checkedRadius = checkedRadius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return adapter;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
        return this;
    }

    public void create() {
        create(new ArrayList<>());
    }

    public void create(List<T> data) {
        adapter.pageClickListener = position -> {
            if (onPageClickListener != null) onPageClickListener.onPageClick(position);
        };
        if (pageMargin > 0) pageTransformer.addTransformer(new MarginPageTransformer(pageMargin));
        pageTransformer.addTransformer(defaultTransformer);
        viewPager.setPageTransformer(pageTransformer);
        if (revealWidth > 0) {
            RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
            int padding = revealWidth + pageMargin;
            pages.setPadding(padding, 0, padding, 0);
            pages.setClipToPadding(false);
            viewPager.setOffscreenPageLimit(1);
        }
        viewPager.setAdapter(adapter);
        refreshData(data);
        startLoop();
    }

    public void refreshData(List<T> data) {
        adapter.data.clear();
        if (data != null) adapter.data.addAll(data);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        indicator.removeAllViews();
        if (adapter.data.size() > 1) {
            for (int i = 0; i < adapter.data.size(); i++) {
                indicator.addView(new View(getContext()));
            }
        }
        updateIndicator(0);
        if (looping) startLoop();
    }

    public List<T> getData() {
        return adapter.data;
    }

    /**
     * Nothing in this stub pauses the loop while a page is being touched. The library's pager
     * stops it on finger down and restarts it on release.
     */
    public void startLoop() {
        looping = true;
        removeCallbacks(loopTask);
        postDelayed(loopTask, interval);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    public void removeDefaultPageTransformer() {
        pageTransformer.removeTransformer(defaultTransformer);
        viewPager.requestTransform();
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            boolean checked = i == selected;
            int radius = checked ? checkedRadius : normalRadius;
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(checked ? checkedColor : normalColor);
            View view = indicator.getChildAt(i);
            view.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radius * 2, radius * 2);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = lp.rightMargin = normalRadius;
            view.setLayoutParams(lp);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
