/*
 * Runs a one-product checkout screen. It reads the product, chosen SKU, coupon, group-buy and
 * channel extras from the launching Intent, then chains network calls: an optional add-on ("easy
 * buy") item, the address list, freight, the balance check and purchase limits. Each success
 * callback fills views and writes shared fields such as consigneeId, totalPrice, productPrice,
 * discountAmount and mTotalCouponAmount, which are read later when the order body is built.
 * Submitting goes through checkRealNameAlert, checkConsignment, an optional consumption reminder
 * and then submitOrder, which posts the order and opens PayCenterActivity. EventBus string events
 * trigger refreshes of freight and addresses.
 */
package com.peldetec.yuanzi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.xhb.jxnk25.maillineview.MailLineView;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.Adapter.SubmitAdapterNew;
import com.peldetec.yuanzi.Bean.Balance;
import com.peldetec.yuanzi.Bean.CheckConsignment;
import com.peldetec.yuanzi.Bean.EasyGoodsBean;
import com.peldetec.yuanzi.Bean.Freight;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.Bean.OrderNew;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.Bean.RationalConsumptionRemindBean;
import com.peldetec.yuanzi.Bean.SubmitBean;
import com.peldetec.yuanzi.Bean.TianmaoNotSupport;
import com.peldetec.yuanzi.Dialog.RationalConsumptionRemindDialog;
import com.peldetec.yuanzi.Dialog.SendRemindEndDialog;
import com.peldetec.yuanzi.Utils.AddressUtil;
import com.peldetec.yuanzi.Utils.DoubleUtils;
import com.peldetec.yuanzi.module.common.ExchangeRate;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.bean.CommonBean;
import com.peldetec.yuanzi.module.common.dialog.CommonAlertDialog;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.BigDecimalUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ExpandActivityKt;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.module.mall.bean.CpuponDenomination;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumByUser;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumForSubmit;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.math.BigDecimal;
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

/**
 * Several async callbacks (address support, purchase limit, the isTianmao check, deduction state)
 * each set the submit button's enabled state and color, so whichever response arrives last decides
 * whether the user can submit.
 */
@SuppressLint("NonConstantResourceId,SetTextI18n")
public class SubmitOrderActivityNew extends BaseActivity {

    /**
     * Character cap for the remarks box, enforced in the TextWatcher in setListener.
     */
    private static final int MAX_NUM = 200;

    @BindView(R.id.location)
    ImageView location;

    @BindView(com.yz.mall.R.id.tv_name)
    TextView tvName;
    @BindView(com.yz.mall.R.id.tv_phone)
    TextView tvPhone;

    @BindView(com.yz.mall.R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.write)
    TextView write;

    @BindView(R.id.mailView)
    MailLineView mailLineView;

