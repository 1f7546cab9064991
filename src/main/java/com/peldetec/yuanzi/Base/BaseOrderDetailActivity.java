/*
 * Base screen for one mall order. It loads the order by the id passed in the starting intent,
 * fills a product list and a summary list (amounts, order data, consignee), and then hands the
 * order to the subclass through handleOrders, so each order state can set its own status text and
 * buttons. The order is reloaded in every onResume. The loaded order, kept in a field, is what the
 * item buttons, the after-sale flow, receipt confirmation, the remark screen and the
 * customer-service entry read later. Order actions call the API and post string or bean events on
 * the default EventBus for subscribers elsewhere. Below the order, a recommendation view is paged
 * through the refresh layout's load-more, and a scroll listener fades a top image in.
 */
package com.peldetec.yuanzi.Base;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.model.entity.CardInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.peldetec.yuanzi.Adapter.OrderDetailCommodityAdapter;
import com.peldetec.yuanzi.Adapter.OrderInfoMessageAdapter;
import com.peldetec.yuanzi.Bean.GuessResponse;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.Bean.OrderInfoMessageBean;
import com.peldetec.yuanzi.Bean.RefundReturnDetail;
import com.peldetec.yuanzi.Bean.RemindSendBean;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.RemarkWriteActivity;
import com.peldetec.yuanzi.Utils.CountDownTimerUtil;
import com.peldetec.yuanzi.Utils.OrderRemindSendUtil;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.dialog.WhiteRoundImgDialog;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.ShopAppConfig;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.BigDecimalUtilsKt;
import com.peldetec.yuanzi.module.common.utils.DateUtils;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean;
import com.peldetec.yuanzi.module.returngoods.DetailBuyerReturnActivity;
import com.peldetec.yuanzi.module.returngoods.DetailClosedActivity;
import com.peldetec.yuanzi.module.returngoods.DetailExchangeFinishActivity;
import com.peldetec.yuanzi.module.returngoods.DetailRefuseActivity;
import com.peldetec.yuanzi.module.returngoods.DetailReviewPassActivity;
import com.peldetec.yuanzi.module.returngoods.DetailReviewingActivity;
import com.peldetec.yuanzi.module.returngoods.DetailSellerReceivedActivity;
import com.peldetec.yuanzi.module.returngoods.DetailSellerSendActivity;
import com.peldetec.yuanzi.module.returngoods.SelectServiceActivity;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.peldetec.yuanzi.view.OrderGuessLikeView;
import com.peldetec.yuanzi.view.RecommendGoodsView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Abstract base for the order detail screens. A subclass supplies the return-button mode for the
 * product rows, the status code forwarded to after-sale screens, and handleOrders, which is called
 * each time fresh order data arrives.
 */
