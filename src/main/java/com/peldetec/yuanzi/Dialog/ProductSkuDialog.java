/*
 * Shows a bottom-sheet popup where the user picks a product SKU from its attribute values, sets a
 * quantity, and then buys or adds to cart. The constructor reorders the product's attribute list
 * to match the first SKU. onCreate binds the views, sets button visibility, fills the default
 * state through updateSkuData, and listens to SkuSelectScrollView. Each full selection updates
 * selectedSku, image, price and stock, then calls getLimitNum, whose async reply stores quota data
 * on the SkuBean and caps Num through quotaStatus. The submit and add-cart handlers read
 * selectedSku and Num, validate them, and hand off to Callback; dismiss reports the selection
 * state to OnCancelListener.
 */
package com.peldetec.yuanzi.Dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.Bean.SelectSkuAttr;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.CheckLogin;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumByUser;
import com.peldetec.yuanzi.module.mall.net.RetrofitClient;
import com.peldetec.yuanzi.view.OnSkuListener;
import com.peldetec.yuanzi.view.SkuSelectScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Suppressed because the price, stock and selection texts are built by string concatenation rather
 * than from resources.
 */
@SuppressLint("SetTextI18n")
public class ProductSkuDialog extends BottomPopupView {

    @BindView(R.id.tv_dk_yzb)
    TextView skuDKYZB;
    @BindView(R.id.tv_limit_num)
    TextView tvLimitNum;
    @BindView(R.id.tv_quota_num)
    TextView tvQuotaNum;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;

    @BindView(com.yz.mall.R.id.tv_sku_selling_price)
    TextView skuPrice;

    @BindView(com.yz.mall.R.id.tv_unit)
    TextView tvUnit;
    @BindView(com.yz.mall.R.id.tv_sku_quantity)
    TextView skuQuantity;
    @BindView(com.yz.mall.R.id.iv_product)
    ImageView ivProduct;
    @BindView(com.yz.mall.R.id.num)
    Num num;
    @BindView(com.yz.mall.R.id.tv_sku_info)
    TextView skuInfo;
    @BindView(com.yz.mall.R.id.btn_submit)
    Button btnSubmit;
    @BindView(com.yz.mall.R.id.iv_close)
    ImageView ivClose;
    @BindView(com.yz.mall.R.id.scroll_sku_list)
    SkuSelectScrollView skuSelectScrollView;

    private List<Product.SkuListBean> skuList;
    /**
     * Null until every attribute is chosen; set by onSkuSelected or by the single-SKU path in
     * updateSkuData, and cleared by onUnselected. The button handlers and the image preview read
     * it.
     */
    private Product.SkuListBean selectedSku;
    /**
     * When true the add-to-cart button is hidden, so the only way out of the popup is buying.
     */
    private boolean isMakeGroup;
    /**
     * Subtracted from the shown price to build the after-coupon text; tvCouponPrice is made
     * visible only when this is above zero.
     */
    private double mCouponAmount;
    private Context context;
    private Product product;
    private Callback callback;
    private OnCancelListener onCancelListener;
    /**
     * Loaded in onCreate before updateSkuData runs, because every stock text is formatted with it
     * and a null format would throw inside that method's catch.
     */
    private String stockQuantityFormat;
    private TextView skuUnit;
    private String priceFormat;