    @BindView(com.yz.mall.R.id.recycler)
    RecyclerView recycler;
    private SubmitAdapterNew adapter;

    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_no_support)
    TextView tvNoSupport;

    @BindView(R.id.bt_submit)
    TextView tvCommit;

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;

    @BindView(com.yz.mall.R.id.num)
    Num npNumber;

    @BindView(com.yz.mall.R.id.tv_price)
    TextView easyBuyPrice;
    @BindView(R.id.ease_buy_view)
    TextView easyBuyView;
    @BindView(R.id.ease_buy_count)
    TextView easyBuyCount;
    @BindView(com.yz.mall.R.id.iv_cover)
    XCRoundRectImageView easyBuyCover;
    @BindView(R.id.tv_commodity_name)
    TextView easyBuyName;
    @BindView(com.yz.mall.R.id.tv_attr)
    TextView easyBuyAttr;
    @BindView(R.id.ease_buy_title)
    TextView easyBuyTitle;
    @BindView(R.id.easy_container)
    ViewGroup easyBuyContainer;
    @BindView(R.id.middle_line_view)
    View easyBuyLineView;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_coupon_1)
    LinearLayout llCoupon1;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;


    /**
     * Add-on item offered by the server; null until getEasyGoods succeeds. It counts toward
     * freight, price, ids and the order only when it is non-null, has a SKU and easyBuyView is
     * selected.
     */
    EasyGoodsBean easyGoodsBean;

    @BindView(R.id.et_remarks)
    EditText etRemarks;

    @BindView(R.id.scroll)
    NestedScrollView scrollView;

    // 优惠券
    private double mCouponAmount;
    /**
     * 0 means no coupon; a nonzero id shows the coupon row and leads initData to call getCoupon.
     */
    private int mCouponId;
    /**
     * Coupon amount times quantity, for example 5.0 × 2 = 10.0. It is recomputed in the freight
     * callback and sent as couponAmount in the order body.
     */
    private double mTotalCouponAmount;
    /**
     * Sum of getShowNum over all gift items, rebuilt on each submitOrder call and handed to the
     * payment screen.
     */
    private int giftAllCount;

    /**
     * Sum of main-product price × quantity for products that carry gifts, passed to the payment
     * screen as a string.
     */
    private double giftAllProductAmount;


    /**
     * Parallel to selectSkuList: index i of one matches index i of the other. initView puts
     * exactly one entry in each, and most reads use index 0.
     */
    private List<Product> productToBuyList;
    private ArrayList<Product.SkuListBean> selectSkuList;

    /**
     * Consignees returned by getAddress; isExist uses the first entry as the default address.
     */
    private List<AddressList.ConsigneeListBean> list;
    /**
     * The SubmitBean built most recently; the analytics event in onViewClicked reads its product
     * id after the build loop.
     */
    private SubmitBean submitBean;
    private Product.SkuListBean selctSku;
    private Product productToBuy;
    private List<SubmitBean> submitList;
    /**
     * Gates the submit click and decides whether the address row opens the picker or the
     * add-address screen.
     */
    private boolean isExistAddress = false;
    private String inviterId = null;//邀请码
    /**
     * Product subtotal (main SKU plus a selected add-on) plus freight. productPrice is the same
     * value without freight.
     */
    private double totalPrice;
    private double freight;
    /**
     * Set by checkBalanceEnough; when false, the deduction checkbox cannot stay checked and
     * submitOrder refuses a checked box.
     */
    private boolean isEnoughDeduct;//是否可以抵扣
    private double discountCount;//可抵扣
    private double discountAmount;//可抵扣 元
    /**
     * Only the first time the balance covers the deduction is the checkbox auto-checked; later
     * balance checks keep the user's choice.
     */
    private boolean isFirst = true;
    @BindView(R.id.cb_deduct)
    CheckBox cbDeduct;
    @BindView(R.id.tv_deduct)
    TextView tvDeduct;

    @BindView(R.id.ll_deduct)
    LinearLayout llDeduct;

    //是否跳过价格显示逻辑
    private boolean showDeductionPrice = true;

    private OrderNew orderInfo;

    @BindView(R.id.tv_limit)
    TextView tv_limit;
    /**
     * Built lazily on the first submit with from == 7 and reused afterwards.
     */
    private CommonAlertDialog realNameDialog;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_coupon_amount)
    TextView tvTotalCouponAmount;
    /**
     * Subtotal before freight. It is the base of the totalPrice sent with the order, minus
     * discountAmount when deduction is checked.
     */
    private double productPrice;

    /**
     * -1 (the default when the extra is absent) means no group buy; any other value makes
     * submitOrder add the ptId, ptOrderId and ptType keys.
     */
    private long ptId; //  拼团id
    /**
     * Stays 0 unless ptType is 2; a 0 is sent as an empty string.
     */
    private long ptOrderId; //  拼团订单Id
    private int   ptType; //  拼团类型

    /**
     * Default -1. Value 10 hides coupon and add-on views, skips the add-on lookup and skips the
     * consumption reminder before submitting.
     */
    private int channel;
    /**
     * 0 until an address is known; getFreightAndPrice does nothing while it is 0.
     */
    private int consigneeId;
    private int productNum;
    /**
     * Value 1 makes the "SUBMIT" event also run getTianMaoNotSupport once an address is set.
     */
    private int isTianmao = 0;

    /**
     * Purchase limits are refetched on every resume, so returning from another screen refreshes
     * the limit data in the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getLimitNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * initData reads mCouponId and channel, which are set here, so this has to run before
     * initData.
     */
    @Override
    protected void initView() {
        adapter = new SubmitAdapterNew(this);
        productToBuyList = new ArrayList<>();
        submitList = new ArrayList<>();
        selectSkuList = new ArrayList<>();

        tvTitle.setText("提交订单");
        tvTitle.setVisibility(View.VISIBLE);

        // productToBuy is dereferenced below without a null check, so the launching Intent must
        // always supply it.
        productToBuy = getIntent().getParcelableExtra("productToBuy");
        selctSku = getIntent().getParcelableExtra("selectSku");
        inviterId = getIntent().getStringExtra("inviterId");
        mCouponId = getIntent().getIntExtra("couponId", 0);
        mCouponAmount = getIntent().getDoubleExtra("couponAmount", 0);
        ptId = getIntent().getLongExtra("pt_id", -1);
        ptType = getIntent().getIntExtra("pt_type", 0);
        // pt_order_id is read only for type 2 group buys; for other types ptOrderId stays 0.
        if (ptType == 2) { //  仅 团购 存在
            ptOrderId = getIntent().getLongExtra("pt_order_id", 0);
        }

        // The same "channel" extra is read again in initData into from, with default 0 instead of
        // -1, so the two fields differ when the extra is absent.
        channel = getIntent().getIntExtra("channel", -1);
        showDeductionPrice = getIntent().getBooleanExtra("showDeductionPrice", true);

        // selectSkuList.get(0) is the same object as selctSku, so writes through either reach the
        // same SKU.
        selectSkuList.add(selctSku);
        productToBuyList.add(productToBuy);

        setListener();

        if (mCouponId != 0) {
            llCoupon1.setVisibility(View.VISIBLE);
            tvCouponAmount.setText(StringUtilsKt.formatMoney(mCouponAmount));
        }

        isTianmao = productToBuy.getProduct().getIsTianMao();

        // Applied after the coupon block, so channel 10 hides the coupon row even when a coupon id
        // was passed.
        if (channel == 10) {
            llCoupon.setVisibility(View.GONE);
            llCoupon1.setVisibility(View.GONE);
            findViewById(R.id.easy_container).setVisibility(View.GONE);
        }

        // When showDeductionPrice is false the price rows are hidden, and setCommitStateByDedu
        // then allows submitting only with deduction checked.
        if (showDeductionPrice) {
            tv_total_price.setVisibility(View.VISIBLE);
            tvProductPrice.setVisibility(View.VISIBLE);
        } else {
            tv_total_price.setVisibility(View.GONE);
            tvProductPrice.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 250 characters deletes characters 200 through 249 and leaves 200. The
                // delete re-enters this watcher, but the second pass sees length 200 and stops.
                int maxNum = MAX_NUM;
                int strLength = s.length();
                if (strLength > maxNum) {
                    s.delete(maxNum, strLength);
                    toast("已达到最大字数限制");
                }
            }
        });
        // The click has already toggled the box, so when the balance is too low it is forced back
        // to unchecked; otherwise the total and button state follow the new check state.
        cbDeduct.setOnClickListener(v -> {
            if (!isEnoughDeduct) {
                cbDeduct.setChecked(false);
            } else {
                switchTotalPrice(cbDeduct.isChecked());
                setCommitStateByDedu();
            }
        });
        // Selected means the add-on is in the order. Deselecting asks for confirmation through
        // SendRemindEndDialog, while selecting applies at once; both refetch freight because the
        // add-on joins the freight request.
        easyBuyView.setOnClickListener(v -> {
            if (easyBuyView.isSelected()) {
                SendRemindEndDialog.Builder builder = new SendRemindEndDialog.Builder(this);
                builder.setClick(() -> {
                    easyBuyView.setText("买");
                    easyBuyView.setSelected(!easyBuyView.isSelected());
                    getFreightAndPrice(1);
                });
                builder.setProperties(0.73f, 0.32f).create().show();
            } else {
                easyBuyView.setText("已买");
                easyBuyView.setSelected(!easyBuyView.isSelected());
                getFreightAndPrice(1);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    private int from;
    private int type;


    /**
     * Posts the add-on (if selected) and the main SKU with the address to the freight API. The
     * callback then recomputes every price field, the deduction state and the visible totals, and
     * chains getBuyNumForSubmit.
     */
    private void getFreightAndPrice(int flag) {
        // With no address there is nothing to price, so the views keep their previous values.
        if (consigneeId == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("consigneeId", consigneeId);
        List<Map<String, Object>> list = new ArrayList<>();
        // The add-on always goes in with quantity 1, ahead of the main product.
        if (easyGoodsBean != null && easyGoodsBean.getSku() != null && easyBuyView.isSelected()) {
            Map<String, Object> sku = new HashMap<>();
            sku.put("skuId", easyGoodsBean.getSku().getSkuId());
            sku.put("productId", easyGoodsBean.getSku().getProductId());
            sku.put("productNum", 1);
            list.add(sku);
        }
        Map<String, Object> sku = new HashMap<>();
        sku.put("skuId", selectSkuList.get(0).getSku().getSkuId());
        sku.put("productId", productToBuyList.get(0).getProduct().getProductId());
        // The quantity is the product's customNumber, the same value used for price, coupon and
        // deduction below.
        sku.put("productNum", productToBuyList.get(0).getProduct().getCustomNumber());
        list.add(sku);

        params.put("productMapList", list);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        RetrofitClient.INSTANCE.getApiService()
                .getFreight(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Freight>(this) {
                    @Override
                    public void onSuccess(Freight freight) {
                        // Zero freight shows the free-shipping label in gray; otherwise the amount
                        // is shown in orange.
                        if (freight.getCalculateFreight() == 0) {
                            tvFreight.setText("包邮");
                            SubmitOrderActivityNew.this.freight = 0;
                            tvFreight.setTextColor(getResources().getColor(R.color.color_333333));
                        } else {
                            tvFreight.setTextColor(getResources().getColor(R.color.color_f93b01));
                            SubmitOrderActivityNew.this.freight = freight.getCalculateFreight();
                            tvFreight.setText("¥" + freight.getCalculateFreight());
                        }
                        // These accumulators are reset because this callback runs again on every
                        // address, add-on or SUBMIT change.
                        totalPrice = 0;
                        discountCount = 0;
                        discountAmount = 0;
                        mTotalCouponAmount = 0;
                        if (easyGoodsBean != null && easyGoodsBean.getSku() != null && easyBuyView.isSelected()) {
                            // The add-on price is used as a number directly, while the main SKU
                            // prices below are strings parsed with parseDouble, which throws on
                            // non-numeric text.
                            totalPrice = easyGoodsBean.getSku().getSkuPrice();
                        }

                        for (int i = 0; i < selectSkuList.size(); i++) {
                            // The activity price wins when it is non-empty. For example, price
                            // "30.00", activity price "25.00" and quantity 2 add 50.0.
                            if (TextUtils.isEmpty(selectSkuList.get(i).getSku().getSkuActivityPrice())) {
                                totalPrice += (Double.parseDouble(selectSkuList.get(i).getSku().getSkuPrice()) * productToBuyList.get(i).getProduct().getCustomNumber());
                            } else {
                                totalPrice += (Double.parseDouble(selectSkuList.get(i).getSku().getSkuActivityPrice()) * productToBuyList.get(i).getProduct().getCustomNumber());
                            }
                            // For one product this is the per-unit coupon times quantity, for
                            // example 5.0 × 3 = 15.0.
                            mTotalCouponAmount = mCouponAmount * productToBuyList.get(i).getProduct().getCustomNumber();
                        }
                        // Captured before freight is added, so productPrice includes the add-on
                        // but not shipping.
                        productPrice = totalPrice;
                        // Displayed with HALF_DOWN rounding to two places, while the totals
                        // elsewhere use HALF_UP.
                        tvProductPrice.setText("¥" + (new BigDecimal(productPrice).setScale(2, BigDecimal.ROUND_HALF_DOWN)));
                        tvTotalCouponAmount.setText("¥" + mTotalCouponAmount);
                        totalPrice += SubmitOrderActivityNew.this.freight;
                        // The deduction logic runs only when the first SKU's isDiscount is "1";
                        // otherwise deduction is switched off and the plain total is shown.
                        if ("1".equals(selectSkuList.get(0).getSku().getIsDiscount())) {
                            for (int i = 0; i < selectSkuList.size(); i++) {
                                if (selectSkuList.get(i).getSku().getDiscountCount() == 0) {
                                    discountCount = 0;
                                } else {
                                    // The per-unit deduction count is multiplied by quantity, for
                                    // example 100 × 2 = 200. discountAmount gets the matching
                                    // money value per unit × quantity.
                                    discountCount += selectSkuList.get(i).getSku().getDiscountCount() * productToBuyList.get(i).getProduct().getCustomNumber();
                                }
                                if (selectSkuList.get(i).getSku().getDiscountCount() == 0) {
                                    discountCount = 0;
                                } else {
                                    discountAmount += selectSkuList.get(i).getSku().getDiscountAmount() * productToBuyList.get(i).getProduct().getCustomNumber();
                                }
                            }
                            // Async: compares discountCount with the account balance and then
                            // redraws the total and the deduction text.
                            checkBalanceEnough();
                            if (discountCount > 0) {
                                // The deduction row is shown only when something is deductible. At
                                // 0 the row is hidden and the totals are redrawn without
                                // deduction.
                                switchShowDeductLayout(true);
                            } else {
                                switchShowDeductLayout(false);
                                doNotDeduct();
                            }
                        } else {
                            doNotDeduct();
                        }

                        // The purchase-limit check runs after prices so it can set the final
                        // submit-button state.
                        getBuyNumForSubmit();
                    }

                });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        from = getIntent().getIntExtra("channel", 0);
        type = getIntent().getIntExtra("type", 0);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        ExchangeRate.setRate(this);
        // The coupon path skips getEasyGoods, so no add-on item is offered when a coupon is
        // applied.
        if (mCouponId != 0) {
            getAddress();
            getCoupon();
            return;
        }
        if (channel == 10) {
            getAddress();

            if (mCouponId != 0) {
                getCoupon();
            }
            return;
        }
        // Default path: the add-on lookup comes first, and its callback then loads addresses and
        // the coupon.
        getEasyGoods();
    }

    /**
     * Sends the first SKU and product id and copies the per-user limit, limit flag and quota
     * fields onto the selected SKU, then redraws the adapter.
     */
    private void getLimitNum() {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> sku = new HashMap<>();
        sku.put("skuId", selectSkuList.get(0).getSku().getSkuId());
        sku.put("productId", productToBuyList.get(0).getProduct().getProductId());
        list.add(sku);
        map.put("productMapList", list);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        com.peldetec.yuanzi.module.mall.net.RetrofitClient.INSTANCE.getApiService()
                .getBuyNumByUser(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<LimitBuyNumByUser>(this) {
                    @Override
                    public void onSuccess(LimitBuyNumByUser limitBuyNumByUser) {
                        // A null or empty response leaves the SKU's limit fields as they were.
                        if (limitBuyNumByUser != null && limitBuyNumByUser.getUserBuyMaps() != null && limitBuyNumByUser.getUserBuyMaps().size() != 0) {
                            LimitBuyNumByUser.UserBuyMaps userBuyMaps = limitBuyNumByUser.getUserBuyMaps().get(0);
                            selectSkuList.get(0).getSku().setBuyNum(userBuyMaps.getLimitBuyNum());
                            selectSkuList.get(0).getSku().setIsLimit(userBuyMaps.isLimit());
                            Product.SkuListBean.SkuBean sku = selctSku.getSku();
                            sku.setBuyNum(userBuyMaps.getLimitBuyNum());
                            sku.setIsLimit(userBuyMaps.isLimit());
                            sku.isQuota = userBuyMaps.isQuota();
                            sku.quotaNumber = userBuyMaps.getQuotaNumber();
                            adapter.updata(productToBuyList, selctSku);
                        }
                    }
                });
    }

    /**
     * 获取优惠券信息
     */
    private void getCoupon() {
        // Sends the single product id; on success the coupon row is shown with the count formatted
        // into the add_yzb string resource.
        Map<String, Object> map = new HashMap<>();
        ArrayList<Integer> productIds = new ArrayList<>();
        productIds.add(productToBuy.getProduct().getProductId());
        map.put("productIds", productIds);
        com.peldetec.yuanzi.module.mall.net.RetrofitClient.INSTANCE.getApiService()
                .getCoupon(NetWorkUtilsKt.mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CpuponDenomination>(this) {
                    @Override
                    public void onSuccess(CpuponDenomination bean) {
                        findViewById(R.id.ll_coupon).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_coupon))
                                .setText(String.format(getString(R.string.add_yzb), BigDecimalUtilsKt.multiplyToString(bean.count)));
                    }
                });
    }

    private void getEasyGoods() {
        // getSkuIdList returns an empty list when no SKU is selected, so the request then carries
        // no SKU id.
        RequestBody requestBody = ExpandActivityKt.getParamsEaseGoods(getSkuIdList());
        RetrofitClient.INSTANCE.getApiService()
                .getEasyGoods(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<EasyGoodsBean>(this) {
                    @Override
                    public void onSuccess(EasyGoodsBean easyGoodsBean) {
                        // The product list is drawn whether or not an add-on comes back.
                        adapter.updata(productToBuyList, selctSku);
                        SubmitOrderActivityNew.this.easyGoodsBean = easyGoodsBean;
                        // All four parts are needed to fill the add-on card; otherwise its views
                        // keep their layout visibility.
                        if (easyGoodsBean != null && easyGoodsBean.getSku() != null &&
                                easyGoodsBean.getProduct() != null &&
                                easyGoodsBean.getAttr_valueMapList() != null &&
                                !easyGoodsBean.getAttr_valueMapList().isEmpty()) {
                            easyBuyLineView.setVisibility(View.VISIBLE);
                            easyBuyContainer.setVisibility(View.VISIBLE);
                            easyBuyTitle.setVisibility(View.VISIBLE);
                            easyBuyCount.setVisibility(View.VISIBLE);
                            // The quantity stepper is hidden while the add-on card is shown.
                            npNumber.setVisibility(View.GONE);
                            easyBuyView.setVisibility(View.VISIBLE);
                            easyBuyCount.setText(easyGoodsBean.getPurchaseRate() + "%的用户购买了此商品");
                            Glide.with(SubmitOrderActivityNew.this)
                                    .load(easyGoodsBean.getSku().getSkuImg())
                                    .into(easyBuyCover);
                            easyBuyName.setText(easyGoodsBean.getProduct().getProductName());
                            easyBuyAttr.setText(easyGoodsBean.getAttr_valueMapList().get(0).getValue().getAttrValueName());
                            easyBuyPrice.setText("" + (new BigDecimal(easyGoodsBean.getSku().getSkuPrice()).setScale(2, BigDecimal.ROUND_HALF_DOWN)));
                        }
                        // Addresses load only after easyGoodsBean is stored, because getIdList
                        // reads it when building the address request.
                        getAddress();
                        if (mCouponId != 0) {
                            getCoupon();
                        }
                    }
                });
    }

    private void getAddress() {
        // The product ids go with the request; each returned consignee carries the isDeliver flag
        // passed to setAddressSupport.
        RequestBody param = ExpandActivityKt.getParamsAddress(getIdList());
        RetrofitClient.INSTANCE.getApiService()
                .getAddress(PrefTool.getString("token"), param)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<AddressList>(this) {
                    @Override
                    public void onSuccess(AddressList addressList) {
                        list = addressList.getConsigneeList();
                        isExist();
                    }

                });
    }

    /**
     * With a non-empty list the first consignee becomes the delivery address and freight is
     * requested. With none, the address views switch to the "write" prompt and submission is
     * blocked by isExistAddress.
     */
    private void isExist() {
        //存在收货地址
        if (list != null && list.size() > 0) {
            consigneeId = list.get(0).getConsigneeId();
            // Freight is requested before the views are filled; its callback runs later on the
            // main thread.
            getFreightAndPrice(1);
            tvName.setText("收件人:  " + list.get(0).getConsigneeName());
            tvPhone.setText("联系电话: " + list.get(0).getConsigneeMobile());
            StringBuffer addressFormat = new StringBuffer();
            addressFormat.append("收货地址: ").
                    append(AddressUtil.getAddressAndSpace(list.get(0).getProvince()))
                    .append(AddressUtil.getAddressAndSpace(list.get(0).getCity()))
                    .append(AddressUtil.getAddressAndSpace(list.get(0).getArea()))
                    .append(AddressUtil.getAddressAndSpace(list.get(0).getStreet()))
                    .append(AddressUtil.getAddressAndSpace(list.get(0).getStateNameNet()))
                    .append(AddressUtil.getAddressAndSpace(list.get(0).getCityNameNet()))
                    .append(AddressUtil.getAddressAndSpace(list.get(0).getAddressDetail()));
            tvAddress.setText(addressFormat.toString());
            isExistAddress = true;
            tvPhone.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            write.setVisibility(View.GONE);
            mailLineView.setVisibility(View.VISIBLE);
            location.setVisibility(View.GONE);
            // The deduction row first follows the SKU's isDiscount flag; the freight callback may
            // hide it again when discountCount is 0.
            switchShowDeductLayout("1".equals(selctSku.getSku().getIsDiscount()));
            setAddressSupport(list.get(0).isDeliver());
        } else {
            tvPhone.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            write.setVisibility(View.VISIBLE);
            mailLineView.setVisibility(View.GONE);
            location.setVisibility(View.VISIBLE);
            isExistAddress = false;
            switchShowDeductLayout(false);
        }

    }

    @OnClick({R.id.address, R.id.bt_submit, com.yz.mall.R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.address:
                //转跳收获地址
                if (isExistAddress) {
                    startActivityForResult(new Intent(this, MyAddressActivity.class)
                            .putExtra("select", true)
                            .putExtra("goods_ids", getIdList()), 0);
                } else {
                    AddAddressActivity.start(this);
                }
                break;
            case R.id.bt_submit:
                if (!isExistAddress) {
                    toast("请填写收货信息");
                    return;
                }
                // The list is rebuilt on each tap. Every entry takes its SKU and product id from
                // selctSku and its quantity from the product.
                submitList.clear();
                for (int i = 0; i < productToBuyList.size(); i++) {
                    submitBean = new SubmitBean();
                    submitBean.setSkuId(selctSku.getSku().getSkuId());
                    submitBean.setProductId(selctSku.getSku().getProductId());

                    submitBean.setProductNum(productToBuyList.get(i).getProduct().getCustomNumber());
                    submitList.add(submitBean);
                }

                // The analytics event fires only when both the channel and type extras are
                // nonzero. Its label is channel_type_productId, for example "3_5_1024".
                if (from != 0 && type != 0) {
                    MobclickAgent.onEvent(this, "home_goods_commit", from + "_" + type + "_" + submitBean.getProductId());
                }
                checkRealNameAlert(consigneeId);
                break;
        }
    }

    /**
     * The dialog is built once, so its confirm action reads the current consigneeId when tapped.
     * With from 7, the no-refund notice must be confirmed before the address check.
     */
    private void checkRealNameAlert(int id) {
        if (from == 7) {
            if (realNameDialog == null) {
                realNameDialog = new CommonAlertDialog.Builder(this)
                        .init("下单提示", "实名认证特惠商品，下单后无法进行退款及退换货。", "确定")
                        .setOnConfirmClickListener(view -> {
                            checkConsignment(consigneeId);
                        })
                        .setCancelVisibility(View.GONE)
                        .setConfirmBackground(R.drawable.shap_red_btn)
                        .create();
            }
            realNameDialog.show();
        } else {
            checkConsignment(id);
        }
    }

    /**
     * Builds the order JSON from submitList, the gift strings, the add-on, the price and the
     * coupon and group-buy fields, posts it, and on code 100 opens PayCenterActivity with the
     * returned order amount and id.
     */
    private void submitOrder() {
        // productNum comes from the first entry, or 1 when the list is empty.
        if (!submitList.isEmpty()) {
            productNum = submitList.get(0).getProductNum();
        } else {
            productNum = 1;
        }
        // discountType is "1" when deducting and "0" when not; from == 7 overrides it to "2".
        String cbDeductItem = cbDeduct.isChecked() ? "1" : "0";
        if (from == 7) {
            cbDeductItem = "2";//是否实名认证
        }
        // Backs up the checkbox guard in case the box is still checked while the balance is too
        // low.
        if (cbDeduct.isChecked() && !isEnoughDeduct) {
            toast("无法用此方式付款扣");
            return;
        }
        // This map feeds only the KLog line below; the body actually sent is the hand-built
        // jsonStr.
        Map map = new HashMap();
        giftAllCount = 0;
        giftAllProductAmount = 0;

        //如果有赠品，获取赠品个数
        for (int i = 0; i < submitList.size(); i++) {
            for (Product product : adapter.getProductList()) {
                if (submitList.get(i).getProductId() == product.getProduct().getProductId() &&
                        product.getSendProductInfo() != null && product.getSendProductInfo().getIsSend() == 1 &&
                        product.getSendProductInfo().getProductMinors() != null
                        && !product.getSendProductInfo().getProductMinors().isEmpty()) {
                    StringBuffer sendString = new StringBuffer();
                    List<GiftBean> giftBeans = product.getSendProductInfo().getProductMinors();
                    for (int j = 0; j < giftBeans.size(); j++) {
                        sendString.append(giftBeans.get(j).getProductId()).append("|").append(giftBeans.get(j).getSkuId());
                        sendString.append("|").append(giftBeans.get(j).getSendNum());
                        if (j != giftBeans.size() - 1) {
                            sendString.append(",");
                        }
                        giftAllCount += giftBeans.get(j).getShowNum();
                    }
                    submitList.get(i).setMinorProductMaps(sendString.toString());
                    double productAllAmount = DoubleUtils.mul(product.getProduct().getProductPrice(), (double) submitList.get(i).getProductNum());
                    giftAllProductAmount = DoubleUtils.add(giftAllProductAmount, productAllAmount);
                }
            }
        }

        // The add-on is appended after the gift loop, so it never gets a gift string; it goes in
        // with quantity 1 and buyWithEase 1.
        if (easyGoodsBean != null && easyGoodsBean.getSku() != null && easyBuyView.isSelected()) {
            submitBean = new SubmitBean();
            submitBean.setSkuId(easyGoodsBean.getSku().getSkuId());
            submitBean.setProductId(easyGoodsBean.getSku().getProductId());
            submitBean.setProductNum(1);
            submitBean.setBuyWithEase(1);
            submitList.add(submitBean);
        }
        map.put("productMapList", submitList);
        // The total excludes freight and coupon: productPrice, minus discountAmount when deduction
        // is checked, rounded HALF_UP. For example, 120.00 − 20.00 gives "100.00".
        map.put("totalPrice", new BigDecimal(cbDeduct.isChecked() ? (productPrice - discountAmount) : productPrice)
                .setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        map.put("consigneeId", consigneeId + "");
        map.put("shareUserId", inviterId);
        map.put("discountType", cbDeductItem);
        map.put("remarks", etRemarks.getText().toString().trim());

        String jsonStr = "";
        List<SubmitBean> buyWithEaseList = new ArrayList<>();
        // buyWithEaseList gets the add-on whenever one was offered, selected or not, while
        // productMapList holds it only when selected.
        if (easyGoodsBean != null && easyGoodsBean.getSku() != null) {
            SubmitBean submitBeanItem = new SubmitBean();
            submitBeanItem.setBuyWithEase(1);
            submitBeanItem.setMainSkuId(easyGoodsBean.getMainSkuId());
            submitBeanItem.setSkuId(easyGoodsBean.getSku().getSkuId());
            buyWithEaseList.add(submitBeanItem);
        }
        JSONObject jsonObject = new JSONObject(map);
        KLog.e("submitorder=", jsonObject.toString());
        // 备注为用户输入，按 JSON 字符串转义（含引号）
        String remarksJson = new Gson().toJson(etRemarks.getText().toString().trim());
        // Group-buy orders add ptId, ptOrderId and ptType. A ptOrderId of 0 is written as the
        // empty string "", and any other value as a bare number.
        if (ptId != -1) {
            jsonStr = "{\"buyWithEaseList\":" +
                    new Gson().toJson(buyWithEaseList) + ",\"productMapList\":" +
                    new Gson().toJson(submitList) + ",\"totalPrice\":\"" +
                    new BigDecimal(cbDeduct.isChecked() ? (productPrice - discountAmount) : productPrice).setScale(2, BigDecimal.ROUND_HALF_UP) +
                    "\",\"consigneeId\":\"" + consigneeId + "\",\"shareUserId\":\"" + inviterId + "\",\"discountType\":\"" + cbDeductItem + "\""
                    + ",\"remarks\":" + remarksJson + "," +
                    "\"ptId\":" + ptId + "" +
                    ",\"ptOrderId\":" + (ptOrderId == 0 ? "\"\"" : ptOrderId) +
                    ",\"ptType\":" + ptType + "" +
                    ",\"couponId\":\"" + mCouponId + "\",\"couponAmount\":\"" + mTotalCouponAmount + "\"}";

        } else {
            // The same body without the group-buy keys. shareUserId is concatenated inside quotes,
            // so a null inviterId becomes the text "null".
            jsonStr = "{\"buyWithEaseList\":" +
                    new Gson().toJson(buyWithEaseList) + ",\"productMapList\":" +
                    new Gson().toJson(submitList) + ",\"totalPrice\":\"" +
                    new BigDecimal(cbDeduct.isChecked() ? (productPrice - discountAmount) : productPrice).setScale(2, BigDecimal.ROUND_HALF_UP) +
                    "\",\"consigneeId\":\"" + consigneeId + "\",\"shareUserId\":\"" + inviterId + "\",\"discountType\":\"" + cbDeductItem + "\",\"remarks\":" + remarksJson + ",\"couponId\":\""
                    + mCouponId + "\",\"couponAmount\":\"" + mTotalCouponAmount + "\"}";
        }
        RequestBody bodyItem = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        RetrofitClient.INSTANCE.getApiService()
                .submitOrderNew(PrefTool.getString("token"), bodyItem)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OrderNew>(this) {
                    @Override
                    public void onNext(BaseResponse<OrderNew> baseResponse) {
                        if (baseResponse.getCode() == 100) {
                            //成功
                            EventBus.getDefault().post("ORDER_SUBMIT");

                            // A ptCode of 400 only shows ptMsg; the order still proceeds to
                            // payment.
                            if (baseResponse.getData().ptCode == 400) {
                                ToastUtils.showToast(baseResponse.getData().ptMsg, 1);
                            }

                            orderInfo = baseResponse.getData();
                            // The static CommonBean.isRealname flag records a real-name order
                            // (discountType 2) for other screens.
                            CommonBean.isRealname = orderInfo.getOrderInfo().getTransactionOrder().getDiscountType() == 2;
                            //获取值跳转支付
                            Intent intent = new Intent(SubmitOrderActivityNew.this, PayCenterActivity.class);
                            intent.putExtra("money", String.valueOf(orderInfo.getOrderInfo()
                                    .getTransactionOrder().getOrderAmount()));
                            intent.putExtra("giftAllCount", giftAllCount);
                            intent.putExtra("giftAllProductAmount", String.valueOf(giftAllProductAmount));
                            intent.putExtra("orderId", orderInfo.getOrderInfo().getTransactionOrder().getOrderId());
                            intent.putExtra("isSelectDeduct", orderInfo.getOrderInfo().getTransactionOrder().getDiscountType() == 1);
                            intent.putExtra("isRealname", orderInfo.getOrderInfo().getTransactionOrder().getDiscountType() == 2);
                            intent.putExtra("channel", from);
                            intent.putExtra("type", type);
                            // deductAtosCount is passed only when the order has at least one item,
                            // taken from the first item.
                            if (orderInfo.getOrderInfo().getOrderItems() != null &&
                                    orderInfo.getOrderInfo().getOrderItems().size() > 0) {
                                intent.putExtra("deductAtosCount",
                                        orderInfo.getOrderInfo().getOrderItems().get(0).getNewOrderItem().getDiscountCount());
                            }

                            startActivity(intent);
                            finish();
                        }
                        // For the "only once" message the existing unpaid order opens using the
                        // orderId in the response data.
                        if (baseResponse.getCode() != 100 && baseResponse.getMsg().equals("此商品仅限购买一次")) {
                            Intent intent = new Intent(SubmitOrderActivityNew.this, OrderDetailNotPayActivity.class);
                            intent.putExtra("orderId", baseResponse.getData().orderId);
                            startActivity(intent);
                        }
                        if (baseResponse.getCode() != 100) {
                            gravityToast(baseResponse.getMsg());
                        }
                        if (baseResponse.getMsg().equals("当前商品您已购买")) {
                            toast("此商品仅限购买一次,当前商品您已购买");
                        }
                    }

                    @Override
                    public void onSuccess(OrderNew orderNew) {

                    }

                });
        // Gson has already serialized submitList into jsonStr, so clearing it right after
        // subscribing does not change the request.
        submitList.clear();
    }

    /**
     * Needs submitList filled by the submit click. If the server asks for a reminder, submitOrder
     * runs only after the dialog's confirm; otherwise it runs at once.
     */
    private void getRationalConsumptionRemind() {
        String json = "{\"productMapList\":" + new Gson().toJson(submitList) + "}";
        RequestBody bodyItem = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.INSTANCE.getApiService()
                .getBuyRemind(PrefTool.getString("token"), bodyItem)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<RationalConsumptionRemindBean>(this) {
                    @Override
                    public void onSuccess(RationalConsumptionRemindBean consumptionRemindBean) {
                        if (consumptionRemindBean.isRemind()) {
                            new RationalConsumptionRemindDialog.Builder(SubmitOrderActivityNew.this, consumptionRemindBean.getRemindInfo())
                                    .setClick(() -> submitOrder())
                                    .setProperties(0.73f, 0.32f)
                                    .create().show();
                        } else {
                            submitOrder();
                        }
                    }

                });
    }

    /**
     * Calls submitOrder on any successful response without reading the returned bean.
     */
    private void submitOrderLimit() {
        RetrofitClient.INSTANCE.getApiService()
                .submitOrderLimit(PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<RationalConsumptionRemindBean>(this) {
                    @Override
                    public void onSuccess(RationalConsumptionRemindBean consumptionRemindBean) {

                        submitOrder();

                    }

                });
    }

    /**
     * Refuses to continue when the consignee's province or city is empty or the literal text
     * "null". An unSend consignee needs confirmation of the server's description first. Channel 10
     * goes straight to submitOrder, and other channels get the reminder step.
     */
    private void checkConsignment(int consigneeId) {
        Map map = new HashMap();
        map.put("consigneeId", consigneeId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .findConsignee(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CheckConsignment>(this) {
                    @Override
                    public void onSuccess(CheckConsignment checkConsignment) {
                        if (TextUtils.isEmpty(checkConsignment.getConsignee().getProvince()) || TextUtils.isEmpty(checkConsignment.getConsignee().getCity())
                                || TextUtils.equals("null", checkConsignment.getConsignee().getProvince()) ||
                                TextUtils.equals("null", checkConsignment.getConsignee().getCity())
                        ) {
                            ToastUtils.showToast("请选择收货地址所在省市");
                            return;
                        }

                        if (checkConsignment.isUnSend()) {
                            new LcsDialog(SubmitOrderActivityNew.this)
                                    .setTitle(checkConsignment.getDes())
                                    .withStyle(R.style.Dialog_Orange)
                                    .setPositive("确认")
                                    .setNegative("取消")
                                    .setListener(new LcsDialog.LcsSimpleListener() {
                                        // Confirming continues the same path as a normal
                                        // consignee; cancel leaves the screen unchanged.
                                        @Override
                                        public void sure() {
                                            if (channel == 10) {
                                                submitOrder();
                                            } else {
                                                getRationalConsumptionRemind();
                                            }
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    }).show();
                        } else {
                            if (channel == 10) {
                                submitOrder();
                            } else {
                                getRationalConsumptionRemind();
                            }
                        }
                    }

                });
    }

    /**
     * Only request 0 (the address picker) is handled. With RESULT_OK, data is expected to carry
     * the chosen consignee under "position".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                AddressList.ConsigneeListBean bean = (AddressList.ConsigneeListBean) data.getSerializableExtra("position");
                // Replacing consigneeId here makes the next freight, check and order calls use the
                // picked address.
                consigneeId = bean.getConsigneeId();
                tvName.setText("收件人:  " + bean.getConsigneeName());
                tvPhone.setText("联系电话: " + bean.getConsigneeMobile());
                StringBuffer addressFormat = new StringBuffer();
                addressFormat.append("收货地址: ").
                        append(AddressUtil.getAddressAndSpace(bean.getProvince()))
                        .append(AddressUtil.getAddressAndSpace(bean.getCity()))
                        .append(AddressUtil.getAddressAndSpace(bean.getArea()))
                        .append(AddressUtil.getAddressAndSpace(bean.getStreet()))
                        .append(AddressUtil.getAddressAndSpace(bean.getStateNameNet()))
                        .append(AddressUtil.getAddressAndSpace(bean.getCityNameNet()))
                        .append(AddressUtil.getAddressAndSpace(bean.getAddressDetail()));
                tvAddress.setText(addressFormat.toString());
                isExistAddress = true;
                // Freight and the deliverability state are recomputed for the newly picked
                // address.
                getFreightAndPrice(1);
                setAddressSupport(bean.isDeliver());
                break;
        }

    }

    /**
     * Handles plain string events on the main thread. "SUBMIT" refetches freight and, for
     * isTianmao products with an address, the availability check. "ADDRESS" reloads addresses,
     * "FINISH" closes the screen and "PAYED" does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String action) {
        switch (action) {
            case "PAYED":
                break;
            case "SUBMIT":
                getFreightAndPrice(2);
                if (isTianmao == 1) {
                    if (consigneeId != 0)
                        getTianMaoNotSupport();
                }
                break;
            case "ADDRESS":
                getAddress();
                break;
            case "FINISH":
                finish();
                break;
        }
    }

    private void switchShowDeductLayout(boolean isShow) {
        if (isShow) {
            llDeduct.setVisibility(View.VISIBLE);
        } else {
            llDeduct.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the deduct_num HTML template with the formatted discountCount and totalPrice −
     * discountAmount rounded HALF_UP. For example, 110.00 − 20.00 shows "90.00". The two-argument
     * fromHtml is used from API 24 on, and the one-argument form before that.
     */
    private void showDeductNumText(boolean isShow) {
        String deductHtml = getString(R.string.deduct_num, BigDecimalUtilsKt.multiplyToString(discountCount), String.valueOf((new BigDecimal(totalPrice - discountAmount).setScale(2, BigDecimal.ROUND_HALF_UP))));
        Spanned text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(deductHtml, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(deductHtml);
        }
        tvDeduct.setText(text);
    }

    /**
     * The balance arrives as a string and is parsed. When discountCount exceeds it, deduction is
     * off; for example, 300 against a balance of 250 unchecks the box. Otherwise deduction is
     * allowed, and the total and text are redrawn in both cases.
     */
    private void checkBalanceEnough() {
        RetrofitClient.INSTANCE.getApiService()
                .getBalance(PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Balance>(this) {
                    @Override
                    public void onSuccess(Balance balance) {
                        double currentBalance = Double.parseDouble(balance.getAccountMap().getAtosBalance().getBalance());
                        if (discountCount > currentBalance) {
                            isEnoughDeduct = false;
                            cbDeduct.setChecked(false);
                        } else {
                            isEnoughDeduct = true;
                            // Auto-checks only on the first sufficient balance so a later user
                            // uncheck survives refreshes.
                            if (isFirst) {
                                cbDeduct.setChecked(true);
                                isFirst = false;
                            }
                            // Runs only when deduction is possible, so with showDeductionPrice
                            // false a checked box can re-enable submit.
                            setCommitStateByDedu();
                        }
                        switchTotalPrice(cbDeduct.isChecked());
                        showDeductNumText(true);
                    }

                });
    }

    /**
     * With deduction checked, shows totalPrice − discountAmount. Without it, subtracts the coupon
     * total when a coupon exists; for example, 100 + 10 freight − 15 coupon shows ¥95.00.
     */
    private void switchTotalPrice(boolean isSelectDeduct) {
        if (isSelectDeduct) {
            tvTotal.setText("¥" + new BigDecimal(totalPrice - discountAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
        } else {
            if (mCouponAmount > 0) {
                tvTotal.setText("¥" + new BigDecimal(totalPrice - mTotalCouponAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
            } else {
                tvTotal.setText("¥" + new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        }
    }

    /**
     * Clears the checkbox and redraws the total and the deduction text from the current fields;
     * the total keeps any coupon subtraction.
     */
    private void doNotDeduct() {
        cbDeduct.setChecked(false);
        switchTotalPrice(cbDeduct.isChecked());
        showDeductNumText(cbDeduct.isChecked());
        if (mCouponAmount > 0) {
            tvTotal.setText("¥" + new BigDecimal(totalPrice - mTotalCouponAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
        } else {
            tvTotal.setText("¥" + new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }

    /**
     * The main product id always comes first, and the add-on id is added only when the add-on is
     * selected.
     */
    private ArrayList<Integer> getIdList() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(productToBuy.getProduct().getProductId());
        if (easyGoodsBean != null && easyGoodsBean.getSku() != null && easyBuyView.isSelected()) {
            list.add(easyGoodsBean.getSku().getProductId());
        }
        return list;
    }

    /**
     * An empty list when no SKU is selected, so the add-on request is still built without an id.
     */
    private ArrayList<Integer> getSkuIdList() {
        ArrayList<Integer> list = new ArrayList<>();
        if (selctSku == null || selctSku.getSku() == null) {
            return list;
        }
        list.add(selctSku.getSku().getSkuId());
        return list;
    }

    /**
     * 判断地址是否支持
     *
     * @param deliver 地址是否支持
     */
    private void setAddressSupport(boolean deliver) {
        // Undeliverable addresses disable submit with the pale color and show the no-support text.
        // Deliverable ones re-enable it and let setCommitStateByDedu apply the deduction rule.
        if (deliver) {
            tvNoSupport.setVisibility(View.GONE);
            tvCommit.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f93b01));
            tvCommit.setEnabled(true);
            setCommitStateByDedu();
        } else {
            tvNoSupport.setVisibility(View.VISIBLE);
            tvCommit.setBackgroundColor(ContextCompat.getColor(this, R.color.color_E28586));
            tvCommit.setEnabled(false);
        }
    }

    /**
     * Rebuilds submitList the same way as the submit click and posts it with the consignee. Any
     * returned noSkuIds, an error or a failure all disable submit and mark products unavailable in
     * the adapter.
     */
    private void getTianMaoNotSupport() {
        submitList.clear();
        for (int i = 0; i < productToBuyList.size(); i++) {
            submitBean = new SubmitBean();
            submitBean.setSkuId(selctSku.getSku().getSkuId());
            submitBean.setProductId(selctSku.getSku().getProductId());

            submitBean.setProductNum(productToBuyList.get(i).getProduct().getCustomNumber());
            submitList.add(submitBean);
        }
        String jsonStr = "{\"productMapList\":" +
                new Gson().toJson(submitList) + ",\"consigneeId\":" + "\"" + consigneeId + "\"}";
        RequestBody bodyItem = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        RetrofitClient.INSTANCE.getApiService()
                .tmOrderRender(bodyItem)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<TianmaoNotSupport>(this) {
                    @Override
                    public void onSuccess(TianmaoNotSupport tianmaoNotSupport) {
                        if (tianmaoNotSupport != null && tianmaoNotSupport.getNoSkuIds() != null && tianmaoNotSupport.getNoSkuIds().size() > 0) {
                            tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_E28586));
                            tvCommit.setEnabled(false);
                            adapter.showNotEnoughProducts(true);
                        } else {
                            tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_f93b01));
                            tvCommit.setEnabled(true);
                            adapter.showNotEnoughProducts(false);
                            setCommitStateByDedu();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_E28586));
                        tvCommit.setEnabled(false);
                        adapter.showNotEnoughProducts(true);
                    }

                    @Override
                    public void onFailure(int type, String msg) {
                        super.onFailure(type, msg);
                        tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderActivityNew.this, R.color.color_E28586));
                        tvCommit.setEnabled(false);
                        adapter.showNotEnoughProducts(true);
                    }
                });
        // Cleared so a stale list is not reused; the body string has already been built.
        submitList.clear();
    }

    /**
     * Sends the first product's quantity and id. limitCanBuy 3 (already bought) and 2 (activity
     * ended) disable submit and show the matching notice; any other value hides the notice and
     * re-enables submit.
     */
    private void getBuyNumForSubmit() {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> sku = new HashMap<>();
        sku.put("productNum", productToBuyList.get(0).getProduct().getCustomNumber());
        sku.put("productId", productToBuyList.get(0).getProduct().getProductId());
        list.add(sku);
        map.put("productMapList", list);
        JSONObject jsonObject = new JSONObject(map);
        //判断是否限购
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        com.peldetec.yuanzi.module.mall.net.RetrofitClient.INSTANCE.getApiService()
                .getBuyNumForSubmit(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<LimitBuyNumForSubmit>(this) {
                    @Override
                    public void onSuccess(LimitBuyNumForSubmit limitBuyNumForSubmit) {
                        // A missing result disables submit without changing its background or the
                        // notice.
                        if (limitBuyNumForSubmit == null || limitBuyNumForSubmit.getResultMap() == null) {
                            tvCommit.setEnabled(false);
                            return;
                        }
                        if (limitBuyNumForSubmit.getResultMap().getLimitCanBuy() == 3) {
                            tvCommit.setEnabled(false);
                            tvCommit.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
                            tv_limit.setVisibility(View.VISIBLE);
                            tv_limit.setText("限购商品，您已购买，感谢您对示例商店的支持！");
                        } else if (limitBuyNumForSubmit.getResultMap().getLimitCanBuy() == 2) {
                            tvCommit.setEnabled(false);
                            tvCommit.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
                            tv_limit.setVisibility(View.VISIBLE);
                            tv_limit.setText("限购商品，活动结束，感谢您对示例商店的支持！");
                        } else {
                            tv_limit.setVisibility(View.GONE);
                            tvCommit.setEnabled(true);
                            tvCommit.setBackgroundResource(R.drawable.sof93b01);
                            setCommitStateByDedu();
                        }
                    }

                });
    }

    /**
     * Applies only when showDeductionPrice is false: submit is then enabled only while deduction
     * is checked. Callers that enable the button call this last so it can disable it again.
     */
    void setCommitStateByDedu() {
        if (!showDeductionPrice) {
            if (cbDeduct.isChecked()) {
                tvCommit.setEnabled(true);
                tvCommit.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f93b01));
            } else {
                tvCommit.setEnabled(false);
                tvCommit.setBackgroundColor(ContextCompat.getColor(this, R.color.color_E28586));
            }
        }
        //  如果设置展示价格,此时不处理
    }

}