public abstract class BaseOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_detail_status)
    protected TextView tvDetailStatus;
    @BindView(R.id.tv_detail_desc)
    protected TextView tvDetailDesc;
    @BindView(R.id.iv_mall_detail_status)
    protected ImageView ivStatus;
    @BindView(R.id.btn_update_address)
    public Button btnUpdateAddress;
    @BindView(R.id.btn_remind_send)
    public Button btnRemindSend;
    @BindView(R.id.btn_left)
    public Button btnLeft;
    @BindView(R.id.btn_right)
    public Button btnRight;
    @BindView(R.id.rl_title)
    protected RelativeLayout rlTitle;
    @BindView(R.id.tv_mall_detail_title)
    protected TextView tvTitle;
    @BindView(com.yz.mall.R.id.btn_service)
    public Button btnService;

    /**
     * Read once in initView from the "orderId" extra. It is the key for the detail,
     * remind-shipping and shop-info requests and is forwarded to the remark screen.
     */
    private String orderId;
    @BindView(com.yz.mall.R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(com.yz.mall.R.id.recycler)
    RecyclerView commodityRecycler;
    @BindView(R.id.info_recycler)
    RecyclerView infoRecycler;
    @BindView(R.id.recommend_goods_view)
    RecommendGoodsView recommendGoodsView;
    @BindView(R.id.manager_text_view)
    TextView managerTextView;
    @BindView(R.id.manager_container)
    LinearLayout managerContainer;
    @BindView(R.id.arrow_view)
    ImageView managerArrowView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * Product rows of the order. Its data is replaced with order.getOrderItemList() on each load,
     * so a click position indexes both the adapter data and the order's item list.
     */
    protected OrderDetailCommodityAdapter commodityAdapter;
    @BindView(R.id.like_view)
    OrderGuessLikeView likeView;
    /**
     * Summary rows. The list is cleared and rebuilt on each detail load; subclasses may append to
     * it from handleOrders before the adapter is notified.
     */
    protected OrderInfoMessageAdapter infoMessageAdapter;
    @BindView(R.id.send_desc_view)
    public TextView sendDescView;
    /**
     * Null until the first detail response arrives, then replaced on every reload. contactService
     * and getShopInfoByOrderId check it for null; the item-click paths read it without a check,
     * since rows only exist after it is set.
     */
    private OrderDetail.OrderBean order;
    @BindView(R.id.seat_view)
    ImageView seatView;
    /**
     * Scroll distance, in pixels, over which the top image fades in; it is read from a dimension
     * resource in setScrollListener.
     */
    private int mParallaxImageHeight;
    /**
     * This field and the three after it are filled from the shop-info response only when that
     * response names a shop user with supplier type 1.
     */
    private int mShopId;
    private long mAppUserId;
    private String mShopName;
    private int mSupplierType;
    /**
     * Copied from each loaded order.
     */
    private int auctionId;
    /**
     * Subclasses may create this timer; onDestroy cancels it and clears the reference.
     */
    protected CountDownTimerUtil countDownTimerUtil;


    /**
     * Called once in initView and passed to the product adapter's constructor, so the value is
     * fixed for the life of the screen.
     */
    protected abstract String showReturnButton();

    /**
     * Forwarded as the "orderStatus" extra to the service-selection screen and the after-sale
     * detail screens.
     */
    public abstract int orderStatus();

    @Override
    protected void initView() {
        // The layout params object is captured now but applied only inside the delayed task below.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlTitle.getLayoutParams();
        // After 200 ms, pushes the title bar down by the status bar height, so it sits below the
        // transparent status bar set in setStatusBar.
        rlTitle.postDelayed(() -> {
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            rlTitle.setLayoutParams(layoutParams);
        }, 200);

        // Precondition: the screen must be started with extras that contain "orderId"; getExtras()
        // returns null when there are no extras, and this line would then throw.
        orderId = getIntent().getExtras().getString("orderId");
        commodityRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        infoRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // showReturnButton() is evaluated here, during initView, so a subclass must be able to
        // answer it at this point.
        commodityAdapter = new OrderDetailCommodityAdapter(showReturnButton());
        infoMessageAdapter = new OrderInfoMessageAdapter(this);
        commodityRecycler.setAdapter(commodityAdapter);
        infoRecycler.setAdapter(infoMessageAdapter);
        commodityAdapter.setOpenProductListener(id -> startActivity(new Intent(BaseOrderDetailActivity.this, CommodityActivity.class)
                .putExtra("id", id)));
        // The three row buttons must be registered here, or the child-click listener below is
        // never called for them.
        commodityAdapter.addChildClickViewIds(R.id.btn_left, R.id.btn_middle, R.id.btn_right);
        commodityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Uses the adapter's copy of the item; handleReturn and gotoRemark index the same
            // position in order.getOrderItemList(), which is the list the adapter was filled with.
            OrderDetail.OrderBean.OrderItemListBean orderBean = ((OrderDetailCommodityAdapter) adapter).getData().get(position);
            long evaluateStatus = orderBean.getEvaluateStatus();
            switch (view.getId()) {
                case R.id.btn_left:
                    handleReturn(order, position);
                    break;
                case R.id.btn_middle:
                    // Uses the logistics route with the whole item only when the item's send info
                    // says it was sent (isSend 1) and has a non-empty map list; otherwise it falls
                    // back to ExpressActivity keyed by the item id.
                    if (orderBean.getSendOrderInfo() != null
                            && orderBean.getSendOrderInfo().getIsSend() == 1
                            && orderBean.getSendOrderInfo().getMapList() != null
                            && orderBean.getSendOrderInfo().getMapList().size() > 0) {
                        ARouter.getInstance()
                                .build("/logistics/query")
                                .withSerializable("goodsInfo", orderBean)
                                .navigation();
                    } else {
                        startActivity(new Intent(BaseOrderDetailActivity.this, ExpressActivity.class)
                                .putExtra("orderItemId", orderBean.getNewOrderItemId()));
                    }
                    break;
                case R.id.btn_right:
                    // returnStatus 1 blocks both actions with a toast. Otherwise, evaluateStatus 8
                    // to 11 opens the remark screen (for example 8 or 11 do, 12 does not), and
                    // only if that range misses does order status 7 open the receipt dialog. Any
                    // other combination does nothing.
                    if (orderBean.getReturnStatus() == 1) {
                        toast("您的订单正处于售后中，无法确认收货或评价");
                    } else {
                        if (evaluateStatus >= 8 && evaluateStatus < 12) {
                            gotoRemark(position);
                        } else if (orderBean.getOrderStatus() == 7) {
                            showReceiverDialog(orderBean, position);
                        }
                    }
                    break;
            }
        });
        findViewById(com.yz.mall.R.id.iv_back).setOnClickListener(v -> finish());
        btnService.setOnClickListener(v -> {
            getShopInfoByOrderId();
        });
        // The selected state comes from deliverRemind: 1 (selected) sends the reminder, while 2,
        // or a reminder already sent in this session, shows the already-reminded dialog instead.
        btnRemindSend.setOnClickListener(v -> {
            if (btnRemindSend.isSelected()) {
                remindSendOrder(orderId);
            } else {
                OrderRemindSendUtil.showRemindSendEndDialog(this);
            }
        });
        // Flips the adapter between its collapsed and expanded modes and sets the label and arrow
        // to match. notifyDataSetChanged is needed because only the adapter's flag changes, not
        // its list.
        managerContainer.setOnClickListener(v -> {
            if (infoMessageAdapter.isOpen()) {
                infoMessageAdapter.setOpen(false);
                managerTextView.setText("查看更多");
                managerArrowView.setImageResource(R.mipmap.order_info_arrow_down);
            } else {
                infoMessageAdapter.setOpen(true);
                managerTextView.setText("收起");
                managerArrowView.setImageResource(R.mipmap.order_info_arrow_top);
            }
            infoMessageAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Passes the whole item list, plus the index of the chosen item, to the remark screen. It
     * needs order to be loaded.
     */
    private void gotoRemark(int position) {
        startActivity(new Intent(this, RemarkWriteActivity.class)
                .putExtra("orderItem", (Serializable) order.getOrderItemList())
                .putExtra("position", position)
                .putExtra("orderId", orderId)
        );
    }

    @Override
    protected void setStatusBar() {
        transparentStatusBarNew();
    }

    @Override
    protected void initData() {
        // The title is set after 260 ms rather than at once.
        new Handler().postDelayed(() -> tvTitle.setText(getResources().getString(R.string.order_detail)), 260);
        // Pull-to-refresh is off. Load-more starts disabled and is only switched on by the
        // recommendation callback below, once a page reports that more pages exist.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        recommendGoodsView.setOnRecommendGoodsListener(new RecommendGoodsView.OnRecommendGoodsListener() {
            @Override
            public void onFinishLoadMore(int pageNum, int totalPage) {
                refreshLayout.finishLoadMore();
                dismissDialog();
                // Paging stops when the page just loaded is the last one: pageNum 3 with totalPage
                // 3 disables load-more, while pageNum 1 with totalPage 3 enables it.
                if (totalPage <= pageNum) {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(int pageNum, int totalPage) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
                dismissDialog();
                // A failure on the first page hides the recommendation block entirely; a failure
                // on a later page only stops further loading, and the pages already shown stay.
                if (pageNum == 1) {
                    recommendGoodsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick() {

            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getApplicationContext()));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is advanced before the request, so getData fetches the next page.
            recommendGoodsView.setPageNum(recommendGoodsView.getPageNum() + 1);
            recommendGoodsView.getData(0, 0);
        });
        recommendGoodsView.showTopView(true);
        // Starts at page 1 on screen setup; this is independent of the order reload done in
        // onResume.
        recommendGoodsView.setPageNum(1);
        recommendGoodsView.getData(0, 0);
        setScrollListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_order_detail;
    }

    /**
     * Posts {"orderId": orderId} and, on success, rebuilds both lists and the shipping-reminder
     * views. Because onResume calls it, the screen refreshes whenever it returns to the
     * foreground.
     */
    private void getOrderDetail() {
        Map<String, Object> map = new HashMap<>(1);
        map.put("orderId", orderId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getOrderDetail(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(BaseOrderDetailActivity.this))
                .subscribe(new MyObserver<OrderDetail>(BaseOrderDetailActivity.this) {
                    @Override
                    public void onSuccess(OrderDetail orderDetail) {
                        order = orderDetail.getOrder();
                        auctionId = order.getAuctionId();
                        //免邮 0的时候显示包邮 
                        String freightMount;
                        // "0".equals(null) is false, so a null amount is caught by the second
                        // test. Either case gets the free-shipping label; any other value is
                        // formatted with a currency sign.
                        if ("0".equals(order.getFreightMount()) || order.getFreightMount() == null) {
                            freightMount = "包邮";
                        } else {
                            freightMount = "¥" + StringUtilsKt.formatMoney(order.getFreightMount());
                        }
                        String couponMount;
                        // When both discount and coupon are zero the row shows a bare "0" with no
                        // currency sign. Otherwise it shows the sum of the two after "¥", followed
                        // by the with_coupon string filled with the coupon amount alone.
                        if (order.getDiscountAmount() == 0 && order.getCouponAmount() == 0) {
                            couponMount = "0";
                        } else {
                            couponMount = "¥" + (order.getDiscountAmount() + order.getCouponAmount()) + String.format(getString(R.string.with_coupon), order.getCouponAmount() + "");
                        }
                        // Clearing first keeps repeated loads from onResume from stacking
                        // duplicate rows.
                        infoMessageAdapter.getList().clear();
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("商品总额", "¥" + order.getProductTotalAmount(), false, false));
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("运费总额", freightMount));
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("优惠金额", couponMount));
                        // The privilege-card row is added only when the given amount is positive;
                        // the amount goes through formatAtoshi before being placed into the
                        // add_yzb string.
                        if (order.getCouponGivenAtoshi() > 0) {
                            infoMessageAdapter.getList().add(new OrderInfoMessageBean("活动特权卡", String.format(getString(R.string.add_yzb), BigDecimalUtilsKt.formatAtoshi(Long.valueOf(order.getCouponGivenAtoshi())) + ""), false, false));
                        }
                        // Entries with empty text and the fourth argument true sit between the
                        // amount group, the order number and time group, and the consignee group.
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("", "", false, true));
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("订单编号", order.getOrderId(), true, false));
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("下单时间", DateUtils.formatDate(order.getOrderTime())));
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("配送方式", "快递运输"));
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("", "", false, true));
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("收货地址", order.getConsigneeAddress()));
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("收货人手机号", order.getConsigneeMobile()));
                        infoMessageAdapter.getList().add(new OrderInfoMessageBean("收货人姓名", order.getConsigneeName()));

                        // The audit status is set before replaceData, so rows are bound with the
                        // new status.
                        commodityAdapter.setAuditStatus(order.getAuditStatus());
                        commodityAdapter.replaceData(order.getOrderItemList());
                        // handleOrders runs after the item data is set and before the summary list
                        // is notified, so rows it appends (such as the two from setPayWayText)
                        // appear in this same refresh.
                        handleOrders(order);
                        infoMessageAdapter.notifyDataSetChanged();

                        //卖家发货提醒
                        if (!TextUtils.isEmpty(order.getOrderHint())) {
                            sendDescView.setVisibility(View.VISIBLE);
                            sendDescView.setText(order.getOrderHint());
                        } else {
                            sendDescView.setVisibility(View.GONE);
                        }

                        //提醒商家发货
                        if (order.getDeliverRemind() == 0) {
                            btnRemindSend.setVisibility(View.GONE);
                        } else {
                            btnRemindSend.setVisibility(View.VISIBLE);
                            if (order.getDeliverRemind() == 1) {
                                btnRemindSend.setSelected(true);
                                btnRemindSend.setText("提醒发货");
                            } else if (order.getDeliverRemind() == 2) {
                                btnRemindSend.setSelected(false);
                                btnRemindSend.setText("今日已提醒");
                            }
                        }
                    }
                });
    }

    /**
     * 在线客服
     */
    protected void contactService() {
        // Starts the chat SDK with the stored user id passed as both user arguments. When the
        // order is loaded, it also attaches a card with the order number and order amount.
        KfStartHelper kfStartHelper = new KfStartHelper(this);
        kfStartHelper.initSdkChat("KF_ACCESS_ID_PLACEHOLDER", PrefTool.getString("userid"), PrefTool.getString("userid"));
        if (order != null) {
            String price = "¥" + order.getOrderAmount();
            CardInfo info = new CardInfo("https://images.shop.example/shop_images/serviceOrder.png",
                    "订单编号" + orderId, "", price, "");
            kfStartHelper.setCard(info);
        }
    }

    /**
     * Asks for confirmation first. On confirm it posts "ORDER_PROCESSING" before the request, and
     * on success posts "ORDER_CANCEL", shows a toast and closes this screen.
     */
    protected void cancelOrder(String orderId) {
        new LcsDialog(this)
                .setTitle("亲，确定要取消订单吗？")
                .withStyle(R.style.Dialog_Orange)
                .setListener(new LcsDialog.LcsSimpleListener() {
                    @Override
                    public void sure() {
                        EventBus.getDefault().post("ORDER_PROCESSING");
                        // The JSON body is assembled by hand as {"orderId":"<id>"}.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"orderId\":\"" + orderId + "\"}");
                        RetrofitClient.INSTANCE.getApiService()
                                .cancelOrder(PrefTool.getString("token"), body)
                                .compose(RxHelper.observableIO2Main(BaseOrderDetailActivity.this.getApplicationContext()))
                                .subscribe(new MyObserver<Empty>(BaseOrderDetailActivity.this.getApplicationContext()) {
                                    @Override
                                    public void onSuccess(Empty o) {
                                        EventBus.getDefault().post("ORDER_CANCEL");
                                        toast("已取消订单");
                                        finish();
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Confirms receipt of one sub-order, identified by the item's newOrderItemId.
     * "ORDER_PROCESSING" is posted before the request and "ORDER_RECEIVE" after success.
     */
    protected void receiveOrder(String newOrderId, int position) {
        EventBus.getDefault().post("ORDER_PROCESSING");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("newOrderId", newOrderId);
        RetrofitClient.INSTANCE.getApiService()
                .receiveSubOrder(PrefTool.getString("token"), NetWorkUtilsKt.mapToRequestBody(hashMap))
                .compose(RxHelper.observableIO2Main(BaseOrderDetailActivity.this.getApplicationContext()))
                .subscribe(new MyObserver<Empty>(BaseOrderDetailActivity.this.getApplicationContext()) {
                    @Override
                    public void onSuccess(Empty o) {
                        EventBus.getDefault().post("ORDER_RECEIVE");
                        // A long, centred toast with custom background, text colour and padding;
                        // it changes the toast's default view.
                        Toast toast = Toast.makeText(BaseOrderDetailActivity.this, getString(R.string.goto_remark), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.getView().setBackgroundColor(getResources().getColor(R.color.color_313131));
                        TextView textView = toast.getView().findViewById(android.R.id.message);
                        textView.setTextColor(getResources().getColor(R.color.color_ffffff));
                        toast.getView().setPadding(30, 15, 30, 15);
                        toast.show();
                        // After 3 × 1000 = 3000 ms the remark screen opens for the same item
                        // position, which gives the toast time to be read first.
                        btnRight.postDelayed(() -> {
                            gotoRemark(position);
                        }, 3 * 1000);
                    }
                });

    }


    //提醒发货
    protected void remindSendOrder(String orderId) {
        // On success it posts a RemindSendBean carrying the order id. It then unselects the
        // button, so the next tap shows the already-reminded dialog instead of sending again.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        RetrofitClient.INSTANCE.getApiService()
                .remindSendOrder(PrefTool.getString("token"), NetWorkUtilsKt.mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(BaseOrderDetailActivity.this.getApplicationContext()))
                .subscribe(new MyObserver<Empty>(BaseOrderDetailActivity.this.getApplicationContext()) {
                    @Override
                    public void onSuccess(Empty empty) {
                        RemindSendBean remindSendBean = new RemindSendBean();
                        remindSendBean.setOrderId(orderId);
                        EventBus.getDefault().post(remindSendBean);
                        btnRemindSend.setSelected(false);
                        btnRemindSend.setText("今日已提醒");
                        OrderRemindSendUtil.showRemindSendSuccessDialog(BaseOrderDetailActivity.this);
                    }
                });
    }

    protected void deleteOrder(String orderId) {
        // "DELETEING" is posted before the request and "ORDER_DELETE" after success; the screen
        // then closes, since the order no longer exists.
        EventBus.getDefault().post("DELETEING");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"orderId\":\"" + orderId + "\"}");
        RetrofitClient.INSTANCE.getApiService()
                .deleteOrder(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(BaseOrderDetailActivity.this))
                .subscribe(new MyObserver<Empty>(BaseOrderDetailActivity.this) {
                    @Override
                    public void onSuccess(Empty o) {
                        toast("删除订单成功");
                        EventBus.getDefault().post("ORDER_DELETE");
                        finish();
                    }
                });
    }

    /**
     * Called on every successful detail load, after the product data is replaced and before the
     * summary list is notified. Subclasses set status views and buttons here.
     */
    protected abstract void handleOrders(OrderDetail.OrderBean order);

    protected void handleReturn(OrderDetail.OrderBean orderBean, int position) {
        // returnStatus 1 or 2 means an after-sale request exists, so its detail is loaded. Any
        // other value opens service selection with the item's id, product, quantity (passed as the
        // exchange maximum), image, name and attributes.
        int returnStatus = orderBean.getOrderItemList().get(position).getReturnStatus();
        if (returnStatus == 1 || returnStatus == 2) {
            getAfterSaleDetail(orderBean, position);
        } else {
            startActivity(new Intent(BaseOrderDetailActivity.this, SelectServiceActivity.class)
                    .putExtra("orderItemId", orderBean.getOrderItemList().get(position).getNewOrderItemId())
                    .putExtra("orderStatus", orderStatus())
                    .putExtra("productId", orderBean.getOrderItemList().get(position).getProductId())
                    .putExtra("orderId", orderBean.getOrderId())
                    .putExtra("maxExchangeNum", orderBean.getOrderItemList().get(position).getProductNum())
                    .putExtra("pic", orderBean.getOrderItemList().get(position).getProductImg())
                    .putExtra("name", orderBean.getOrderItemList().get(position).getProductName())
                    .putExtra("attr", orderBean.getOrderItemList().get(position).getProductAttrValue())
            );
        }
    }

    private void getAfterSaleDetail(OrderDetail.OrderBean orderBean, int orderItemPosition) {
        // The index is verifyStatus minus 1, so the order of these eight entries must match the
        // status codes 1 to 8.
        List<Class<?>> orderDetailActivitys = new ArrayList<Class<?>>(8) {{
            add(DetailReviewingActivity.class);
            add(DetailReviewPassActivity.class);
            add(DetailBuyerReturnActivity.class);
            add(DetailSellerSendActivity.class);
            add(DetailRefuseActivity.class);
            add(DetailClosedActivity.class);
            add(DetailExchangeFinishActivity.class);
            add(DetailSellerReceivedActivity.class);
        }};
        Map<String, Object> map = new HashMap<>(1);
        // The request is keyed by the return-apply id stored on the chosen item.
        map.put("returnApplyId", orderBean.getOrderItemList().get(orderItemPosition).getReturnApplyId());
        JSONObject object = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getRefundDetail(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(BaseOrderDetailActivity.this))
                .subscribe(new MyObserver<RefundReturnDetail>(BaseOrderDetailActivity.this, true) {
                    @Override
                    public void onSuccess(RefundReturnDetail refundReturnDetail) {
                        // Only verifyStatus 1 to 8 maps to a screen: for example, status 3 picks
                        // index 2, DetailBuyerReturnActivity. Any other value, including 0, shows
                        // an error toast and opens nothing.
                        if (refundReturnDetail.getReturnApply().getVerifyStatus() >= 1 && refundReturnDetail.getReturnApply().getVerifyStatus() <= 8) {
                            startActivity(new Intent(BaseOrderDetailActivity.this, orderDetailActivitys.get(refundReturnDetail.getReturnApply().getVerifyStatus() - 1))
                                    .putExtra("returnApplyId", refundReturnDetail.getReturnApply().getReturnApplyId())
                                    .putExtra("isTianmao", refundReturnDetail.getReturnApply().getIsTianmao())
                                    .putExtra("orderItemId", refundReturnDetail.getReturnApply().getNewOrderItemId())
                                    .putExtra("orderId", orderBean.getOrderId())
                                    .putExtra("orderStatus", orderStatus())
                                    .putExtra("serviceType", refundReturnDetail.getReturnApply().getReturnServiceType())
                                    .putExtra("pic", orderBean.getOrderItemList().get(orderItemPosition).getProductImg())
                                    .putExtra("name", orderBean.getOrderItemList().get(orderItemPosition).getProductName())
                                    .putExtra("attr", orderBean.getOrderItemList().get(orderItemPosition).getProductAttrValue())
                            );
                        } else {
                            toast("售后状态异常！");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initData means results from the remark, after-sale
        // and logistics screens show up when the user comes back.
        getOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so it does not keep running after the screen is gone.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
            countDownTimerUtil = null;
        }
    }

    protected void showReceiverDialog(OrderDetail.OrderBean.OrderItemListBean itemListBean, int position) {
        // Shows the item image with a confirm-receipt message; confirming calls receiveOrder for
        // that item and position, and cancelling does nothing.
        WhiteRoundImgDialog.Builder builder = new WhiteRoundImgDialog.Builder(this);
        builder.setImg(itemListBean.getProductImg())
                .setMessage(getString(R.string.reciver_goods))
                .setProperties(0.73f, 0.32f)
                .setClick(new WhiteRoundImgDialog.IWhiteDialogClick() {
                    @Override
                    public void confirm() {
                        receiveOrder(itemListBean.getNewOrderItemId(), position);
                    }

                    @Override
                    public void cancel() {

                    }
                });
        builder.create().show();
    }

    /**
     * @param orderBean 判断订单支付方式  支持微信官方支付 支付宝官方支付 微信网页支付 支付宝网页支付
     */
    protected void setPayWayText(OrderDetail.OrderBean orderBean) {
        String payAmount;
        String payWay;
        // A null or empty pay type is replaced on the bean itself with "", because a switch on a
        // null String throws; the empty string then falls to the default case.
        if (TextUtils.isEmpty(orderBean.getPayType())) {
            orderBean.setPayType("");
        }
        switch (orderBean.getPayType()) {
            case "12":
                payWay = getString(R.string.scan_pay);
                // The amount is truncated, not rounded, to two decimals: a value of 12.345 shows
                // as "¥ 12.34".
                payAmount = "¥ " + new BigDecimal(orderBean.getPayAmount()).setScale(2, BigDecimal.ROUND_DOWN);
                break;
            case "8":
                payWay = getString(R.string.pay_yee);
                payAmount = "¥ " + new BigDecimal(orderBean.getPayAmount()).setScale(2, BigDecimal.ROUND_DOWN);
                break;
            case "16":
                payWay = "微信网页";
                payAmount = "¥ " + new BigDecimal(orderBean.getPayAmount()).setScale(2, BigDecimal.ROUND_DOWN);
                break;
            case "15":
                payWay = "支付宝网页";
                payAmount = "¥ " + new BigDecimal(orderBean.getPayAmount()).setScale(2, BigDecimal.ROUND_DOWN);
                break;
            // Codes 1 and 10 share one label, and so do codes 2 and 9.
            case "1":
            case "10":
                payWay = "微信";
                payAmount = "¥ " + new BigDecimal(orderBean.getPayAmount()).setScale(2, BigDecimal.ROUND_DOWN);
                break;
            case "2":
            case "9":
                payWay = "支付宝";
                payAmount = "¥ " + new BigDecimal(orderBean.getPayAmount()).setScale(2, BigDecimal.ROUND_DOWN);
                break;
            default:
                // Unknown codes get a generic label and "¥ 0" instead of the real amount.
                payWay = "其他";
                payAmount = "¥ 0";
                break;
        }
        infoMessageAdapter.getList().add(new OrderInfoMessageBean("支付方式", payWay));
        infoMessageAdapter.getList().add(new OrderInfoMessageBean("实付款", payAmount));
    }

    //在线即时通讯
    private void getShopInfoByOrderId() {
        // Before the order has loaded, this falls straight to general customer service.
        if (order == null) {
            contactService();
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        //orderItemList下标为 0 进入
        map.put("newOrderItemId", order.getOrderItemList().get(0).getNewOrderItemId());
        JSONObject object = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        // The "mall" domain is pointed at the shop base URL before the call, so this request goes
        // to that host.
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService().getAppUserIdByOrderItemId(body)
                .compose(RxHelper.observableIO2Main(BaseOrderDetailActivity.this))
                .subscribe(new MyObserver<ShopInfoBean>(BaseOrderDetailActivity.this) {
                    @Override
                    public void onSuccess(ShopInfoBean shopInfoBean) {
                        hideLoading();
                        // A missing shop user, or a supplier type other than 1, falls back to
                        // general customer service; otherwise the shop fields are stored before
                        // the chat setup is called.
                        if (shopInfoBean == null || shopInfoBean.getAppUserId() == 0 || shopInfoBean.getSupplierType() != 1) {
                            contactService();
                        } else {
                            mShopId = shopInfoBean.getShopId();
                            mShopName = shopInfoBean.getShopName();
                            mAppUserId = shopInfoBean.getAppUserId();
                            mSupplierType = shopInfoBean.getSupplierType();
                            initDataForIM();
                        }
                    }

                });
    }

    private void initDataForIM() {
    }

    private void setScrollListener() {
        // Resets to the top and starts the image fully transparent, so the fade begins from a
        // known state.
        scrollView.scrollTo(0, 0);
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_200);
        seatView.setAlpha(0f);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly with scroll: with a 400 px fade distance, scrolling 100 px
                // gives 0.25 and 400 px gives 1.0. Scroll at or above the top forces 0.
                float ratio = (float) scrollY / mParallaxImageHeight * 1.0f;
                if (scrollY <= 0) {
                    seatView.setAlpha(0f);
                } else {
                    seatView.setAlpha(ratio);
                }
            }
        });
    }

    protected void getGuessData() {
        // Requests only the first page of 20 items.
        Map<String, Object> map = new HashMap<>(1);
        map.put("pageNo", 1);
        map.put("pageSize", 20);
        JSONObject object = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        RetrofitClient.INSTANCE.getApiService().getGuessData(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(BaseOrderDetailActivity.this))
                .subscribe(new MyObserver<GuessResponse>(BaseOrderDetailActivity.this) {
                    @Override
                    public void onSuccess(GuessResponse o) {
                        // The guess view is made visible only when the list is non-empty;
                        // otherwise its visibility is left unchanged.
                        if (o != null && o.getList() != null && o.getList().size() > 0) {
                            likeView.setVisibility(View.VISIBLE);
                            likeView.setData(o.getList());
                        }
                    }
                });
    }
}