    /**
     * Requires a non-empty SKU list, since the first SKU's attribute order is read directly.
     */
    public ProductSkuDialog(@NonNull Context context, Product product, boolean isMakeGroup, double mCouponAmount, Callback callback) {
        super(context);
        this.context = context;
        int skuSize = product.getSkuList().get(0).getAttr_valueMapList().size();
        int attrSize = product.getAttrList().size();
        //按第一个sku的规格顺序调整规格列表的顺序
        for (int i = 0; i < skuSize; i++) {
            int skuAttrId = product.getSkuList().get(0).getAttr_valueMapList().get(i).getAttr().getProductAttrId();
            for (int j = 0; j < attrSize; j++) {
                int attrId = product.getAttrList().get(j).getAttr().getProductAttrId();
                if (skuAttrId == attrId && i != j) {
                    // The swap acts on the list returned by getAttrList, so the product passed in
                    // sees the new order as well.
                    Collections.swap(product.getAttrList(), i, j);
                    break;
                }
            }
        }
        this.product = product;
        skuList = product.getSkuList();

        this.callback = callback;
        this.isMakeGroup = isMakeGroup;
        this.mCouponAmount = mCouponAmount;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sku;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any view field is touched; every view below is bound by this call.
        ButterKnife.bind(this);

        // A discount flag of "1" hides add-to-cart.
        switchShowAddToCart("1".equals(product.getProduct().getIsDiscount()));
        switchProductLimit();
        priceFormat = context.getString(R.string.comm_price_format);
        stockQuantityFormat = context.getString(R.string.product_detail_sku_stock);
        //默认禁用掉Num的输出,以便于用户选择sku
        //如果只有一个sku则不禁用
        num.disable();
        //更新sku列表选中情况、skuImg、price、stockQuantity等视图
        updateSkuData();
        ivClose.setOnClickListener((v) -> dismiss());
        //如果有优惠券，显示券后价格
        if (mCouponAmount > 0) {
            tvCouponPrice.setVisibility(View.VISIBLE);
        }
        // The scroll view drives the selection state: a partial pick only updates the prompt, a
        // completed pick fills selectedSku, and removing a value clears it again.
        skuSelectScrollView.setListener(new OnSkuListener() {
            @Override
            public void onUnselected(SelectSkuAttr attr) {
                selectedSku = null;
                // Falls back to the first product image, or null when the product has none.
                String imageUrl = product.getProductImgs().size() > 0 ? product.getProductImgs().get(0).getProductImgUrl() : null;
                Glide.with(context).load(imageUrl).into(ivProduct);
                skuInfo.setText("请选择：" + skuSelectScrollView.getFirstUnelectedAttributeName());
                num.getNumText();
                num.disable();
                // Quota info belongs to a specific SKU, so it is hidden once no SKU is selected.
                tvQuotaNum.setVisibility(View.GONE);
            }

            @Override
            public void onSelect(SelectSkuAttr attr) {
                skuInfo.setText("请选择：" + skuSelectScrollView.getFirstUnelectedAttributeName());

            }

            @Override
            public void onSkuSelected(Product.SkuListBean bean) {
                selectedSku = bean;
                String imageUrl = selectedSku.getSku().getSkuImg();
                Glide.with(context).load(imageUrl).into(ivProduct);
                List<Product.SkuListBean.AttrValueMapListBean> attrValues = selectedSku.getAttr_valueMapList();
                StringBuilder stringBuilder = new StringBuilder();
                num.enable();
                for (int i = 0; i < attrValues.size(); i++) {
                    if (i != 0) {
                        stringBuilder.append("　");
                    }
                    stringBuilder.append("\"").append(attrValues.get(i).getValue().getAttrValueName()).append("\"");
                }
                skuInfo.setText("已选：" + stringBuilder);
                // With a SKU discount the price shown is skuPrice minus discountAmount (e.g.
                // "99.00" minus 10 gives ¥89.00), and discountCount is shown beside it. Only the
                // no-discount branch refreshes the after-coupon text.
                if (bean.getSku().getDiscountAmount() != 0) {
                    skuPrice.setText("¥" + StringUtilsKt
                            .formatMoney(Double.parseDouble(bean.getSku().getSkuPrice()) - bean.getSku().getDiscountAmount()));
                    skuDKYZB.setText("+" + StringUtilsKt.formatAtoshi(bean.getSku().getDiscountCount()));
                } else {
                    skuPrice.setText("¥" + StringUtilsKt.formatMoney(bean.getSku().getSkuPrice()));
                    tvCouponPrice.setText("券后¥" + StringUtilsKt.formatMoney(Double.valueOf(bean.getSku().getSkuPrice()) - mCouponAmount));
                }
                if (bean.getSku().getSkuType() != null) {
                    tvUnit.setText("/" + bean.getSku().getSkuType());
                }
                skuQuantity.setText(String.format(stockQuantityFormat, selectedSku.getSku().getSkuStock() + ""));
                if (product.getProduct().getBuyNum() > 0) {
                    tvLimitNum.setVisibility(VISIBLE);
                    tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num), product.getProduct().getBuyNum() + ""));
                }
                // Fetched again on every completed pick; the reply arrives later and may find a
                // different SKU selected.
                getLimitNum(selectedSku.getSku());
            }
        });
        //购买按钮，默认根据已选择的sku数据来购买
        btnSubmit.setOnClickListener(v -> {
            // Clicks within 800 ms of the previous one are dropped, so one purchase is not sent
            // twice.
            if (ViewUtils.isFastDoubleClick(800)) {
                return;
            }
            if (!CheckLogin.isLogined(context)) {
                return;
            }
            String numText = num.getNumText();
            if (TextUtils.isEmpty(numText)) {
                return;
            }
            int number = Integer.parseInt(numText);
            if (selectedSku != null) {
                // isQuota and quotaNumber are filled in by getLimitNum. Until that reply arrives,
                // this daily-limit check cannot block the purchase.
                if (TextUtils.equals(selectedSku.getSku().isQuota, "1") && TextUtils.equals(selectedSku.getSku().quotaNumber, "0")) {
                    ToastUtils.showToast("今日已达最大购买量");
                    return;
                } else {
                    // The quantity must be between 1 and the SKU's stock. If the prompt still
                    // names an unselected attribute, the click does nothing and the popup stays
                    // open.
                    if (number > 0 && number <= selectedSku.getSku().getSkuStock()) {
                        //如果用户没有选择完所有规格选项不予购买
                        if ("".equals(skuSelectScrollView.getFirstUnelectedAttributeName())) {
                            //直接购买所选sku
                            callback.onBuy(selectedSku, number);
                            //需要关掉dialog
                            dismiss();
                        }
                    } else {
                        Toast.makeText(context, "超过库存数量", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // With no SKU chosen, the toast names the first attribute still missing.
                String unselectedAttributeName = skuSelectScrollView.getFirstUnelectedAttributeName();
                Toast.makeText(context, "请选择"+unselectedAttributeName, Toast.LENGTH_SHORT).show();
            }

        });

        // Same guards as submit, except that no daily-quota check is made here. An out-of-range
        // quantity shows a sold-out toast instead of the stock message.
        btnAddCart.setOnClickListener(v -> {

            if (ViewUtils.isFastDoubleClick(800)) {
                return;
            }
            if (!CheckLogin.isLogined(context)) {
                return;
            }
            String numText = num.getNumText();
            if (TextUtils.isEmpty(numText)) {
                return;
            }
            int number = Integer.parseInt(numText);
            if (selectedSku != null) {
                if (number > 0 && number <= selectedSku.getSku().getSkuStock()) {
                    //如果用户没有选择完所有规格选项不予加入购物车
                    if ("".equals(skuSelectScrollView.getFirstUnelectedAttributeName())) {
                        //添加sku到购物车
                        callback.onAddCart(selectedSku, number, true);
                        //需要关掉dialog
                        dismiss();
                    }
                } else {
                    Toast.makeText(context, "此商品已经售罄啦", Toast.LENGTH_SHORT).show();
                }
            } else {
                String unselectedAttributeName = skuSelectScrollView.getFirstUnelectedAttributeName();
                Toast.makeText(context, "请选择"+unselectedAttributeName, Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Posts {"productMapList":[{"productId":…,"skuId":…}]} with the stored token and handles the
     * reply on the main thread. Only the first entry of the reply is used, because one item is
     * sent.
     */
    private void getLimitNum(Product.SkuListBean.SkuBean skuBean) {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> userList = new ArrayList<>();
        Map<String, Object> mapId = new HashMap<>();
        mapId.put("productId", skuBean.getProductId());
        mapId.put("skuId", skuBean.getSkuId());
        userList.add(mapId);
        map.put("productMapList", userList);
        JSONObject bodyObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), bodyObject.toString());
        RetrofitClient.INSTANCE.getApiService().getBuyNumByUser(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver<LimitBuyNumByUser>(context) {
                    @Override
                    public void onSuccess(LimitBuyNumByUser data) {
                        if (data != null && data.getUserBuyMaps() != null && data.getUserBuyMaps().size() != 0) {
                            LimitBuyNumByUser.UserBuyMaps buyMaps = data.getUserBuyMaps().get(0);
                            // The reply's values are written onto the shared SkuBean, so later
                            // submit checks and reselection of this SKU see them.
                            skuBean.setBuyNum(buyMaps.getLimitBuyNum());
                            skuBean.setIsLimit(buyMaps.isLimit());
                            skuBean.isQuota = buyMaps.isQuota();
                            skuBean.quotaNumber = buyMaps.getQuotaNumber();
                            // The reference check skips the UI update when the user has switched
                            // to another SKU before the reply arrived.
                            if (selectedSku != null && selectedSku.getSku() == skuBean) {
                                quotaStatus(skuBean);
                            }
                        }
                    }
                });
    }

    /**
     * Sets Num's range from quota and stock.
     */
    private void quotaStatus(Product.SkuListBean.SkuBean skuBean) {
        boolean isQuota = TextUtils.equals(skuBean.isQuota, "1");
        int stock = skuBean.getSkuStock();
        // 限购
        if (isQuota) {
            try {
                int quotaNumber = Integer.parseInt(skuBean.quotaNumber);
                tvQuotaNum.setText(String.format(context.getString(R.string.quota_num), quotaNumber + ""));
                tvQuotaNum.setVisibility(View.VISIBLE);
                // The maximum is the smaller of quota and stock. For example, a quota of 3 with 10
                // in stock caps Num at 3; a quota of 0 also disables Num.
                num.setMaxValue(Math.min(quotaNumber, stock));
                if (quotaNumber == 0) {
                    num.disable();
                } else {
                    num.enable();
                }
            } catch (Exception e) {
                // A quota that is not a number leaves the cap at stock and does not change the
                // quota label's visibility.
                num.setMaxValue(stock);
            }
        } else {
            // Without a quota, Num is enabled and capped at stock, and the quota label is hidden.
            num.enable();
            num.setMaxValue(stock);
            tvQuotaNum.setVisibility(View.GONE);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The quantity is read before the listener call, so the listener gets the value at the
        // moment of closing.
        int numValue = num.getNum();
        if (onCancelListener != null) {
            String unselectedAttributes = skuSelectScrollView.getAllUnelectedAttributeName();
            // Uses the scroll view's own selection rather than the selectedSku field.
            Product.SkuListBean selectedSku = skuSelectScrollView.getSelectedSku();
            onCancelListener.onCancel(unselectedAttributes, selectedSku, numValue);
        }
        //取消EditText的点击事件，防止下次再开dialog时的闪退问题
        ll.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * First hands attributes and SKUs to the scroll view and sets the product-level price. It then
     * picks the default state from the number of attribute rows and SKUs.
     */
    private void updateSkuData() {
        try {
            skuSelectScrollView.setAttrList(product.getAttrList(), product.getSkuList());
            //设置价格
            switchProductActivityPrice();
            List<Product.SkuListBean> skuList = product.getSkuList();
            Product.SkuListBean firstSku = skuList.get(0);
            //如果限购
            if (product.getProduct().getBuyNum() > 0) {
                tvLimitNum.setVisibility(VISIBLE);
                tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num), product.getProduct().getBuyNum() + ""));
            }
            //如果只有一个规格属性
            if (skuSelectScrollView.getSkuContainerLayout().getChildCount() == 1) {
                //如果只有一种sku
                if (product.getSkuList().size() == 1) {
                    //设置选中状态
                    selectedSku = firstSku;
                    num.enable();
                    //设置单位
                    if (selectedSku.getSku().getSkuType() != null) {
                        tvUnit.setText("/" + selectedSku.getSku().getSkuType());
                    }
                    // With a single attribute row and a single SKU, that SKU is selected
                    // automatically, Num is enabled and limits are fetched at once.
                    skuSelectScrollView.setSelectedSku(selectedSku);
                    //设置图片
                    Glide.with(context).load(selectedSku.getSku().getSkuImg()).into(ivProduct);
                    skuQuantity.setText(String.format(stockQuantityFormat, selectedSku.getSku().getSkuStock() + ""));
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < selectedSku.getAttr_valueMapList().size(); i++) {
                        if (i != 0) {
                            stringBuilder.append("　");
                        }
                        stringBuilder.append("\"").append(selectedSku.getAttr_valueMapList().get(i).getValue().getAttrValueName()).append("\"");
                    }
                    num.enable();
                    skuInfo.setText("已选：" + stringBuilder.toString());
                    getLimitNum(firstSku.getSku());

                } else {
                    //设置图片
                    Glide.with(context).load(firstSku.getSku().getSkuImg()).into(ivProduct);
                    //设置库存
                    skuQuantity.setText(String.format(stockQuantityFormat, firstSku.getSku().getSkuStock() + ""));
                    //提示信息
                    skuInfo.setText("请选择：" + firstSku.getAttr_valueMapList().get(0).getAttr().getAttrName());
                }
            } else {
                //设置单位
                if (skuList.get(0).getSku().getSkuType() != null) {
                    tvUnit.setText("/" + skuList.get(0).getSku().getSkuType());
                }
                //设置图片
                Glide.with(context).load(product.getProductImgs().get(0).getProductImgUrl()).into(ivProduct);
                //设置库存
                skuQuantity.setText(String.format(stockQuantityFormat, firstSku.getSku().getSkuStock() + ""));
                // Price is set a second time here; the result is the same as the earlier call.
                switchProductActivityPrice();
                // Num stays disabled until every row has a value.
                num.disable();
                //提示信息
                skuInfo.setText("请选择：" + skuList.get(0).getAttr_valueMapList().get(0).getAttr().getAttrName());
            }
        } catch (Exception e) {
            // Any failure, such as an empty SKU or image list, is only logged. Views not yet set
            // keep their layout defaults.
            e.printStackTrace();
        }
    }

    /**
     * Must be called before dismiss for the cancel report to be delivered.
     */
    public void setOnCancleListener(OnCancelListener onCancleListener) {
        this.onCancelListener = onCancleListener;
    }


    /**
     * onBuy and onAddCart are called only after the quantity and full selection have been checked.
     * This class always passes true for canAddCart.
     */
    public interface Callback {
        void onBuy(Product.SkuListBean sku, int num);

        void onAddCart(Product.SkuListBean sku, int num, boolean canAddCart);
    }

    /**
     * unselectAttrName lists all attributes still open, and selectedSku may be null when the
     * selection is incomplete.
     */
    public interface OnCancelListener {
        void onCancel(String unselectAttrName, Product.SkuListBean selectedSku, int selectedSkuNum);
    }

    @OnClick({com.yz.mall.R.id.iv_product})
    public void onViewClicked(View view) {
        // Previews the selected SKU's image, otherwise the first product image. The url stays null
        // if neither exists.
        if (view.getId() == com.yz.mall.R.id.iv_product) {
            String url = null;
            if (selectedSku != null) {
                url = selectedSku.getSku().getSkuImg();
            } else {
                if (product.getProductImgs().size() > 0) {
                    url = product.getProductImgs().get(0).getProductImgUrl();
                }
            }
            ImagePreview.getInstance()
                    .setContext(getContext())
                    .setImage(url)
                    // 允许下拉关闭
                    .setEnableDragClose(true)
                    .start();
        }
    }

    /**
     * 是否要显示 添加到购物车 功能
     *
     * @param showAddToCart 为true（优惠商品）时不显示，拼团时也不显示
     */
    private void switchShowAddToCart(boolean showAddToCart) {
        // Group buys hide add-to-cart even when no discount is set. The submit button then gets a
        // different background drawable, since it is the only button left.
        if (showAddToCart || isMakeGroup) {
            btnAddCart.setVisibility(View.GONE);
            btnSubmit.setBackgroundResource(R.drawable.btn_sku_buy_full_corner);
        } else {
            btnAddCart.setVisibility(View.VISIBLE);
        }
    }

    private void switchProductActivityPrice() {
        // An activity price is used only when it is non-zero and differs from the regular price,
        // compared as exact doubles. For example, 79 against 99 shows ¥79.00.
        if (product.getProduct().getProductActivityPrice() != 0 && product.getProduct().getProductActivityPrice() != (product.getProduct().getProductPrice())) {
            skuPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductActivityPrice()));
        } else {
            if (product.getProduct().getDiscountAmount() != 0) {
                // The product-level discount lowers the price shown (99 minus 10 gives ¥89.00).
                // This branch also sets the stock text from the first SKU.
                skuPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice() - product.getProduct().getDiscountAmount()));
                skuQuantity.setText(String.format(stockQuantityFormat, product.getSkuList().get(0).getSku().getSkuStock() + ""));
            } else {
                skuPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice()));
                // The after-coupon price is computed only when there is no activity price and no
                // discount; coupon 20 on 99 gives 券后¥79.00.
                tvCouponPrice.setText("券后¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice() - mCouponAmount));

            }
        }
    }

    //停售以及售罄时禁用购买按钮
    private void switchProductLimit() {
        // Only the submit button is disabled here; add-to-cart keeps whatever visibility
        // switchShowAddToCart gave it.
        if (product.getProduct().getLimitCanBuy() == 3 || product.getProduct().getLimitCanBuy() == 2) {
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(getResources().getColor(R.color.color_white));
            btnSubmit.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra20);
        }
    }
}
