/*
 * Runs the Taobao flavour of the mall-union screen, whose layout and fields come from
 * BaseMallUnionActivity. After the shared setup it asks InterstitialsHelper for the Taobao
 * interstitial. requestSortList fetches the category list asynchronously with the stored token. On
 * success it builds one tab title per category, then the fragments, listener, pager adapter and
 * tab strip, in that order. onDestroy records page statistics before the base teardown runs.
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

@Route(path = "/mall/union/taobao")
public class MallUnionTaoBaoActivity extends BaseMallUnionActivity {

    @Override
    protected void initData() {
        super.initData();
        // The interstitial query runs only after super.initData(), so the shared setup is complete
        // before it; null is passed as its last argument.
        InterstitialsHelper.INSTANCE.queryInterstitials(this, InterstitialsHelper.TYPE_MALL_TAOBAO, null);
    }

    @Override
    protected void requestSortList(int mallType) {
        RetrofitClient.INSTANCE.getApiService().getTaobaoMaterialSortList(PrefTool.getString("token"), new Empty())
                .enqueue(new DataCallBack<BaseBean<MallUnionMaterialSort>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<MallUnionMaterialSort>> response) {
                        // sortList and mPopupView are inherited fields; they are replaced on each
                        // successful response, and the dialog is built from the list before the
                        // null check.
                        sortList = response.body().getData().getMaterialSortList();
                        mPopupView = getDialog(sortList);
                        if (sortList != null) {
                            // mTitles[i] holds the kind name of sortList[i]; for example, three
                            // categories give a three-element title array in the server's order.
                            mTitles = new String[sortList.size()];
                            for (int i = 0; i < sortList.size(); i++) {
                                mTitles[i] = sortList.get(i).getKindName();
                            }
                            // initFragments must run before the adapter is created, because
                            // TestFragmentAdapter wraps mFragments as it stands at that moment.
                            initFragments(mallType);
                            initListener();
                            mViewPager.setAdapter(new TestFragmentAdapter(mFragments,
                                    getSupportFragmentManager()));
                            // Tabs are bound after the pager has its adapter, so each title lines
                            // up with a fragment of the same index.
                            mTableLayout.setViewPager(mViewPager, mTitles);
                        } else {
                            toast("暂无分类数据");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean<MallUnionMaterialSort>> call, Throwable t) {
                        // A failed request is logged, reported to the user and then handed to the
                        // shared failure handling.
                        Log.i("cs", "MallClassify falure" + t.getMessage());
                        toast("获取分类失败");
                        super.onFailure(call, t);
                    }
                });
    }

    @Override
    public int getMallType() {
        return MALL_TYPE_TAO_BAO;
    }

    @Override
    protected void onDestroy() {
        // Statistics are saved before super.onDestroy() so that the inherited lastPageId,
        // lastTypeName and startTime are still available; the page is labelled "商城淘宝页".
        StatisticsUtil.savePageInfo(lastPageId, lastTypeName, "商城淘宝页", "", null, null,
                startTime);
        super.onDestroy();
    }
}
