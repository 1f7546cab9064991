/*
 * The Jingdong version of the mall-union screen. After the base setup, it queries interstitials of
 * the Jingdong type. It loads its category list from getJDGoodsCat, and on success it builds one
 * tab title per category. Then it sets up the base class's fragments, listener, pager adapter and
 * tab strip, in that order. On destroy it saves page statistics before the base teardown runs.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetec.yuanzi.Adapter.TestFragmentAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.MallUnionMaterialSort;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil;
import com.peldetec.yuanzi.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/mall/union/jingdong")
public class MallUnionJDActivity extends BaseMallUnionActivity {

    @Override
    protected void initData() {
        super.initData();
        InterstitialsHelper.INSTANCE.queryInterstitials(this, InterstitialsHelper.TYPE_MALL_JINGDONG, null);
    }

    @Override
    protected void requestSortList(int mallType) {
        // Sends the stored token with an empty body; the call is asynchronous, so the tabs exist
        // only after succeed runs.
        RetrofitClient.INSTANCE.getApiService().getJDGoodsCat(PrefTool.getString("token"), new Empty()).enqueue(new DataCallBack<BaseBean<MallUnionMaterialSort>>(this) {
            @Override
            protected void succeed(Response<BaseBean<MallUnionMaterialSort>> response) {
                // sortList and the popup are assigned before the null check, so getDialog is
                // called even when the list is null.
                sortList = response.body().getData().getMaterialSortList();
                mPopupView = getDialog(sortList);
                if (sortList != null) {
                    // mTitles[i] is the kind name of sortList[i], so tab i matches category i; for
                    // example, three categories give three titles.
                    mTitles = new String[sortList.size()];
                    for (int i = 0; i < sortList.size(); i++) mTitles[i] = sortList.get(i).getKindName();
                    // Fragments must exist before the adapter is built from them, and the adapter
                    // must be attached before the tab strip is linked to the pager.
                    initFragments(mallType);
                    initListener();
                    mViewPager.setAdapter(new TestFragmentAdapter(mFragments, getSupportFragmentManager()));
                    mTableLayout.setViewPager(mViewPager, mTitles);
                } else {
                    toast("暂无分类数据");
                }
            }

            @Override
            public void onFailure(Call<BaseBean<MallUnionMaterialSort>> call, Throwable throwable) {
                // A failed request is logged and reported to the user; no tabs or fragments are set up.
                Log.i("cs", "MallClassify falure" + throwable.getMessage());
                toast("获取分类失败");
            }
        });
    }

    @Override
    public int getMallType() {
        return MALL_TYPE_JING_DONG;
    }

    @Override
    protected void onDestroy() {
        // Saves the visit using startTime and the last page fields before super.onDestroy() runs.
        StatisticsUtil.savePageInfo(lastPageId, lastTypeName, "商城京东页", "", null, null, startTime);
        super.onDestroy();
    }
}
