/*
 * Runs the order confirmation screen for cart entries passed in through the intent, from loading
 * prices and address to submitting the order. initView reads the cart entries and cart ids, and
 * initData calls getEaseGoods, which may append one add-on entry (goodsType 1) before calling
 * getAddress and getCoupon. getAddress leads to isExist, which takes the first consignee, sets
 * consigneeId and calls getFreightAndPrice; that method fills in the totals and then calls
 * getBuyNumForSubmit. Pressing submit rebuilds submitList and runs checkConsignment, then
 * getRationalConsumptionRemind, then submitCartOrder, which opens PayCenterActivity. cartList,
 * consigneeId, submitList and the enabled state of tvCommit are shared by all these callbacks, so
 * the button shows whichever response last set it.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.orhanobut.logger.Logger;
import com.socks.library.KLog;
import com.xhb.jxnk25.maillineview.MailLineView;
import com.peldetec.yuanzi.Adapter.SubmitFromCartAdapter;
import com.peldetec.yuanzi.Bean.CheckConsignment;
import com.peldetec.yuanzi.Bean.EasyGoodsBean;
import com.peldetec.yuanzi.Bean.Freight;
import com.peldetec.yuanzi.Bean.OrderNew;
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
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.BigDecimalUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ExpandActivityKt;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.mall.bean.CpuponDenomination;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumByUser;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumForSubmit;
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt;
import com.peldetec.yuanzi.module.mall.net.RetrofitClient;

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
 * 从购物车提交订单的
 */
@Route(path = "/app/order_from_cart_activity")
public class SubmitOrderFromCartActivity extends BaseActivity {

