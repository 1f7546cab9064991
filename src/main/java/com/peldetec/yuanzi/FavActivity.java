/*
 * Shows the user's favourites as one list that mixes the shop's own collected items with
 * union-mall items, and lets the user open them or delete a selection. Loading runs as a chain:
 * getFav fetches own favourites, getMallUnionFavNum fetches the union count, getMallUnionFav asks
 * for that many union items, and mergeTwoSortList interleaves both by addTime into favList. The
 * adapter, the selection lists and every click handler index into favList. Selection lives in each
 * bean's collectShop check status. changeCheckStatus turns that status into the id lists, and the
 * delete button sends each non-empty list to its own endpoint before pruning favList in place.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peldetec.yuanzi.Activity.MallUnion.MallUnionCommodityDetailActivity;
import com.peldetec.yuanzi.Adapter.FavAdapterNew;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.CollectCount;
import com.peldetec.yuanzi.Bean.CouponShareUrl;
import com.peldetec.yuanzi.Bean.Fav;
import com.peldetec.yuanzi.Bean.MallUnionProductBasic;
import com.peldetec.yuanzi.Bean.MallUnionProductDetail;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.ExchangeRate;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.SpaceItemDecoration;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FavActivity extends BaseActivity {
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvRight;
    @BindView(com.yz.mall.R.id.rv)
    RecyclerView recycle;
    @BindView(R.id.gp_empty)
    Group empty;
    @BindView(R.id.cbx_all)
    CheckBox cbAll;
    @BindView(R.id.iv_switch_layout)
    ImageView ivSwithLayout;
    @BindView(R.id.btm_bar)
    ConstraintLayout bottomBar;
    @BindView(com.yz.mall.R.id.iv_to_top)
    ImageView ivToTop;
    /**
     * Span count handed to the GridLayoutManager in initData, giving a single column.
     */
    private int SPAN_COUNT_ONE = 1;
    private GridLayoutManager gridLayoutManager;
    /**
     * Count of checked beans, recounted from zero by changeCheckStatus and checkStatus and
     * compared with favList.size() to decide the select-all box.
     */
    private int checkedNumber;
    private List<String> deleteList;
    private List<String> mallDeleteList;
    private FavAdapterNew adapter;
    /**
     * The merged list on screen; each merge replaces it and hands it to adapter.updata, while the
     * delete callbacks remove from it in place and only notify the adapter.
     */
    private List<Fav.CollectShopListBean> favList;
    /**
     * Union items wrapped as beans with mallBasic set and an empty collectShop, so check status is
     * read and set on them the same way as on own items.
     */
    private List<Fav.CollectShopListBean> mallUnionList;
    /**
     * Own favourites as the server returned them; each getFav success replaces the reference, and
     * the merge reads it as list1.
     */
    private List<Fav.CollectShopListBean> mallMyList;
    private List<Integer> positonList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fav;
    }

    @Override
    protected void initView() {
        // All lists start empty, so select-all, delete and the EventBus handler can run before the
        // first load finishes.
        positonList = new ArrayList<>();
        mallDeleteList = new ArrayList<>();
        deleteList = new ArrayList<>();
        favList = new ArrayList<>();
        mallUnionList = new ArrayList<>();
        mallMyList = new ArrayList<>();
        tvTitle.setText("收藏夹");
        tvRight.setText("管理");
        tvRight.setTextColor(getResources().getColor(R.color.color_f93b01));
        tvRight.setVisibility(View.VISIBLE);
        ExchangeRate.setRate(this);
    }

    @Override
    protected void initData() {
        // Registered for the String events that onMessageEvent handles; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), SPAN_COUNT_ONE);
        recycle.setLayoutManager(gridLayoutManager);
        recycle.addItemDecoration(new SpaceItemDecoration(30));
        adapter = new FavAdapterNew(FavActivity.this, gridLayoutManager);
        // An item tap arrives as an adapter position and is resolved against favList in onClick.
        adapter.setOnClickListener(this::onClick);
        recycle.setAdapter(adapter);
        ivToTop.setOnClickListener(v -> {
            recycle.smoothScrollToPosition(0);
        });
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // getChildAt(0) is the topmost attached child, so its adapter position shows how
                // far the list is scrolled; with no children the button keeps its current
                // visibility.
                View topView = recyclerView.getChildAt(0);
                if (topView != null) {
                    int firstViewAdapterPosition = ((RecyclerView.LayoutParams) topView.getLayoutParams()).getViewAdapterPosition();
                    // The back-to-top button shows only from the sixth item on: a top position of
                    // 4 hides it, and 5 shows it.
                    if (firstViewAdapterPosition < 5) {
                        ivToTop.setVisibility(View.GONE);
                    } else {
                        ivToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Starts the load chain; onResume calls getFav as well.
        getFav();
    }

    /**
     * Rebuilds the selection from check statuses. Own favourites go to deleteList by
     * collectShopId, union items go to mallDeleteList by productId, and positonList gets their
     * favList indexes in ascending order. The delete lists are filled only here.
     */
    private void changeCheckStatus() {
        checkedNumber = 0;
        deleteList.clear();
        mallDeleteList.clear();
        positonList.clear();
        for (int i = 0; i < favList.size(); i++) {
            if (favList.get(i).collectShop.getCheckStatus() == 1) {
                checkedNumber++;
                if (favList.get(i).mallBasic != null) {
                    mallDeleteList.add(favList.get(i).mallBasic.getProductId());
                } else {
                    deleteList.add(String.valueOf(favList.get(i).collectShop.collectShopId));
                }
                positonList.add(i);
            }
        }
        // The select-all box is ticked only when every bean is checked. With an empty favList, 0
        // equals 0, but the loop body never runs, so the box keeps its state.
        if (checkedNumber != favList.size()) {
            for (int i = 0; i < favList.size(); i++) {
                cbAll.setChecked(false);
            }
        } else {
            for (int i = 0; i < favList.size(); i++) {
                cbAll.setChecked(true);
            }
        }
    }

    /**
     * Handles a tap on select-all. If any bean is unchecked, every bean is set to 1; otherwise
     * every bean is set to -1. Example: 3 of 5 checked gives all 5 checked, and 5 of 5 gives all 5
     * at -1.
     */
    private void checkStatus() {
        checkedNumber = 0;
        for (int i = 0; i < favList.size(); i++) {
            if (favList.get(i).collectShop.getCheckStatus() == 1) {
                checkedNumber++;
            }
        }
        if (checkedNumber != favList.size()) {
            for (int i = 0; i < favList.size(); i++) {
                favList.get(i).collectShop.setCheckStatus(1);
                adapter.notifyDataSetChanged();
                cbAll.setChecked(true);
            }
        } else {
            for (int i = 0; i < favList.size(); i++) {
                favList.get(i).collectShop.setCheckStatus(-1);
                adapter.notifyDataSetChanged();
                cbAll.setChecked(false);
            }
        }
        // Rebuilds deleteList and mallDeleteList from the new statuses; without this, the delete
        // button would act on the previous selection.
        changeCheckStatus();
    }

    /**
     * With no items, this shows the empty group and hides both the manage label and the delete
     * bar. With items, it hides the empty group and shows the label, and the bottom bar stays as
     * manage mode left it.
     */
    private void updateEmptyView() {
        if (favList.size() > 0) {
            empty.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
    }

    private void getFav() {
        // The union requests start only from this success, and favList is rebuilt only at the end
        // of the chain, in getMallUnionFav.
        RetrofitClient.INSTANCE.getApiService().getFav(PrefTool.getString("token"), new Empty()).enqueue(new DataCallBack<BaseBean<Fav>>(this) {
            @Override
            protected void succeed(Response<BaseBean<Fav>> response) {
                mallMyList.clear();
                mallMyList = response.body().getData().collectShopList;
                getMallUnionFavNum();//获取联盟商品收藏个数
            }

            @Override
            public void onFailure(Call<BaseBean<Fav>> call, Throwable t) {
                Log.i("cs", "FavActivity getFav failure" + t.getMessage());
            }
        });
    }

    /*获取联盟商品收藏个数*/
    private void getMallUnionFavNum() {
        RetrofitClient.INSTANCE.getApiService().getMallUnionCollectCount(PrefTool.getString("token"), new Empty()).enqueue(new DataCallBack<BaseBean<CollectCount>>(this) {
            @Override
            protected void succeed(Response<BaseBean<CollectCount>> response) {
                // The count becomes the page size of the list request, so the union favourites
                // come back in a single page.
                getMallUnionFav(response.body().getData().getCount());
            }
        });
    }

    /*联盟商品收藏列表*/
    private void getMallUnionFav(int count) {
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("pageNo", 1);
        // pageSize equals the count from getMallUnionFavNum, so page 1 is meant to hold every
        // union favourite.
        mapParam.put("pageSize", count);
        mapParam.put("appType", 1);
        JSONObject json = new JSONObject(mapParam);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        RetrofitClient.INSTANCE.getApiService().getCollectProductList(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean<MallUnionProductBasic>>(this) {
            @Override
            protected void succeed(Response<BaseBean<MallUnionProductBasic>> response) {
                mallUnionList.clear();
                List<MallUnionProductBasic.ReturnListBean> returnList = response.body().getData().getReturnList();
                // A null returnList is treated as having no union items.
                for (int i = 0; returnList != null && i < returnList.size(); i++) {
                    Fav.CollectShopListBean bean = new Fav.CollectShopListBean();
                    bean.mallBasic = returnList.get(i);
                    // mallBasic being non-null is what marks a union item in changeCheckStatus,
                    // the delete callbacks and onClick; the fresh collectShop gives it a check
                    // status to toggle.
                    bean.collectShop = new Fav.CollectShopListBean.CollectShopBean();
                    mallUnionList.add(bean);
                }
                // Own items go in as list1 and union items as list2, matching the merge's reads of
                // collectShop.addTime on list1 and mallBasic.addTime on list2.
                favList = mergeTwoSortList(mallMyList, mallUnionList);
                adapter.updata(favList);
                // Rebuilds the selection from the new beans, so no ids from the previous list stay
                // queued for deletion.
                changeCheckStatus();
                updateEmptyView();
            }

            @Override
            public void onFailure(Call<BaseBean<MallUnionProductBasic>> call, Throwable t) {
                Log.i("cs", "FavActivity getFav failure" + t.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.cbx_all, R.id.tv_edit, com.yz.mall.R.id.iv_back, R.id.btn_del, R.id.iv_switch_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cbx_all:
                checkStatus();
                break;
            case R.id.tv_edit:
                // The label doubles as the mode flag. The initView label means browse mode, so a
                // tap enters manage mode, shows the delete bar and sets every bean to -1. The
                // other label leaves manage mode, hides the bar and sets every bean to 0. In both
                // cases the select-all box is cleared.
                if ("管理".equals(tvRight.getText())) {
                    bottomBar.setVisibility(View.VISIBLE);
                    tvRight.setText("取消");
                    for (int i = 0; i < favList.size(); i++) {
                        favList.get(i).collectShop.setCheckStatus(-1);
                        adapter.notifyDataSetChanged();
                        cbAll.setChecked(false);
                    }
                } else {
                    bottomBar.setVisibility(View.GONE);
                    tvRight.setText("管理");
                    for (int i = 0; i < favList.size(); i++) {
                        favList.get(i).collectShop.setCheckStatus(0);
                        adapter.notifyDataSetChanged();
                        cbAll.setChecked(false);
                    }
                }
                break;
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.iv_switch_layout:
                switchLayout();
                break;
            case R.id.btn_del:
                // Own and union selections go to separate endpoints, and one tap may send both
                // requests; the toast appears only when neither list holds an id.
                if (deleteList != null && deleteList.size() > 0) {
                    delFav();
                }
                if (mallDeleteList != null && mallDeleteList.size() > 0) {
                    delMallUnionFav();
                }
                if ((deleteList == null || deleteList.size() == 0) && (mallDeleteList == null || mallDeleteList.size() == 0)) {
                    Toast.makeText(this, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private void switchLayout() {
    }

    /*delete fav*/
    private void delFav() {
        // Gson renders the id strings as a JSON array, which is wrapped by hand under
        // collectShopIdList; for example, ids 7 and 9 give {"collectShopIdList":["7","9"]}.
        String json = new Gson().toJson(deleteList);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"collectShopIdList\":" + json + "}");
        RetrofitClient.INSTANCE.getApiService().deleteFavs(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(this) {
            @Override
            protected void succeed(Response<BaseBean> response) {
                // Clears the ids just sent, so a second tap does not resend them before
                // changeCheckStatus runs again.
                deleteList.clear();
                // Removes only the checked own favourites; the union ones go in delMallUnionFav.
                favList.removeIf(item -> item.mallBasic == null && item.collectShop.getCheckStatus() == 1);
                toast("删除成功");
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        });
    }

    /*联盟商品 delete fav*/
    private void delMallUnionFav() {
        Map<String, Object> mapParam = new HashMap<>();
        // The product id list goes into the JSON body under productIds.
        mapParam.put("productIds", mallDeleteList);
        JSONObject json = new JSONObject(mapParam);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        RetrofitClient.INSTANCE.getApiService().delCollectGoods(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(this) {
            @Override
            protected void succeed(Response<BaseBean> response) {
                // Clears the sent product ids, as delFav does for its own list.
                mallDeleteList.clear();
                // Removes only the checked union favourites, as delFav does the own ones.
                favList.removeIf(item -> item.mallBasic != null && item.collectShop.getCheckStatus() == 1);
                toast("删除成功");
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        });
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // A "CHANGE" event rebuilds the selection from the current check statuses on the main
        // thread; any other string is ignored.
        switch (event) {
            case "CHANGE":
                changeCheckStatus();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again each time the screen comes back to the foreground. The merge builds a new
        // favList, so check statuses start from the beans' defaults.
        getFav();
    }

    //合并有序列表
    public static List<Fav.CollectShopListBean> mergeTwoSortList(List<Fav.CollectShopListBean> list1, List<Fav.CollectShopListBean> list2) {
        //获取两个列表的长度
        int a = list1.size();
        int b = list2.size();
        Log.i("mergeTwoSortList a", a + "");
        Log.i("mergeTwoSortList b", b + "");
        //定义一个新的列表，长度为两个集合长度之和
        List<Fav.CollectShopListBean> list = new ArrayList<Fav.CollectShopListBean>(a + b);
        //定义两个角标，用于循环两个集合
        int ia = 0;
        int ib = 0;
        //当两个角标均小于自身集合长度时，进入循环，时间较新的先装入新的集合中
        while (ia < a && ib < b) {
            // An own item without addTime cannot be compared, so union items are taken ahead of it
            // until list2 runs out, and then the leftover own items follow. Example: list1 times
            // [null] and list2 times [5, 3] give union 5, union 3, then the own item.
            if (list1.get(ia).collectShop.addTime == null) {
                // ia + ib always equals list.size() here, so each add appends at the end.
                list.add(ia + ib, list2.get(ib));
                ib++;
            } else {
                // The larger addTime goes first, and a tie goes to the own item. Example: own 20
                // and 10 with union 15 merge as own 20, union 15, own 10.
                if (list1.get(ia).collectShop.addTime.compareTo(list2.get(ib).mallBasic.addTime) >= 0) {
                    //list1.get(ia)本地收藏是否大于等于list2.get(ib)联盟收藏
                    list.add(ia + ib, list1.get(ia));
                    ia++;
                } else {
                    list.add(ia + ib, list2.get(ib));
                    ib++;
                }
            }
        }
        //当list1有剩余时，依次list1中的数装入新的集合中
        while (ia < a) {
            list.add(ia + ib, list1.get(ia));
            ia++;
        }
        while (ib < b) {
            list.add(ia + ib, list2.get(ib));
            ib++;
        }
        Log.i("mergeTwoSortList size", list.size() + "");
        Log.i("mergeTwoSortList list", list.toString() + "");
        return list;
    }

    /**
     * position is an adapter position read straight from favList. Union items go through the
     * site-specific request in getCommodityDetail, and own items open CommodityActivity with
     * product.productId as "id".
     */
    private void onClick(int position) {
        if (favList.get(position).mallBasic != null) {  //联盟商品
            getCommodityDetail(favList.get(position).mallBasic.getProductId(), favList.get(position).mallBasic.getSite(), position);
        } else {
            Intent intent = new Intent(this, CommodityActivity.class).putExtra("id", favList.get(position).product.productId);
            startActivity(intent);
        }
    }

    /**
     * 获取商品详情
     */
    private void getCommodityDetail(String materialId, String site, int position) {
        Map<String, Object> mapParam = new HashMap<>(1);
        mapParam.put("productId", materialId);
        // site picks the request. "1" and "2" open the detail page after their request succeeds,
        // "3" needs a second request first, and "5" opens it at once. Any other value does
        // nothing.
        switch (site) {
            case "1"://淘宝
                JSONObject jsontb = new JSONObject(mapParam);
                RequestBody requestBodytb = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        jsontb.toString());
                RetrofitClient.INSTANCE.getApiService().getTaoBaoMaterialDetail(PrefTool.getString("token"),requestBodytb)
                        .compose(RxHelper.observableIO2Main(this))
                        .subscribe(new MyObserver<MallUnionProductDetail>(this) {
                            @Override
                            public void onSuccess(MallUnionProductDetail productDetail) {
                                // The detail body is not read; a successful response only gates
                                // opening the page.
                                jumpToProductDetail(position);
                            }
                        });
                break;
            case "2"://京东
                // Only the site "2" request adds appType 1 to the body.
                mapParam.put("appType", 1);
                JSONObject jsonjd = new JSONObject(mapParam);
                RequestBody requestBodyjd = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        jsonjd.toString());
                RetrofitClient.INSTANCE.getApiService().getJDGoodsDetail(PrefTool.getString("token"),requestBodyjd)
                        .compose(RxHelper.observableIO2Main(this))
                        .subscribe(new MyObserver<MallUnionProductDetail>(this) {
                            @Override
                            public void onSuccess(MallUnionProductDetail productDetail) {
                                jumpToProductDetail(position);
                            }
                        });
                break;
            case "3": //拼多多 商品详情
                JSONObject jsonpdd = new JSONObject(mapParam);
                RequestBody requestBodypdd = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        jsonpdd.toString());
                RetrofitClient.INSTANCE.getApiService().getPddGoodsDetail(PrefTool.getString("token"),requestBodypdd)
                        .compose(RxHelper.observableIO2Main(this))
                        .subscribe(new MyObserver<MallUnionProductDetail>(this) {
                            @Override
                            public void onSuccess(MallUnionProductDetail productDetail) {
                                // Site "3" needs the share URL request to succeed too before the
                                // page opens.
                                getPinDuoDuoCouponShareUrl(materialId, position);
                            }
                        });
                break;
            case "5":
                jumpToProductDetail(position);
                break;
        }
    }

    /*跳转 商品详情 页*/
    private void jumpToProductDetail(int position) {
        // Reads the bean by position again when the async request returns, so it relies on favList
        // still holding the same item at that index.
        Intent intent = new Intent(FavActivity.this, MallUnionCommodityDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_MALL_ID", favList.get(position).mallBasic.getProductId());
        // Integer.parseInt throws on a non-numeric site; only sites "1", "2", "3" and "5" reach
        // this method.
        bundle.putInt("INTENT_MALL_TYPE", Integer.parseInt(favList.get(position).mallBasic.getSite()));
        bundle.putBoolean("INTENT_FROM_FAV", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*get 拼多多商品生成推广分享URL*/
    private void getPinDuoDuoCouponShareUrl(String productId, int position) {
        Map<String, Object> mapParam = new HashMap<>(1);
        mapParam.put("productId", productId);
        JSONObject json = new JSONObject(mapParam);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                json.toString());
        RetrofitClient.INSTANCE.getApiService().getPinDuoDuoGoodsPromotionUrl(PrefTool.getString("token"),requestBody).compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CouponShareUrl>(this) {
                    @Override
                    public void onSuccess(CouponShareUrl couponShareUrl) {
                        // The returned URL is not read here; success only lets the page open.
                        jumpToProductDetail(position);
                    }
                });
    }
}
