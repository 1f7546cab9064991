/*
 * Shows an order list split into six status pages in a swipeable pager, with a tab strip above it
 * kept in step both ways: a swipe moves the tab highlight, and a tab tap moves the pager. initView
 * builds the captions and the fragments in the same order, so tab i and page i always refer to the
 * same status. The page shown first comes from the launching intent's "index" extra and falls back
 * to 0, the first page. The back button closes the screen.
 */
package com.peldetec.yuanzi.module.returngoods;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.yz.mall.R;
import com.peldetec.yuanzi.Adapter.MyPagerAdapter;
import com.peldetec.yuanzi.Fragment.OrderAllFragment;
import com.peldetec.yuanzi.Fragment.OrderNotPayFragment;
import com.peldetec.yuanzi.Fragment.OrderNotReceiveFragment;
import com.peldetec.yuanzi.Fragment.OrderNotRemarkFragment;
import com.peldetec.yuanzi.Fragment.OrderNotSendFragment;
import com.peldetec.yuanzi.Fragment.OrderPartSendFragment;
import com.peldetec.yuanzi.Utils.TabEntity;
import com.peldetec.yuanzi.module.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/orderList")
public class OrderAllActivity extends BaseActivity {

    @BindView(com.peldetec.yuanzi.R.id.order_content)
   ViewPager vp;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the pages in tab order, and the adapter serves pages from this list by position.
     */
    private List<Fragment> fragmentList;
    private Fragment allFragment;
    private Fragment notPayFragment;
    private Fragment orderNotSendFragment;
    private Fragment partSendFragment;
    private Fragment receiveFragment;
    private Fragment remarkFragment;

    /**
     * Tab captions, whose order must match fragmentList because both are addressed by the same
     * position.
     */
    private String[] mTitles ;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>(5);
    private MyPagerAdapter mAdapter;
    /**
     * Page shown on open, read from the intent in initView, which must lie within 0 to 5 for the
     * six pages.
     */
    private int index = 0;
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }
    @Override
    protected int getLayoutId() {
        return com.peldetec.yuanzi.R.layout.activity_order_all;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("订单列表");
        mTitles = new String[] {
                getString(com.peldetec.yuanzi.R.string.all),
                getString(com.peldetec.yuanzi.R.string.nopay),
                getString(com.peldetec.yuanzi.R.string.not_send),
                "部分发货","待收货","待评价"
        };
        // An extra of 1 opens the second page with tab 1 selected, and without the key the value
        // stays 0.
        index = getIntent().getExtras().getInt("index",0);
        fragmentList = new ArrayList<>(5);
        allFragment = new OrderAllFragment();
        notPayFragment = new OrderNotPayFragment();
        orderNotSendFragment = new OrderNotSendFragment();
        partSendFragment = new OrderPartSendFragment();
        receiveFragment = new OrderNotReceiveFragment();
        remarkFragment = new OrderNotRemarkFragment();
        fragmentList.add(allFragment);
        fragmentList.add(notPayFragment);
        fragmentList.add(orderNotSendFragment);
        fragmentList.add(partSendFragment);
        fragmentList.add(receiveFragment);
        fragmentList.add(remarkFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(),fragmentList);
        vp.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby statuses does not rebuild them.
        vp.setOffscreenPageLimit(3);
        tab.setIndicatorWidth(30);
        tab.setIndicatorCornerRadius(1.5f);
        // Adds one tab per caption, so the tab count follows mTitles, here six.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tab.setTabData(mTabEntities);
        // Tab and pager are moved to the start page before either listener is attached, so neither
        // callback runs for this first move.
        tab.setCurrentTab(index);
        vp.setCurrentItem(index,true);
        // A swipe to a new page updates the tab highlight.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a tab scrolls the pager to the matching page, and tapping the current tab again
        // does nothing.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