    /**
     * Limit on the remark length. afterTextChanged trims anything past 200 characters, so pasting
     * 230 characters keeps the first 200 and shows a toast.
     */
    private static final int MAX_NUM=200;
    @BindView(R.id.tv_no_support)
    TextView tvNoSupport;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.location)
    ImageView location;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.mailView)
    MailLineView mailView;
    @BindView(R.id.write)
    TextView write;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.bt_submit)
    TextView tvCommit;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.et_remarks)
    EditText etRemarks;

    private SubmitFromCartAdapter adapter;
    /**
     * Holds the entries from the intent plus the add-on entry that getEaseGoods appends when its
     * response is complete. Only entries with goodsType 1 use goodsSelect to decide whether they
     * are priced and submitted.
     */
    private List<ShopCartBeanKt.ShoppingCart> cartList;
    /**
     * Rebuilt from cartList on each submit click and in getTianMaoNotSupport, and cleared once
     * each request body has been serialized.
     */
    private List<SubmitBean> submitList;
    private SubmitBean submitBean;
    /**
     * Sum of the goods only, without freight. submitCartOrder sends this value as "totalPrice".
     */
    private double productPrice;
    /**
     * Freight returned by the server, or 0 when shipping is free.
     */
    private double freight;
    /**
     * productPrice plus freight. It is used only for the total shown on screen.
     */
    private double totalPrice;
    private List<AddressList.ConsigneeListBean> list;
    /**
     * A value of 0 means no consignee is chosen yet, and getFreightAndPrice returns without a
     * request in that case.
     */
    private int consigneeId;
    private OrderNew orderInfo;
    /**
     * Gates the submit click and decides whether the address row opens the picker or the
     * add-address screen.
     */
    private boolean isExistAddress = false;//是否存在地址
    private boolean isPayed = false;
    //是否有天猫的商品 默认没有
    private int isTianMao = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        adapter = new SubmitFromCartAdapter(this);
        // Handles the add-on entry's toggle. A selected entry asks for confirmation in a dialog
        // before it is deselected, while an unselected entry is selected at once. Both paths
        // refresh the list and call getFreightAndPrice, because the selection changes which
        // products are priced.
        adapter.setOnEaseBuyListener(position -> {

            if (cartList.get(position).getGoodsSelect()) {
                SendRemindEndDialog.Builder builder = new SendRemindEndDialog.Builder(SubmitOrderFromCartActivity.this);

                builder.setClick(() -> {
                    cartList.get(position).setGoodsSelect(false);
                    adapter.notifyDataSetChanged();
                    getFreightAndPrice(1);
                });
                builder.setProperties(0.73f, 0.32f).create().show();
            } else {
                cartList.get(position).setGoodsSelect(true);
                adapter.notifyDataSetChanged();
                getFreightAndPrice(1);
            }

        });
        cartList = new ArrayList<>();
        submitList = new ArrayList<>();
        cartIdList = new ArrayList<>();
        tvTitle.setText("提交订单");
        tvTitle.setVisibility(View.VISIBLE);
        // The intent extras replace the empty lists created just above. The cast is unchecked, and
        // cartList.get(0) further down throws if the passed list is empty.
        cartList = (List<ShopCartBeanKt.ShoppingCart>) getIntent().getSerializableExtra("cartList");
        cartIdList = (List<Integer>) getIntent().getSerializableExtra("cartIdList");
        KLog.json("SubmitOrderFromCartActivity1", new Gson().toJson(cartList));
        KLog.json("SubmitOrderFromCartActivity2",new Gson().toJson(cartIdList));

        // Only the first entry decides whether the whole order is treated as a Tmall order.
        isTianMao = cartList.get(0).isTianMao();

        setListener();
    }

    private void setListener() {
        // The watcher works only in afterTextChanged.
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the excess fires the watcher again, but the length then equals MAX_NUM,
                // so the check stops there.
                if(s.length()>MAX_NUM){
                    s.delete(MAX_NUM, s.length());
                    toast("已达到最大字数限制");
                }
            }
        });
    }

    /**
     * Reset and accumulated in submitCartOrder, then handed to PayCenterActivity as the gift item
     * count and the gift amount.
     */
    private int giftAllCount;
    private double giftAllProductAmount;

    @Override
    protected void initData() {
        // Registers for the String events handled in onMessageEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // The rate must be set before getFreightAndPrice divides by ExchangeRate.getRate().
        ExchangeRate.setRate(this);
        // Starts the load chain: add-on goods, then address and coupon, then freight and totals,
        // then purchase limits.
        getEaseGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the per-user purchase limits each time the screen comes back into view.
        getLimitNum();
    }

    /**
     * 获取限购数量
     */
    private void getLimitNum() {
        // Sends one {skuId, productId} pair for each entry currently in cartList.
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> limitList = new ArrayList<>();
        for (int i = 0; i < cartList.size(); i++) {
            Map<String, Object> limit = new HashMap<>();
            limit.put("skuId", cartList.get(i).getSku().getSkuId());
            limit.put("productId", cartList.get(i).getProduct().getProductId());
            limitList.add(limit);
        }
        map.put("productMapList", limitList);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getBuyNumByUser(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<LimitBuyNumByUser>(this) {
                    @Override
                    public void onSuccess(LimitBuyNumByUser limitBuyNumByUser) {
                        // Each returned limit is matched to the first cart entry with the same
                        // skuId, and the break leaves later entries with that sku unchanged. The
                        // list is redrawn only when at least one limit came back.
                        if (limitBuyNumByUser != null && limitBuyNumByUser.getUserBuyMaps() != null && limitBuyNumByUser.getUserBuyMaps().size() != 0) {
                            for (LimitBuyNumByUser.UserBuyMaps userBuyMaps : limitBuyNumByUser.getUserBuyMaps()) {
                                for (ShopCartBeanKt.ShoppingCart cart : cartList) {
                                    if (userBuyMaps.getSkuId() == cart.getSku().getSkuId()) {
                                        cart.setLimit(userBuyMaps.isLimit());
                                        cart.setBuyNum(userBuyMaps.getLimitBuyNum());
                                        break;
                                    }
                                }
                            }
                            adapter.update(cartList, false);
                        }
                    }
                });
    }

    private void getBuyNumForSubmit() {
        // Sends productNum (the chosen quantity) and productId for every entry in cartList, with
        // no filtering by selection.
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> limitList = new ArrayList<>();
        for (int i = 0; i < cartList.size(); i++) {
            Map<String, Object> limit = new HashMap<>();
            limit.put("productNum", cartList.get(i).getProduct().getCustomNumber());
            limit.put("productId", cartList.get(i).getProduct().getProductId());
            limitList.add(limit);
        }
        map.put("productMapList", limitList);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getBuyNumForSubmit(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<LimitBuyNumForSubmit>(this) {
                    @Override
                    public void onSuccess(LimitBuyNumForSubmit limitBuyNumForSubmit) {

                        // A missing result disables submit and leaves the button background as it
                        // was.
                        if (limitBuyNumForSubmit == null || limitBuyNumForSubmit.getResultMap() == null) {
                            tvCommit.setEnabled(false);
                            return;
                        }

                        // The three branches go by the messages they show: 3 means the limited
                        // item was already bought, 2 means the activity has ended, and any other
                        // value restores the normal enabled button. This callback arrives after
                        // setAddressSupport has run in isExist and onActivityResult, so the button
                        // state it sets is the one left showing.
                        if (limitBuyNumForSubmit.getResultMap().getLimitCanBuy() == 3) {
                            tvCommit.setEnabled(false);

                            tvCommit.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
                            tv_limit.setVisibility(View.VISIBLE);
                            tv_limit.setText("限购商品，您已购买，感谢您对示例商城的支持！");
                        } else if (limitBuyNumForSubmit.getResultMap().getLimitCanBuy() == 2) {
                            tvCommit.setEnabled(false);
                            tvCommit.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
                            tv_limit.setVisibility(View.VISIBLE);
                            tv_limit.setText("限购商品，活动结束，感谢您对示例商城的支持！");
                        } else {
                            tv_limit.setVisibility(View.GONE);
                            tvCommit.setEnabled(true);
                            tvCommit.setBackgroundResource(R.drawable.sof93b01);
                        }
                    }
                });
    }

    /**
     * 获取优惠抵扣
     */
    private void getCoupon(){
        // Sends the cart ids from the intent under the key "productIds".
        Map<String ,Object> map=new HashMap<>();
        map.put("productIds",cartIdList);
        RetrofitClient.INSTANCE.getApiService().getCoupon(NetWorkUtilsKt.mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CpuponDenomination>(this) {
                    @Override
                    public void onSuccess(CpuponDenomination cpuponDenomination) {
                        // The coupon row stays hidden until this request succeeds.
                        findViewById(R.id.ll_coupon).setVisibility(View.VISIBLE);
                        TextView tv_coupon=findViewById(R.id.tv_coupon);
                        // The returned count goes through multiplyToString and is formatted into
                        // the add_yzb string.
                        tv_coupon.setText(String.format(getString(R.string.add_yzb), BigDecimalUtilsKt.multiplyToString(cpuponDenomination.count)));
                    }
                });
    }


    /**
     * 获取运费和总价
     */
    private void getFreightAndPrice(int type) {
        // With no consignee there is nothing to price, so the freight text and totals keep their
        // previous values.
        if (consigneeId == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("consigneeId", consigneeId);
        List<Map<String, Object>> listc = new ArrayList<>();
        for (int i = 0; i < cartList.size(); i++) {
            ShopCartBeanKt.ShoppingCart cart = cartList.get(i);
            // The add-on entry counts only while it is selected, and every other entry always
            // counts. The same rule appears in the total loop below, in the submit click and in
            // getGoodsIdList.
            if (cart.getGoodsType() == 1) {
                if (cart.getGoodsSelect()) {
                    //只购买就易购的商品
                    Map<String, Object> mapc = new HashMap<>();
                    mapc.put("skuId", cart.getSku().getSkuId());
                    mapc.put("productId", cart.getProduct().getProductId());
                    mapc.put("productNum", cart.getProduct().getCustomNumber());
                    listc.add(mapc);
                }
            } else {
                Map<String, Object> mapc = new HashMap<>();
                mapc.put("skuId", cart.getSku().getSkuId());
                mapc.put("productId", cart.getProduct().getProductId());
                mapc.put("productNum", cart.getProduct().getCustomNumber());
                listc.add(mapc);
            }
        }
        map.put("productMapList", listc);
        JSONObject jsObject = new JSONObject(map);

        Log.i("Cs", "js " + jsObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsObject.toString());
        com.peldetec.yuanzi.net.RetrofitClient.INSTANCE.getApiService().getFreight(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Freight>(this) {
                    @Override
                    public void onSuccess(Freight freight) {
                        // A freight of 0 shows the free-shipping text in the neutral color. Any
                        // other value shows the amount in the highlight color and stores it for
                        // the total.
                        if (freight.getCalculateFreight() == 0) {
                            tvFreight.setText("包邮");
                            SubmitOrderFromCartActivity.this.freight = 0;
                            tvFreight.setTextColor(getResources().getColor(R.color.color_333333));
                        } else {
                            tvFreight.setTextColor(getResources().getColor(R.color.color_f93b01));
                            SubmitOrderFromCartActivity.this.freight = freight.getCalculateFreight();
                            tvFreight.setText("¥" + freight.getCalculateFreight());
                        }

                        // Recomputes from scratch each time, so toggling the add-on entry never
                        // adds to an old total. For example, entries at 12.5 × 2 and 30 × 1 give a
                        // productPrice of 55.0, and a freight of 8 makes the total 63.0.
                        totalPrice = 0;
                        BigDecimal bigDecimal = new BigDecimal(0d);
                        for (int i = 0; i < cartList.size(); i++) {
                            ShopCartBeanKt.ShoppingCart cart = cartList.get(i);
                            if (cart.getGoodsType() == 1) {
                                if (cart.getGoodsSelect()) {
                                    totalPrice += Double.valueOf(cart.getSku().getSkuPrice()) * cart.getProduct().getCustomNumber();
                                    String atoshi = StringUtilsKt.formatAtoshi(cart.getSku().getGivenAtoshi() * cart.getSku().getSkuPrice() / ExchangeRate.getRate() * cart.getProduct().getCustomNumber());
                                    double value = Double.parseDouble(atoshi);
                                    bigDecimal = bigDecimal.add(new BigDecimal(String.valueOf(value)));
                                }
                            } else {
                                totalPrice += Double.valueOf(cart.getSku().getSkuPrice()) * cart.getProduct().getCustomNumber();
                                String atoshi = StringUtilsKt.formatAtoshi(cart.getSku().getGivenAtoshi() * cart.getSku().getSkuPrice() / ExchangeRate.getRate() * cart.getProduct().getCustomNumber());
                                double value = Double.parseDouble(atoshi);
                                bigDecimal = bigDecimal.add(new BigDecimal(String.valueOf(value)));
                            }
                        }

                        productPrice = totalPrice;

                        // new BigDecimal(double) followed by setScale(2, HALF_UP) shows two
                        // decimals, so 55.0 becomes "¥55.00".
                        tvProductPrice.setText("¥" + new BigDecimal(productPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
                        totalPrice += SubmitOrderFromCartActivity.this.freight;
                        tvTotal.setText("¥" + new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP));

                        // The limit check runs only after a successful freight response, which
                        // makes it depend on a chosen consignee.
                        getBuyNumForSubmit();
                    }
                });
    }

    //就易购的商品信息
    private EasyGoodsBean easyGoodsBean;

    /**
     * Asks for the add-on offer, sending the sku ids of the entries present at this point.
     */
    private void getEaseGoods() {
        RequestBody requestBody = ExpandActivityKt.getParamsEaseGoods(getSkuIdList());
        com.peldetec.yuanzi.net.RetrofitClient.INSTANCE.getApiService().getEasyGoods(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<EasyGoodsBean>(this) {
                    @Override
                    public void onSuccess(EasyGoodsBean easyGoodsBean) {
                        // Stored even when incomplete. submitCartOrder checks only getSku() before
                        // adding buyWithEaseList.
                        SubmitOrderFromCartActivity.this.easyGoodsBean = easyGoodsBean;
                        // An entry is built only when sku, product and a non-empty attribute list
                        // are all present. Its quantity is fixed at 1, its label comes from the
                        // first attribute value, and its single image is the sku image.
                        if (easyGoodsBean != null && easyGoodsBean.getSku() != null
                                && easyGoodsBean.getProduct() != null
                                && easyGoodsBean.getAttr_valueMapList() != null
                                && easyGoodsBean.getAttr_valueMapList().size() > 0) {
                            ShopCartBeanKt.ShoppingCart shoppingCart = new ShopCartBeanKt.ShoppingCart();
                            shoppingCart.setGoodsType(1);
                            shoppingCart.setPurchaseRate(easyGoodsBean.getPurchaseRate());
                            ShopCartBeanKt.ShoppingCart.ProductBean productBean = new ShopCartBeanKt.ShoppingCart.ProductBean();
                            productBean.setProductId(easyGoodsBean.getSku().getProductId());
                            productBean.setProductName(easyGoodsBean.getProduct().getProductName());
                            productBean.setBuyNum(1);
                            productBean.setCustomNumber(1);
                            shoppingCart.setProduct(productBean);
                            ShopCartBeanKt.ShoppingCart.SkuBean skuBean = new ShopCartBeanKt.ShoppingCart.SkuBean();
                            skuBean.setSkuPrice(easyGoodsBean.getSku().getSkuPrice());
                            skuBean.setGivenAtoshi(easyGoodsBean.getSku().getGivenAtoshi());
                            skuBean.setGivenCalculatePower(easyGoodsBean.getSku().getGivenCalculatePower());
                            skuBean.setSkuId(easyGoodsBean.getSku().getSkuId());
                            shoppingCart.setSku(skuBean);
                            if (easyGoodsBean.getAttr_valueMapList().get(0).getValue() != null) {
                                shoppingCart.setSkuValueString(easyGoodsBean.getAttr_valueMapList().get(0).getValue().getAttrValueName());
                            }
                            List<ShopCartBeanKt.ShoppingCart.ProductImgsBean> productImgsBeanList = new ArrayList<>();
                            ShopCartBeanKt.ShoppingCart.ProductImgsBean productImgsBean = new ShopCartBeanKt.ShoppingCart.ProductImgsBean();
                            productImgsBean.setProductImg(easyGoodsBean.getSku().getSkuImg());
                            productImgsBeanList.add(productImgsBean);
                            shoppingCart.setProductImgs(productImgsBeanList);

                            cartList.add(shoppingCart);
                        }
                        // The list is redrawn and the address and coupon requests are made whether
                        // or not an add-on entry was appended.
                        adapter.update(cartList, false);
                        //请求地址和运费
                        getAddress();
                        getCoupon();
                    }
                });
    }


    private void getAddress() {
        // Sends the product ids from getGoodsIdList, which leaves out an unselected add-on entry.
        RequestBody requestBody = ExpandActivityKt.getParamsAddress(getGoodsIdList());
        com.peldetec.yuanzi.net.RetrofitClient.INSTANCE.getApiService().getAddress(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<AddressList>(this) {

                    @Override
                    public void onSuccess(AddressList addressList) {
                        // Replaces the previous list, so an "ADDRESS" event shows the server's
                        // current first consignee.
                        list = addressList.getConsigneeList();
                        isExist();
                    }

                });
    }


    /**
     * 判断地址是否存在，是否需要显示默认地址
     *
     */
    private void isExist() {
        // With no addresses the contact fields are hidden and the prompt is shown. consigneeId
        // keeps any earlier value, but submit is still blocked through isExistAddress.
        if (list == null || list.size() <= 0) {
            tvPhone.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            write.setVisibility(View.VISIBLE);
            mailView.setVisibility(View.GONE);
            location.setVisibility(View.VISIBLE);
            isExistAddress = false;
        } else {
            // The first consignee in the list becomes the default. getFreightAndPrice is
            // asynchronous, so its response arrives after the labels and setAddressSupport below.
            consigneeId = list.get(0).getConsigneeId();
            Log.i("cs", "isExist ");
            getFreightAndPrice(1);
            tvName.setText("收件人:  " + list.get(0).getConsigneeName());
            tvPhone.setText("联系电话: " + list.get(0).getConsigneeMobile());
            StringBuffer address = new StringBuffer("收货地址: ");
            // Each part goes through AddressUtil.getAddressAndSpace before being appended, in the
            // order province, city, area, street, the two network names, then the detail.
            address.append(AddressUtil.getAddressAndSpace(list.get(0).getProvince()))
            .append(AddressUtil.getAddressAndSpace(list.get(0).getCity()))
            .append(AddressUtil.getAddressAndSpace(list.get(0).getArea()))
            .append(AddressUtil.getAddressAndSpace(list.get(0).getStreet()))
            .append(AddressUtil.getAddressAndSpace(list.get(0).getStateNameNet()))
            .append(AddressUtil.getAddressAndSpace(list.get(0).getCityNameNet()))
            .append(AddressUtil.getAddressAndSpace(list.get(0).getAddressDetail()));
            tvAddress.setText(address.toString());
            isExistAddress = true;
            tvPhone.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            write.setVisibility(View.GONE);
            mailView.setVisibility(View.VISIBLE);
            location.setVisibility(View.GONE);
            //是否可配送
            setAddressSupport(list.get(0).isDeliver());
        }
    }

    @OnClick({R.id.bt_submit, R.id.iv_back, R.id.address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address:
                // With an address, the picker opens in select mode for request code 0, which
                // onActivityResult handles. Without one, the add-address screen opens instead, and
                // the "ADDRESS" case in onMessageEvent reloads the list.
                if (isExistAddress) {
                    startActivityForResult(new Intent(SubmitOrderFromCartActivity.this, MyAddressActivity.class)
                            .putExtra("select", true)
                            .putExtra("goods_ids", getGoodsIdList()), 0);
                }else {
                    AddAddressActivity.start(SubmitOrderFromCartActivity.this);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                // Submission needs an address. Deliverability and purchase limits are enforced
                // only through the button's enabled state.
                if (!isExistAddress) {
                    toast("请填写收货信息");
                    return;
                }
                //组装购物车信息
                submitList.clear();
                for (int i = 0; i < cartList.size(); i++) {
                    ShopCartBeanKt.ShoppingCart cart = cartList.get(i);


                    if (cart.getGoodsType() == 1) {
                        if (!cart.getGoodsSelect()) {
                            continue;
                        }
                        submitBean = new SubmitBean();
                        submitBean.setProductId(cartList.get(i).getProduct().getProductId());
                        submitBean.setSkuId(cartList.get(i).getSku().getSkuId());
                        submitBean.setProductNum(cartList.get(i).getProduct().getCustomNumber());
                        submitBean.setBuyWithEase(1);
                        submitList.add(submitBean);
                    } else {
                        submitBean = new SubmitBean();
                        submitBean.setProductId(cartList.get(i).getProduct().getProductId());
                        submitBean.setSkuId(cartList.get(i).getSku().getSkuId());
                        submitBean.setProductNum(cartList.get(i).getProduct().getCustomNumber());
                        submitList.add(submitBean);
                    }
                }
                // Starts the submit chain: checkConsignment, then getRationalConsumptionRemind,
                // then submitCartOrder. Each step goes on only from a success callback.
                checkConsignment(consigneeId);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave everything unchanged. Only request code 0 is handled, and its
        // "position" extra carries the chosen ConsigneeListBean.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0:
                AddressList.ConsigneeListBean consignee = (AddressList.ConsigneeListBean) data.getSerializableExtra("position");
                consigneeId = consignee.getConsigneeId();
                tvName.setText("收件人:  " + consignee.getConsigneeName());
                tvPhone.setText("联系电话: " + consignee.getConsigneeMobile());
                StringBuffer address = new StringBuffer("收货地址: ");
                address.append(AddressUtil.getAddressAndSpace(consignee.getProvince()))
                        .append(AddressUtil.getAddressAndSpace(consignee.getCity()))
                        .append(AddressUtil.getAddressAndSpace(consignee.getArea()))
                        .append(AddressUtil.getAddressAndSpace(consignee.getStreet()))
                        .append(AddressUtil.getAddressAndSpace(consignee.getStateNameNet()))
                        .append(AddressUtil.getAddressAndSpace(consignee.getCityNameNet()))
                        .append(AddressUtil.getAddressAndSpace(consignee.getAddressDetail()));
                tvAddress.setText(address.toString());
                // The row views stay visible because the picker is reached only when an address
                // already exists. The address change triggers a new freight calculation and
                // deliverability check.
                isExistAddress = true;
                getFreightAndPrice(1);
                //是否可配送
                setAddressSupport(consignee.isDeliver());
                break;
        }
    }

    /**
     * 提交订单请求的次数
     */
    private int requestCount = 0;

    /**
     * 提交购物车下的订单
     */
    private void submitCartOrder() {
        // The event is posted before the request is sent. This activity also receives it, but
        // onMessageEvent has no case for it.
        EventBus.getDefault().post("ADD2CART");
        Logger.i("请求了" + (++requestCount) + "次");
        // Reset so that a second submission does not add to the gift totals of the first.
        giftAllCount = 0;
        giftAllProductAmount = 0;
        Map<String, Object> map = new HashMap<>(6);//商品是以list形式放入
        List<Map<String, Object>> listc = new ArrayList<>(4);
        for (SubmitBean submitBean : submitList) {
            // The double-brace initializer runs once per submitBean. For each cart entry with the
            // same productId, and with send info where isSend is 1 and the minor list is not
            // empty, it writes "minorProductMaps". For example, minors (101, 5, 2) and (102, 7, 1)
            // give "101|5|2,102|7|1", and with a productNum of 3 giftAllCount rises by 2×3 + 1×3 =
            // 9.
            Map<String, Object> mapc = new HashMap<String, Object>(3) {
                {
                    put("productId", submitBean.getProductId());
                    put("skuId", submitBean.getSkuId());
                    put("productNum", submitBean.getProductNum());
                    put("buyWithEase", submitBean.getBuyWithEase());
                    for (ShopCartBeanKt.ShoppingCart cart : adapter.getCartList()) {
                        if (submitBean.getProductId() == cart.getProduct().getProductId()) {
                            if (cart.getSendProductInfo() == null) continue;
                            if (cart.getSendProductInfo().isSend() != 1) continue;
                            if (cart.getSendProductInfo().getProductMinors() == null) continue;
                            if (cart.getSendProductInfo().getProductMinors().isEmpty()) continue;
                            StringBuffer str = new StringBuffer();
                            List<ShopCartBeanKt.ShoppingCart.GiftBean> minors = cart.getSendProductInfo().getProductMinors();
                            for (int i = 0; i < minors.size(); i++) {
                                str.append(minors.get(i).getProductId());
                                str.append("|");
                                str.append(minors.get(i).getSkuId());
                                str.append("|");
                                str.append(minors.get(i).getSendNum());
                                if (i != minors.size() - 1)
                                    str.append(",");
                                // giftAllCount is an int, so the compound assignment narrows the
                                // product back to int.
                                giftAllCount += DoubleUtils.mul((double) minors.get(i).getSendNum(), (double) submitBean.getProductNum());
                            }
                            put("minorProductMaps", str.toString());
                            if (cart.getSku() != null) {
                                // Adds the main product's sku price times its quantity to the gift
                                // amount. With a price of 20.0 and a productNum of 3, that adds
                                // 60.0.
                                double skuPrice = DoubleUtils.mul(cart.getSku().getSkuPrice(), (double) submitBean.getProductNum());
                                giftAllProductAmount = DoubleUtils.add(giftAllProductAmount, skuPrice);
                            }
                        }
                    }
                }
            };
            listc.add(mapc);
        }
        // 添加就易购商品
        if (easyGoodsBean != null && easyGoodsBean.getSku() != null) {
            List<Map<String, Object>> listease = new ArrayList<>(4);
            Map<String, Object> mapEase = new HashMap<>();
            mapEase.put("mainSkuId", easyGoodsBean.getMainSkuId());
            mapEase.put("skuId", easyGoodsBean.getSku().getSkuId());
            mapEase.put("buyWithEase", 1);
            listease.add(mapEase);
            map.put("buyWithEaseList", listease);
        }
        map.put("productMapList", listc);
        // Sends the goods-only sum. Freight is not included in this field.
        map.put("totalPrice", productPrice);
        map.put("consigneeId", consigneeId);
        map.put("shoppingCartIdList", cartIdList);
        map.put("remarks",etRemarks.getText().toString().trim());//用户备注
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        com.peldetec.yuanzi.net.RetrofitClient.INSTANCE.getApiService().submitCartOrderNew(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OrderNew>(this) {
                    @Override
                    public void onSuccess(OrderNew orderNew) {
                        Toast.makeText(SubmitOrderFromCartActivity.this, "订单创建成功 请尽快支付", Toast.LENGTH_SHORT).show();
                        orderInfo = orderNew;
                        // On success, the amounts from the returned transaction order go to
                        // PayCenterActivity as strings, along with the order id and gift totals.
                        // Then "REFRESH" is posted and this screen closes.
                        Intent intent = new Intent(SubmitOrderFromCartActivity.this, PayCenterActivity.class);
                        intent.putExtra("money", String.valueOf(orderInfo.getOrderInfo().getTransactionOrder().getOrderAmount()));
                        intent.putExtra("number", String.valueOf(orderInfo.getOrderInfo().getTransactionOrder().getTotalAtoshiAward()));
                        intent.putExtra("power", String.valueOf(orderInfo.getOrderInfo().getTransactionOrder().getTotalCalculatePower()));
                        intent.putExtra("orderId", orderInfo.getOrderInfo().getTransactionOrder().getOrderId());
                        intent.putExtra("giftAllCount", giftAllCount);//赠送商品总数
                        intent.putExtra("giftAllProductAmount", String.valueOf(giftAllProductAmount));//赠送商品的总金额
                        intent.putExtra("atoshiChanged", false);//订单是否修改了价格
                        startActivity(intent);
                        EventBus.getDefault().post("REFRESH");
                        finish();
                    }
                });
        // The body was serialized before the call, so clearing the list here does not change the
        // request in flight.
        submitList.clear();
    }

    /**
     * 获取合理消费限制
     */
    private void getRationalConsumptionRemind() {
        // Builds {"productMapList": [...]} by concatenation, with Gson serializing each SubmitBean
        // from submitList as filled by the submit click.
        String json = "{\"" + "productMapList" + "\":" + new Gson().toJson(submitList) + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        com.peldetec.yuanzi.net.RetrofitClient.INSTANCE.getApiService()
                .getBuyRemind(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<RationalConsumptionRemindBean>(this) {
                    @Override
                    public void onSuccess(RationalConsumptionRemindBean rationalConsumptionRemindBean) {
                        // A reminder shows a dialog whose confirm button continues to
                        // submitCartOrder. Without a reminder, the order is submitted directly.
                        if (rationalConsumptionRemindBean.isRemind()) {
                            new RationalConsumptionRemindDialog.Builder(SubmitOrderFromCartActivity.this, rationalConsumptionRemindBean.getRemindInfo())
                                    .setClick(() -> submitCartOrder())
                                    .setProperties(0.73f, 0.32f).create().show();
                        } else {
                            submitCartOrder();
                        }
                    }
                });
    }

    /**
     * 检查收货地址
     */
    private void checkConsignment(int consignee) {
        // Looks up the chosen consignee on the server before any order is created.
        Map<String, Object> map = new HashMap<>();
        map.put("consigneeId", consignee);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        com.peldetec.yuanzi.net.RetrofitClient.INSTANCE.getApiService().findConsignee(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CheckConsignment>(this) {
                    @Override
                    public void onSuccess(CheckConsignment checkConsignment) {
                        // Province and city must both be non-empty and not the literal text
                        // "null". Otherwise a toast asks the user to pick them and the chain
                        // stops.
                        if (!TextUtils.isEmpty(checkConsignment.getConsignee().getProvince()) && !TextUtils.isEmpty(checkConsignment.getConsignee().getCity())
                                && !TextUtils.equals("null", checkConsignment.getConsignee().getProvince()) && !TextUtils.equals("null", checkConsignment.getConsignee().getCity())) {
                            // An undeliverable flag shows the server's description with confirm
                            // and cancel. Only confirm goes on to the consumption check.
                            if (checkConsignment.isUnSend()) {
                                new LcsDialog(SubmitOrderFromCartActivity.this).setTitle(checkConsignment.getDes()).setPositive("确认").setNegative("取消").withStyle(R.style.Dialog_Orange).setListener(new LcsDialog.LcsSimpleListener() {
                                    @Override
                                    public void sure() {
                                        super.sure();
                                        getRationalConsumptionRemind();
                                    }

                                    @Override
                                    public void cancel() {
                                        super.cancel();
                                    }
                                }).show();
                            } else {
                                getRationalConsumptionRemind();
                            }
                        } else {
                            ToastUtils.showToast("请选择收货地址所在省市");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop after the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用于获取EventBus返回的数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // "PAYED" only sets a flag. "SUBMIT" recalculates freight and, for a Tmall order with a
        // consignee, checks stock. "ADDRESS" reloads the address list, and "FINISH" closes the
        // screen.
        switch (event) {
            case "PAYED":
                isPayed = true;
                break;
            case "SUBMIT":
                Log.i("cs", "submit ");
                getFreightAndPrice(2);//刷新运费和总价
               // 判断是否是天猫国际 以及记事本是否有地址
                if (isTianMao == 1 && consigneeId != 0) {
                   getTianMaoNotSupport();
                }
                break;
            case "ADDRESS":
                getAddress();
                break;
            case "FINISH":
                finish();
                break;
            default:
                break;
        }
    }

    private List<Integer> cartIdList;//购物车id
    /**
     * Product ids of the entries that will be bought, leaving out an unselected add-on entry. It
     * returns an empty list when cartList is null or empty.
     */
    private ArrayList<Integer> getGoodsIdList() {
        ArrayList<Integer> listIds = new ArrayList<>();
        if (cartList != null && cartList.size() > 0) {
            for (ShopCartBeanKt.ShoppingCart cart : cartList) {
                if (cart.getGoodsType() == 1) {
                    if (cart.getGoodsSelect()) {
                        listIds.add(cart.getProduct().getProductId());
                    }
                } else {
                    listIds.add(cart.getProduct().getProductId());
                }
            }
        }
        return listIds;
    }


    /**
     * Sku ids of every entry that has a sku, with no selection filter. Called from getEaseGoods
     * before the add-on entry exists, it covers only the intent's entries.
     */
    private ArrayList<Integer> getSkuIdList() {
        ArrayList<Integer> listIds = new ArrayList<>();
        if (cartList != null && cartList.size() > 0) {
            for (ShopCartBeanKt.ShoppingCart cart : cartList) {
                if (cart.getSku() != null) {
                    listIds.add(cart.getSku().getSkuId());
                }
            }
        }
        return listIds;
    }

    /**
     * 根据地址是否可配送设置提交按钮状态
     *
     * @param isDeliver
     */
    private void setAddressSupport(boolean isDeliver) {

        // A deliverable address hides the notice and enables submit in the normal color. An
        // undeliverable one shows the notice and disables submit in the pale color.
        if(isDeliver){
            tvNoSupport.setVisibility(View.GONE);
            tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this,R.color.color_f93b01));
            tvCommit.setEnabled(true);
        }else {
            tvNoSupport.setVisibility(View.VISIBLE);
            tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this,R.color.color_E28586));
            tvCommit.setEnabled(false);
        }

    }

    /**
     * 判断 天猫国际是否有地址
     */
    private void getTianMaoNotSupport() {
        //组装购物车信息
        submitList.clear();
        // Only entries whose goodsType is not 1 are added here. The add-on entry adds nothing in
        // either branch.
        for (int i = 0; i < cartList.size(); i++) {
            ShopCartBeanKt.ShoppingCart cart = cartList.get(i);
            if (cart.getGoodsType() == 1) {
                if (!cart.getGoodsSelect()) {
                    continue;
                }
            } else {
                submitBean = new SubmitBean();
                submitBean.setProductId(cartList.get(i).getProduct().getProductId());
                submitBean.setSkuId(cartList.get(i).getSku().getSkuId());
                submitBean.setProductNum(cartList.get(i).getProduct().getCustomNumber());
                submitList.add(submitBean);
            }
        }

        // Builds the JSON by concatenation, with consigneeId written as a quoted string next to
        // the serialized product list.
        String json = "{\"" + "productMapList" + "\":" + new Gson().toJson(submitList)  + ",\"consigneeId\":\"" + consigneeId +"\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        com.peldetec.yuanzi.net.RetrofitClient.INSTANCE.getApiService()
                .tmOrderRender(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<TianmaoNotSupport>(this) {
                    @Override
                    public void onNext(BaseResponse<TianmaoNotSupport> response) {
                        super.onNext(response);
                        // A code of 100 enables or disables submit by whether any noSkuIds came
                        // back. Any other code disables submit but still passes along any returned
                        // noSkuIds for marking.
                        if (response.getCode() == 100) {
                            if (response.getData() != null && response.getData().getNoSkuIds() != null && response.getData().getNoSkuIds().size() > 0) {
                                tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this,R.color.color_E28586));
                                tvCommit.setEnabled(false);
                            } else {
                                tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this,R.color.color_f93b01));
                                tvCommit.setEnabled(true);
                            }
                            showNotEnoughProducts(response.getData() != null ? response.getData().getNoSkuIds() : null);
                        } else {
                            tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this,R.color.color_E28586));
                            tvCommit.setEnabled(false);
                            showNotEnoughProducts(response.getData() != null ? response.getData().getNoSkuIds() : null);
                        }
                    }

                    @Override
                    public void onSuccess(TianmaoNotSupport data) {
                        // Applies the same rule as onNext: any missing sku disables submit, and
                        // none enables it.
                        if (data != null && data.getNoSkuIds() != null && data.getNoSkuIds().size() > 0) {
                            tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this,R.color.color_E28586));
                            tvCommit.setEnabled(false);
                        } else {
                            tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this,R.color.color_f93b01));
                            tvCommit.setEnabled(true);
                        }
                        showNotEnoughProducts(data != null ? data.getNoSkuIds() : null);
                    }

                    @Override
                    public void onFailure(int code, String des) {
                        super.onFailure(code, des);
                        // A failed response or transport error disables submit and tells the
                        // adapter to show the shortage state for the list.
                        tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this,R.color.color_E28586));
                        tvCommit.setEnabled(false);
                        adapter.showNotEnoughProducts(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvCommit.setBackgroundColor(ContextCompat.getColor(SubmitOrderFromCartActivity.this,R.color.color_E28586));
                        tvCommit.setEnabled(false);
                        adapter.showNotEnoughProducts(true);
                    }
                });
        // The body string was already built, so clearing here does not affect the request.
        submitList.clear();
    }

    /**
     * 标记库存不足的商品
     *
     * @param noSkuIds
     */
    public void showNotEnoughProducts(List<Integer> noSkuIds) {
        // A null or empty list clears every entry's flag. Otherwise each entry is flagged by
        // whether its sku id is in the list, so noSkuIds [12] flags only the entries with sku 12.
        // This branch needs every entry to have a sku.
        if (noSkuIds == null || noSkuIds.size() == 0) {
            for (ShopCartBeanKt.ShoppingCart cart : cartList) {
                cart.setNoSkuId(false);
            }
        } else {
            for (ShopCartBeanKt.ShoppingCart cart : cartList) {
                if (noSkuIds.contains(cart.getSku().getSkuId())) {
                    cart.setNoSkuId(true);
                } else {
                    cart.setNoSkuId(false);
                }
            }
        }
        // Redraws with the second argument true, while the limit and add-on updates pass false.
        adapter.update(cartList, true);
    }
}
