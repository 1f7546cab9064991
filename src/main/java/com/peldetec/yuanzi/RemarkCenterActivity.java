/*
 * Hosts two review tabs, reviews still to write and reviews written or appended, in a ViewPager
 * kept in step with a CommonTabLayout. initView builds the titles, fragments, pager adapter and
 * tab entries in the same order, so tab i always matches page i. Each side's listener moves the
 * other side. initData does nothing.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.peldetec.yuanzi.Adapter.MyPagerAdapter;
import com.peldetec.yuanzi.Fragment.OrderNotRemarkFragment;
import com.peldetec.yuanzi.Fragment.RemarkedFragment;
import com.peldetec.yuanzi.Utils.TabEntity;
import com.peldetec.yuanzi.module.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RemarkCenterActivity extends BaseActivity {
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.yz.mall.R.id.tab)
    CommonTabLayout tab;
    @BindView(com.yz.mall.R.id.vp)
    ViewPager vp;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private List<Fragment> fragmentList;
    private OrderNotRemarkFragment writeFragment;
    private RemarkedFragment remarkedFragment;
    private String[] mTitles;
    @Override
    protected void initView() {
        tvTitle.setText("评价中心");
        // getExtras() being null throws here. A missing "notRemarkCount" gives 0, and a count of 3
        // gives the first title "写评价(3)".
        mTitles = new String[]{
                "写评价(" + getIntent().getExtras().getInt("notRemarkCount", 0) + ")",
                "已评价/追评"};
        fragmentList = new ArrayList<>();
        writeFragment = new OrderNotRemarkFragment(false);
        remarkedFragment = new RemarkedFragment();

        // Fragment order must match mTitles, since tab positions are used directly as page
        // indexes.
        fragmentList.add(writeFragment);
        fragmentList.add(remarkedFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(mAdapter);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tab.setTabData(mTabEntities);
        tab.setIndicatorWidth(30);
        tab.setIndicatorCornerRadius(1.5f);

        // Only page selection is handled: a swipe to page i highlights tab i.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A tab tap scrolls the pager to the same index with animation. Tapping the tab already
        // selected does nothing.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tab.setCurrentTab(position);
                vp.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens on the first tab, the reviews still to write.
        vp.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark_center;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == com.yz.mall.R.id.iv_back) {
            finish();
        }
    }
}
