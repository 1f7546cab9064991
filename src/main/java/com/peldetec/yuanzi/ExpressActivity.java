/*
 * Shows shipment tracking for one order item. initView reads the "orderItemId" extra and links the
 * tab bar and the pager so each follows the other. initData then posts that id with the stored
 * "token". On success, the first shipment's product name and image fill the header, and one tab
 * and one LogisticsFragment are created for each shipment. The full shipment list is stored on
 * this activity's intent under "content", and each fragment gets its index in that list as
 * "position".
 */
package com.peldetec.yuanzi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.peldetec.yuanzi.Adapter.MyPagerAdapter;
import com.peldetec.yuanzi.Bean.Express;
import com.peldetec.yuanzi.Bean.ExpressList;
import com.peldetec.yuanzi.Fragment.LogisticsFragment;
import com.peldetec.yuanzi.Utils.TabEntity;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExpressActivity extends BaseActivity {

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.yz.mall.R.id.iv_product)
    ImageView ivProduct;
    @BindView(com.yz.mall.R.id.tv_name)
    TextView tvName;
    @BindView(com.yz.mall.R.id.tab)
    CommonTabLayout tab;
    @BindView(com.yz.mall.R.id.vp)
    ViewPager vp;
    /**
     * Tab entries and fragments are added as pairs, one for each shipment, so index n in both
     * lists refers to the same shipment.
     */
    private ArrayList<CustomTabEntity> tabEntities=new ArrayList<>();
    private List<Fragment> fragmentList=new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Index of the page on screen, updated both by swiping the pager and by tapping a tab.
     */
    public int currPosition;
    private String orderItemId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    protected void initView() {
        tvTitle.setText("物流信息");
        // getExpressData reads this field, so initView must have set it before the request is
        // built.
        orderItemId = getIntent().getExtras().getString("orderItemId");
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator in step with a swiped page.
                tab.setCurrentTab(position);
                currPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tapped tab scrolls the pager with animation; the page listener then sets the
                // same tab again.
                vp.setCurrentItem(position,true);
                currPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        getExpressData();
    }

    private void getExpressData() {
        Map<String,String> map=new HashMap<>();
        map.put("orderItemId",orderItemId);
        Logger.i("orderItemId"+orderItemId);
        // The map becomes a one-key JSON object, for example {"orderItemId":"<id>"}.
        JSONObject jsonObject=new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getOrderExpress(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ExpressList>(this) {
                    @Override
                    public void onSuccess(ExpressList entity) {
                        // A null or empty result list leaves the header blank and creates no tabs
                        // or pages.
                        if(entity.getResultList()!=null&&entity.getResultList().size()>0){
                            tvName.setText(entity.getResultList().get(0).getProductName());
                            Glide.with(getApplicationContext()).load(entity.getResultList().get(0).getProductImg())
                                    .placeholder(R.mipmap.unknown_product).into(ivProduct);
                            // The tab bar appears only when there are two or more shipments; a
                            // single shipment shows its page without tabs.
                            if(entity.getResultList().size()>1)
                                tab.setVisibility(View.VISIBLE);
                            else
                                tab.setVisibility(View.GONE);
                            // The list is stored before the fragments are created, and each
                            // fragment's "position" is an index into it.
                            getIntent().putParcelableArrayListExtra("content", entity.getResultList());
                            // The counter starts at 1 for the tab labels, and the fragment index
                            // is one less. For three shipments the labels end in 1, 2 and 3, and
                            // the positions are 0, 1 and 2.
                            int i=1;
                            for (Express content : entity.getResultList()) {
                                tabEntities.add(new TabEntity("快递"+i));
                                LogisticsFragment fragment = new LogisticsFragment();
                                Bundle bundle=new Bundle();
                                bundle.putInt("position",i-1);
                                fragment.setArguments(bundle);
                                fragmentList.add(fragment);
                                i+=1;
                            }
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager(),fragmentList);
                            vp.setAdapter(mAdapter);
                            // With the offscreen limit equal to the shipment count, every page
                            // stays alive instead of being rebuilt on swipe.
                            vp.setOffscreenPageLimit(entity.getResultList().size());
                            tab.setIndicatorWidth(30);
                            tab.setIndicatorCornerRadius(1.5f);
                            // setTabData runs after the loop so the tab bar receives the complete
                            // list, and then the tab bar and the pager both start at the first
                            // shipment.
                            tab.setTabData(tabEntities);
                            tab.setCurrentTab(0);
                            vp.setCurrentItem(0,true);
                        }
                    }
                });
    }

    @OnClick({com.yz.mall.R.id.iv_back})
    public void onViewClick(View view) {
        // The back arrow is the only view bound to this handler, and it closes the screen.
        if (view.getId()==com.yz.mall.R.id.iv_back){
            finish();
        }

    }
}
