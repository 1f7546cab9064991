/*
 * Runs the WeiPinHui flavour of the mall-union screen on top of BaseMallUnionActivity.
 * requestSortList fetches the category list asynchronously with the stored token. On success it
 * builds tab titles, then fragments, listener, pager adapter and tab strip, in that order. On
 * failure it logs and shows a toast without calling super.onFailure. onDestroy saves page
 * statistics before the base teardown.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetec.yuanzi.Adapter.TestFragmentAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.MallUnionMaterialSort;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil;
import com.peldetec.yuanzi.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/mall/union/weipinhui")
public class MallUnionWeiPinHuiActivity extends BaseMallUnionActivity {

    @Override
    protected void initData() {
        // Only the shared base initialisation runs; no interstitial is queried for this mall.
        super.initData();
    }

    @Override
    protected void requestSortList(int mallType) {
        // The request carries the stored "token" preference and an Empty body.
        RetrofitClient.INSTANCE.getApiService().getWeiPinHuiSorstList(PrefTool.getString("token")
                , new Empty())
                .enqueue(new DataCallBack<BaseBean<MallUnionMaterialSort>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<MallUnionMaterialSort>> response) {
                        // The inherited sortList and mPopupView are replaced on each successful
                        // response, and the dialog is built before the null check.
                        sortList = response.body().getData().getMaterialSortList();
                        mPopupView = getDialog(sortList);
                        if (sortList != null) {
                            mTitles = new String[sortList.size()];
                            for (int i = 0; i < sortList.size(); i++) {
                                mTitles[i] = sortList.get(i).getKindName();
                            }
                            // Fragments are created before the adapter, because
                            // TestFragmentAdapter wraps the current mFragments.
                            initFragments(mallType);
                            initListener();
                            mViewPager.setAdapter(new TestFragmentAdapter(mFragments,
                                    getSupportFragmentManager()));
                            // Tabs are bound after the adapter is set, so mTitles[i] labels
                            // fragment i.
                            mTableLayout.setViewPager(mViewPager, mTitles);
                        } else {
                            toast("暂无分类数据");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallUnionMaterialSort>> call, Throwable t) {
                        // A failed request is logged and the user is told it failed.
                        Log.i("cs", "MallClassify falure" + t.getMessage());
                        // This override does not call super.onFailure, so DataCallBack's own
                        // failure handling is skipped and the toast is the only visible result.
                        toast("分类加载失败，请稍后重试");
                    }
                });
    }

    @Override
    public int getMallType() {
        return MALL_TYPE_WEI_PIN_HUI;
    }

    @Override
    protected void onDestroy() {
        // Recorded before super.onDestroy() while the inherited lastPageId, lastTypeName and
        // startTime are still set; the page is labelled "商城唯品会页".
        StatisticsUtil.savePageInfo(lastPageId, lastTypeName, "商城唯品会页", "", null, null,
                startTime);
        super.onDestroy();
    }
}
