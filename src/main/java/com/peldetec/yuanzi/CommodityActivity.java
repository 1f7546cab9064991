/*
 * Shows one product's detail screen: an image and video pager, prices, SKU choice, group-buy
 * state, gifts, purchase limits, reviews, a shop card and recommendations. From here the user goes
 * on to the cart, order submission, the shop or a customer chat. initData reads the intent extras
 * and starts separate requests for favourite state, history, coupon or SKU data, the description
 * and shop info. The SKU reply stores `product` and runs initProductData, which most later actions
 * read. Shop info and product data can arrive in either order, so shopInfoLoaded and a product
 * null check let whichever reply comes second load the shop recommendations. Order fields such as
 * selectSku, ptInfo, isMakeGroup, ptOrderId and the coupon end up in goSubmit, and EventBus events
 * refresh the product view and keep follow state matched across screens.
 */
package com.peldetec.yuanzi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.model.entity.CardInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.peldetec.yuanzi.Adapter.BannerAdapter;
import com.peldetec.yuanzi.Adapter.CommodityDetailAdapter;
import com.peldetec.yuanzi.Adapter.CommodityGiftAdapter;
import com.peldetec.yuanzi.Adapter.RecommendAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.IsExistInFav;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.Bean.ProductDetailResource;
import com.peldetec.yuanzi.Bean.ProductShare;
import com.peldetec.yuanzi.Bean.RationalConsumptionRemindBean;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.Dialog.ProductSkuDialog;
import com.peldetec.yuanzi.Utils.CheckLogin;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.ScrollUtils;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.dialog.CustomDialog;
import com.peldetec.yuanzi.module.common.global.GlobalContextKt;
import com.peldetec.yuanzi.module.common.helper.FontChangeHelper;
import com.peldetec.yuanzi.module.common.helper.ProductHelperKt;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.ShopAppConfig;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ToastAddBusUtils;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.CountDownTimerView;
import com.peldetec.yuanzi.module.mall.activity.ShopActivity;
import com.peldetec.yuanzi.module.mall.adapter.PTInvitationAdapter;
import com.peldetec.yuanzi.module.mall.adapter.PTInvitationRvAdapter;
import com.peldetec.yuanzi.module.mall.bean.CouponProduct;
import com.peldetec.yuanzi.module.mall.bean.FollowShopBean;
import com.peldetec.yuanzi.module.mall.bean.MakeGroupInfo;
import com.peldetec.yuanzi.module.mall.bean.PTBanner;
import com.peldetec.yuanzi.module.mall.bean.PtGroupList;
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionBean;
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean;
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean;
import com.peldetec.yuanzi.module.mall.bean.UrlBean;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.peldetec.yuanzi.view.MaxRecyclerView;
import com.peldetec.yuanzi.view.RecommendGoodsView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Opened through the ARouter path or an explicit intent. Extras read later are "id", "groupId",
 * "inviterId", "channel", "type", the two statistics keys, and "From", which showSkuDialog reads
 * for analytics.
 */
@SuppressLint("SetTextI18n, NonConstantResourceId")
@Route(path = "/mall/commodity")
public class CommodityActivity extends BaseActivity {
    @BindView(R.id.bt_add)
    Button btnAdd;
    @BindView(R.id.bt_buy)
    Button btnBuy;
    @BindView(R.id.bottom)
    LinearLayout clBottom;
    @BindView(R.id.app_barlayout)
    AppBarLayout appBarlayout;
    @BindView(R.id.cl_remark)
    ConstraintLayout clRemark;
    @BindView(R.id.cl_mall_recommend)
    ConstraintLayout clMallRecommend;
    @BindView(R.id.cl_limit)
    ConstraintLayout clLimit;
    @BindView(com.yz.mall.R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.iv_share2)
    ImageView ivShare2;
    @BindView(com.yz.mall.R.id.tv_name)
    TextView tvName;
    /**
     * Despite its name this is the horizontal pager behind the banner id. When hasVideo is set,
     * position 0 holds the video and the images follow it.
     */
    @BindView(R.id.banner)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cnt)
    TextView tvCnt;
    /**
     * Holds the video and picture switch buttons. setBanner makes it visible only when the product
     * has a video, so btn_pic's scroll to position 1 assumes a video at position 0.
     */
    @BindView(com.yz.mall.R.id.group)
    Group group;
    @BindView(R.id.btn_pic)
    Button btnPic;
    @BindView(R.id.btn_video)
    Button btnVideo;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(com.yz.mall.R.id.tv_price)
    TextView tvPrice;
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.limit_tag_view)
    TextView limitTagView;
    @BindView(R.id.tv_limit_num)
    TextView tvLimitNum;
    @BindView(R.id.tv_limit_hint_shadow)
    TextView tvLimitHintShadow;
    @BindView(R.id.tv_limit_hint)
    TextView tvLimitHint;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.lb_guige)
    TextView lbGuige;
    @BindView(R.id.btn_sell_out)
    Button btnSellOut;
    @BindView(R.id.iv_mall)
    XCRoundRectImageView ivMall;
    @BindView(R.id.tv_mall_name)
    TextView tvMallName;
    @BindView(R.id.tv_dianpu)
    TextView tvDianpu;
    @BindView(R.id.bond_tag_view)
    ImageView bondTagView;
    @BindView(R.id.shopService_view)
    TextView shopServiceView;
    @BindView(R.id.deliverySpeed_view)
    TextView deliverySpeedView;
    @BindView(R.id.expressPackage_view)
    TextView expressPackageView;
    @BindView(com.yz.mall.R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_remark_name)
    TextView tvRemarkName;
    @BindView(R.id.tv_remark_content)
    TextView tvRemarkContent;
    @BindView(R.id.tv_remark_num)
    TextView tvRemarkNum;
    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.follow_view)
    TextView followView;
    @BindView(R.id.recommend_grid_view)
    GridView recommendGridView;
    /**
     * Counts down the group-buy window in initPinTuan. onDestroy finishes it so its end callback
     * cannot reload a destroyed screen.
     */
    @BindView(R.id.tv_pt_time)
    CountDownTimerView tvPtTime;
    @BindView(R.id.tv_pt_status)
    TextView tvPtStatus;
    @BindView(R.id.tv_pt_number)
    TextView tvPtNumber;
    @BindView(R.id.tv_pt_price)
    TextView tvPtPrice;
    /**
     * Cycles through open group invitations. The lifecycle methods start and stop its loop, and
     * initPinTuan fills it only when the group list is non-empty.
     */
    @BindView(R.id.vp_pt)
    BannerViewPager<ArrayList<PtGroupList>, BaseViewHolder<ArrayList<PtGroupList>>> bannerViewPager;
    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_coupon_price_sub)
    TextView tvCouponPriceSub;
    @BindView(com.yz.mall.R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.gift_line_view)
    View giftLineView;
    @BindView(R.id.gift_view)
    MaxRecyclerView giftView;
    @BindView(R.id.recommend_goods_view)
    RecommendGoodsView recommendGoodsView;
    @BindView(R.id.rv_commodity_detail)
    MaxRecyclerView rv_commodity_detail;
    @BindView(R.id.cl_mall_detail)
    ConstraintLayout clMallDetail;
    @BindView(R.id.icon_red_pack)
    ImageView icon_red_pack;
    @BindView(R.id.tv_limit_up)
    TextView tvLimitUp;

    /**
     * Null until getProductSku's reply arrives. The buy, spec, coupon, add and invitation handlers
     * check it before opening the SKU dialog, because the dialog and goSubmit read its fields.
     */
    private Product product;
    /**
     * Chosen SKU. It is set for a single-SKU product in initProductData, when the SKU dialog
     * closes with an empty text, and in onBuy. goSubmit forwards it; sharing falls back to the
     * first SKU while it is null.
     */
    Product.SkuListBean selectSku;
    /**
     * Comes from the "id" extra and is 0 when that extra is absent. Every product request in this
     * class sends it.
     */
    private int productId;
    private String remarkNumFormat;
    /**
     * Rebuilt by each setBanner call from the product images. Its size is the denominator of the
     * page counter, for example "2/5".
     */
    private List<String> imgUrl;
    /**
     * When true, banner adapter positions are shifted by one: position 0 is the video and image i
     * sits at position i+1. The snap helper and the preview index both depend on this.
     */
    private boolean hasVideo;
    /**
     * Read from the "channel" and "type" extras. Channel 9 takes the coupon path and hides the buy
     * button, and channel 7 forces the discount flag. The add-to-cart and buy events are logged
     * only when both values are non-zero.
     */
    private int from, type;
    /**
     * True once one complete SKU is known, from a single-SKU product or a full dialog selection.
     * initOnlineService then puts the spec text on the chat card.
     */
    private boolean canSkipSku = false;
    // 拼团相关
    private MakeGroupInfo ptInfo;
    /**
     * Starts from the "groupId" extra (default 0) and is replaced when an invitation is tapped.
     * goSubmit sends it as pt_order_id only for ptType 2.
     */
    private long ptOrderId;

    /**
     * Set true by the buy, spec, coupon and invitation paths and false by add-to-cart. It is
     * passed to ProductSkuDialog and gates the group-buy extras in goSubmit.
     */
    private boolean isMakeGroup;
    /**
     * Value of the "inviterId" extra, or null. goSubmit forwards it unchanged to the order screen.
     */
    private String shareInviterId = null;
    // 收藏
    private boolean isExistFav = false;
    /**
     * Favourite record id returned by isExistInFav or addFav. deleteFav needs it to remove the
     * favourite.
     */
    private int collectShopId;
    private CommodityDetailAdapter commodityDetailAdapter;

    /**
     * Set when the product status is 2 or 3. The favourite button then shows a toast instead of
     * calling addFav.
     */
    private boolean isXiajia = false;
    String lastPageId, lastTypeName;
    /**
     * 商铺信息
     */
    private String mShopName;
    /**
     * Stays 0 unless the coupon reply carries a positive amount. The "券后" price lines subtract it,
     * and it is also passed to the SKU dialog and the order screen.
     */
    private double mCouponAmount;
    /**
     * Each non-direct showSkuDialog call replaces it with a new ProductSkuDialog.
     */
    private ProductSkuDialog dialog;
    /**
     * Stays 0 until a shop reply with a shop arrives. A value above 0 sends add-to-cart to the
     * third-party endpoint, and 0 makes enterStore refuse to open a shop.
     */
    private int mShopId;
    /**
     * Set when getShopInfo's reply has come, so mShopId holds the product's shop.
     */
    private boolean shopInfoLoaded;
    /**
     * App user id of the shop, used as the chat partner for shops with supplier type 1. If it is 0
     * there, tv_kefu shows a toast and opens no chat.
     */
    private long mAppUserId;
    private int mSupplierType;
    /**
     * Built on the first showPtDialog call and reused after that.
     */
    private CustomDialog ptDialog;
    private int mCouponId;
    /**
     * Follower count from the shop reply. setFollowInfo changes it locally by one per follow event
     * and never takes it below 0.
     */
    private int attentionNum;
    /**
     * Decides whether attention() unfollows or follows. It is updated only from the shop reply and
     * from FollowShopBean events.
     */
    private boolean isFollow;
    private RecommendAdapter recommendAdapter;
    /**
     * recommendAdapter wraps this same list object. getShopRecommendData clears and refills it in
     * place, and notifyDataSetChanged then shows the new items.
     */
    private List<ShopProductBean.ProductMapListBean> recommendList;
    /**
     * Message from the last submitOrderLimit failure. onBuy shows it when the user retries within
     * 30 seconds.
     */
    String limitMsg = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity;
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initView() {
        // percentScroll runs from 0 when the bar is expanded to 1 when it is collapsed. The white
        // title background and the title text fade in along it, while the two icon sets cross-fade
        // in two halves.
        appBarlayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            //verticalOffset 为当前 AppBarLayout 偏移量
            float percentScroll = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
            //根据这个百分比调整标题栏背景色透明度
            int nowAlpha = ScrollUtils.getColorWithAlpha(percentScroll, getResources().getColor(R.color.white));
            Objects.requireNonNull(rlTitle).setBackgroundColor(nowAlpha);
            tvName.setAlpha(percentScroll);
            // Worked example with a total scroll range of 300. At offset -90, percentScroll is
            // 0.3, so the first icons have alpha 0.4 and the second 0. At offset -240,
            // percentScroll is 0.8, so the first icons have alpha 0 and the second 0.6.
            if (percentScroll <= 0.5) {
                ivBack.setAlpha(1.0f - percentScroll * 2);
                ivBack2.setAlpha(0.0f);
                ivShare.setAlpha(1.0f - percentScroll * 2);
                ivShare2.setAlpha(0.0f);
            } else {
                ivBack.setAlpha(0f);
                ivBack2.setAlpha((percentScroll - 0.5f) * 2);
                ivShare.setAlpha(0f);
                ivShare2.setAlpha((percentScroll - 0.5f) * 2);
            }
        });
        // Creates the description adapter that getProductDetailResource's reply writes into.
        initCommodityDetailRecyclerView();
        // Grid positions match recommendList indexes because the adapter wraps that list. Tapping
        // an item opens another instance of this screen for the tapped product id.
        recommendGridView.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(this, CommodityActivity.class).putExtra("id", recommendList.get(position).getProductId()));
        });

    }

    @Override
    protected void initData() {
        // Read once here; getRemarks formats the review count with it.
        remarkNumFormat = getString(R.string.product_remark_num);
        productId = getIntent().getIntExtra("id", 0);
        lastPageId = getIntent().getStringExtra(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString());
        lastTypeName = getIntent().getStringExtra(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString());
        // 0 when the screen was not opened from a group invitation.
        ptOrderId = getIntent().getLongExtra("groupId", 0);
        shareInviterId = getIntent().getStringExtra("inviterId");
        from = getIntent().getIntExtra("channel", 0);
        type = getIntent().getIntExtra("type", 0);
        // collect
        if (CheckLogin.isLogined()) {
            isExistInFav();
            addHistory();
        }
        // Channel 9 loads the coupon first, and getProductCouponInfo asks for the SKU data only
        // when the coupon amount is positive. With no positive coupon, product stays null and
        // initProductData never runs.
        if (from == 9) {
            getProductCouponInfo();
            clCoupon.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);
        } else {
            getProductSku();
        }
        // Registers both onMessageEvent overloads. onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // description
        getProductDetailResource();
        // attentionNum and follow
        recommendList = new ArrayList<>();
        // Runs in parallel with the SKU request. Its reply and initProductData coordinate the shop
        // recommendation load through shopInfoLoaded.
        getShopInfo();

        // Refresh is off and load-more stays off until recommendGoodsView reports that more pages
        // exist.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        // The recommendation view needs the product id before any getData call.
        recommendGoodsView.setProductId(productId);
        recommendGoodsView.setOnRecommendGoodsListener(new RecommendGoodsView.OnRecommendGoodsListener() {
            @Override
            public void onFinishLoadMore(int pageNum, int maxPage) {
                refreshLayout.finishLoadMore();
                dismissDialog();
                // pageNum is the page just loaded and maxPage the last page. Reaching maxPage ends
                // paging.
                if (maxPage <= pageNum) {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onItemClick() {

            }

            @Override
            public void onError(int pageNum, int maxPage) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
                dismissDialog();
                // Only a failed first page hides the recommendation view. Other errors just stop
                // paging.
                if (pageNum == 1)
                    recommendGoodsView.setVisibility(View.GONE);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this.getApplicationContext()));
        // Advances the page before requesting it, using the most specific sort id above 0: third,
        // then second, then product sort, else level 1 with -1. For example, third 0 and second 12
        // give getData(2, 12). While product is null the page number still advances but nothing is
        // requested.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            recommendGoodsView.setPageNum(recommendGoodsView.getPageNum() + 1);
            if (product != null) {
                if (product.getProduct() != null) {
                    Product.ProductBean productBean = product.getProduct();
                    if (productBean.getThirdSortId() > 0)
                        recommendGoodsView.getData(3, productBean.getThirdSortId());
                    else if (productBean.getSecondSortId() > 0)
                        recommendGoodsView.getData(2, productBean.getSecondSortId());
                    else if (productBean.getProductSortId() > 0)
                        recommendGoodsView.getData(1, productBean.getProductSortId());
                    else recommendGoodsView.getData(1, -1);
                }
            }
        });
        // Resets paging so that the first getData call from initProductData fetches page 1.
        recommendGoodsView.setPageNum(1);

    }

    /**
     * Records the visit for the logged-in user. The reply is ignored.
     */
    private void addHistory() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .addHistory(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty empty) {
                    }
                });
    }


    /**
     * 分享内容
     */
    private void getProductShareUrl() {
        // The reply builds a ProductShare with poster content, but the system chooser text carries
        // only the share URL after a fixed message.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getProductShareUrl(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<UrlBean>(this) {
                    @Override
                    public void onSuccess(UrlBean urlBean) {
                        ProductShare wechatShare = new ProductShare();
                        wechatShare.name = product.getProduct().getProductName();
                        wechatShare.imgUrl = product.getProductImgs().get(0).getProductImgUrl();
                        wechatShare.shareUrl = urlBean.getUrl();

                        // Falls back to the first SKU when none is chosen yet, so the poster still
                        // gets prices.
                        Product.SkuListBean tempSelectedSku = selectSku;
                        if (selectSku == null && product.getSkuList() != null && product.getSkuList().size() > 0) {
                            tempSelectedSku = product.getSkuList().get(0);
                        }
                        if (tempSelectedSku != null) {
                            ProductShare.PosterContent posterContent = new ProductShare.PosterContent();
                            int mall = product.getProduct().getMall();
                            // Mall values 1 to 3 give mallSite "4"; every other value gives "0".
                            if (mall >= 1 && mall <= 3) {
                                posterContent.mallSite = "4";
                            } else {
                                posterContent.mallSite = "0";
                            }
                            posterContent.title = product.getProduct().getProductName();
                            posterContent.shareId = productId + "";
                            posterContent.shareType = 2;
                            posterContent.productType = 0;
                            Product.SkuListBean.SkuBean skuBean = tempSelectedSku.getSku();
                            if (skuBean != null) {
                                // The activity price wins when it is set and differs from the
                                // original. Example: activity "59" and original "79" give discount
                                // 59 and origin 79. Otherwise a discountAmount of 5 on skuPrice
                                // "79" gives discount 74 and origin 79. With neither, only the
                                // origin is set.
                                if (!TextUtils.isEmpty(skuBean.getSkuActivityPrice()) && !TextUtils.equals(skuBean.getSkuActivityPrice(), skuBean.getSkuOriginalPrice())) {
                                    posterContent.priceDiscount = skuBean.getSkuActivityPrice();
                                    posterContent.priceOrigin = skuBean.getSkuOriginalPrice();
                                } else {
                                    if (skuBean.getDiscountAmount() > 0) {
                                        posterContent.priceDiscount = StringUtilsKt.formatMoney(Double.parseDouble(skuBean.getSkuPrice()) - skuBean.getDiscountAmount());
                                        posterContent.priceOrigin = StringUtilsKt.formatMoney(skuBean.getSkuPrice());
                                    } else {
                                        posterContent.priceOrigin = skuBean.getSkuOriginalPrice();
                                    }
                                }
                            }
                            wechatShare.posterContent = posterContent;
                        }
                        // Opens the system chooser with a plain-text ACTION_SEND.
                        Intent share_intent = new Intent();
                        share_intent.setAction(Intent.ACTION_SEND);
                        share_intent.putExtra(Intent.EXTRA_TEXT, "我在商城发现了一个好宝贝，赶紧来看看吧~ " + wechatShare.shareUrl);
                        share_intent.setType("text/plain");
                        startActivity(Intent.createChooser(share_intent, "分享到"));
                    }
                });
    }

    /**
     * 是否收藏商品
     */
    private void isExistInFav() {
        // Only a positive reply changes the UI. When the product is not a favourite, the button
        // keeps its layout default.
        String json = "{\"productId\":\"" + productId + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.INSTANCE.getApiService()
                .isExistInFav(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean<IsExistInFav>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<IsExistInFav>> response) {
                        // Stores collectShopId so that a later tap can delete this favourite.
                        if (response.body() != null && response.body().getData().isExist()) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.is_fav), null, null);
                            tvLike.setText("已收藏");
                            collectShopId = response.body().getData().getCollectShopId();
                            isExistFav = true;
                        }
                    }
                });
    }

    /**
     * Needs product to be loaded. It can run several times: from the SKU reply, from a "SHOWSKU"
     * event, and after the group-buy countdown reloads the product. Each run rebuilds the banner
     * and starts another recommendation and review load.
     */
    public void initProductData() {
        setBanner();
        // 商品标题
        tvTitle.setText(ProductHelperKt.getProductName(this, "精品", (int) getResources().getDimension(R.dimen.qb_px_24),
                this.product.getProduct().getProductName()));
        // 价格
        switchShowOriginalProductPriceView();
        // Product id 6 keeps add, buy and the spec row disabled and greyed, and product id 478
        // hides the bottom bar entirely.
        if (6 == this.product.getProduct().getProductId()) {
            btnAdd.setEnabled(false);
            btnBuy.setEnabled(false);
            btnBuy.setTextColor(getResources().getColor(R.color.color_999999));
            btnAdd.setTextColor(getResources().getColor(R.color.color_999999));
            tvGuige.setEnabled(false);
        }
        if (478 == this.product.getProduct().getProductId()) {
            clBottom.setVisibility(View.GONE);
        }
        // Status 2 or 3 replaces the add and buy buttons with the sold-out button and disables the
        // spec row. Any other status sets up the buttons from the SKU list.
        switch (this.product.getProduct().getStatus()) {
            case 2:
            case 3:
                setVisible(R.id.view_xiajia, true);
                setVisible(R.id.tv_xiajia, true);
                setVisible(btnAdd, false);
                setVisible(btnBuy, false);
                setVisible(btnSellOut, true);
                btnSellOut.setText("已下架");
                tvGuige.setEnabled(false);
                isXiajia = true;
                break;
            default:
                // With exactly one SKU it is preselected. Its stock decides between the sold-out
                // button and the add and buy buttons.
                if (this.product.getSkuList().size() == 1) {
                    canSkipSku = true;
                    // 如果只有一个sku
                    lbGuige.setText("已选：");
                    selectSku = this.product.getSkuList().get(0);
                    tvGuige.setText("");
                    // case checked
                    if (selectSku != null && selectSku.getAttr_valueMapList() != null
                            && selectSku.getAttr_valueMapList().size() != 0) {
                        // Only the first attribute value is shown. For example, a single SKU with
                        // values "Red" and "L" shows " Red".
                        tvGuige.append(" " + this.product.getSkuList().get(0).getAttr_valueMapList().get(0).getValue().getAttrValueName());
                    }
                    if (Objects.requireNonNull(selectSku).getSku().getSkuStock() <= 0) {
                        //sellOut
                        btnSellOut.setVisibility(View.VISIBLE);
                        btnAdd.setVisibility(View.GONE);
                        btnBuy.setVisibility(View.GONE);
                    } else {
                        btnSellOut.setVisibility(View.GONE);
                        // addCart and buyNow
                        btnAdd.setVisibility(View.VISIBLE);
                        // Channel 9 keeps the buy button hidden and uses the coupon strip instead.
                        if (from != 9) btnBuy.setVisibility(View.VISIBLE);
                        // An isDiscount of "1", which channel 7 forces, hides add-to-cart.
                        switchShowAddToCart("1".equals(product.getProduct().getIsDiscount()));
                    }
                } else {
                    // With several SKUs the spec row lists attribute names joined by "、", for
                    // example "Colour、Size".
                    canSkipSku = false;
                    // addCart and buyNow
                    switchShowAddToCart("1".equals(product.getProduct().getIsDiscount()));
                    // option
                    tvGuige.setText("");
                    for (int i = 0; i < this.product.getAttrList().size(); i++) {
                        if (i != 0) tvGuige.append("、");
                        tvGuige.append(this.product.getAttrList().get(i).getAttr().getAttrName());
                    }
                }
                break;
        }
        // 赠品
        if (product.getSendProductInfo() != null && product.getSendProductInfo().getIsSend() == 1 &&
                product.getSendProductInfo().getProductMinors() != null && product.getSendProductInfo().getProductMinors().size() > 0) {
            // Gifts show only when isSend is 1 and the minor product list is non-empty.
            giftView.setVisibility(View.VISIBLE);
            giftView.setLayoutManager(new LinearLayoutManager(this));
            CommodityGiftAdapter giftAdapter = new CommodityGiftAdapter(this);
            giftAdapter.setShowTag(true);
            giftAdapter.setOnlyShowFirstTag(true);
            giftAdapter.setShowArrow(true);
            giftAdapter.setEnableClick(true);
            giftView.setAdapter(giftAdapter);
            giftAdapter.setData(product.getSendProductInfo().getProductMinors());
        } else giftView.setVisibility(View.GONE);
        // buy num limit
        int limitNum = product.getProduct().getBuyNum();
        // A buy limit above 0 shows the tag, the count and the same italic hint on both the hint
        // view and its shadow view.
        if (limitNum > 0) {
            limitTagView.setVisibility(View.VISIBLE);
            clLimit.setVisibility(View.VISIBLE);
            tvLimitNum.setVisibility(View.VISIBLE);
            tvLimitNum.setText(String.format(getString(R.string.limited_time_num), limitNum + ""));
            tvLimitHint.setTypeface(FontChangeHelper.instance().getHeijianti(), Typeface.ITALIC);
            tvLimitHintShadow.setTypeface(FontChangeHelper.instance().getHeijianti(), Typeface.ITALIC);
            tvLimitHint.setText(String.format(getString(R.string.limit_num), limitNum + ""));
            tvLimitHintShadow.setText(String.format(getString(R.string.limit_num), limitNum + ""));
        }
        // The divider shows when either the gift list or the limit count is visible. tvLimitNum is
        // only made visible here, never hidden, so a later reload keeps it shown.
        if (giftView.getVisibility() == View.GONE && tvLimitNum.getVisibility() == View.GONE)
            giftLineView.setVisibility(View.GONE);
        else
            giftLineView.setVisibility(View.VISIBLE);
        // saleNum
        if (!TextUtils.isEmpty(product.getProduct().getSaleNum())) {
            // An empty sale number clears the text rather than showing a formatted zero.
            tvSaleNum.setText(String.format(getString(R.string.sold_num), product.getProduct().getSaleNum()));
        } else {
            tvSaleNum.setText("");
        }
        // product
        if (product.getProduct().getProductLabelUrl() != null) {
            // Replaces the title set at the top. A label image URL gives an image span, a
            // labelCode of 1 gives the built-in tag, and anything else gives the plain name.
            SpannableHelperKt.showImageWithText(product.getProduct().getProductName(), "精品", product.getProduct().getProductLabelUrl(), tvTitle, R.dimen.sp_17);
        } else if (product.getProduct().getLabelCode() == 1) {
            tvTitle.setText(ProductHelperKt.getProductName(this, "精品", (int) getResources().getDimension(R.dimen.qb_px_24),
                    this.product.getProduct().getProductName()));

        } else {
            tvTitle.setText(product.getProduct().getProductName());
        }

        // Loads recommendation page 1 with the same sort-id priority as the load-more listener.
        if (product != null) {
            if (product.getProduct() != null) {
                Product.ProductBean productBean = product.getProduct();
                if (productBean.getThirdSortId() > 0)
                    recommendGoodsView.getData(3, productBean.getThirdSortId());
                else if (productBean.getSecondSortId() > 0)
                    recommendGoodsView.getData(2, productBean.getSecondSortId());
                else if (productBean.getProductSortId() > 0)
                    recommendGoodsView.getData(1, productBean.getProductSortId());
                else recommendGoodsView.getData(1, -1);
            }
        }
        //设置限购
        //判断活动限购状态-限购结束提示
        if (product.getProduct().getLimitCanBuy() == 3) {
            // Both limit states disable buy and give it the disabled background. State 3 shows the
            // already-bought text and state 2 the activity-ended text.
            tvLimitUp.setText("限购商品，您已购买\n感谢您对原子世界商城的支持！");
            tvLimitUp.setVisibility(View.VISIBLE);
            btnBuy.setEnabled(false);
            btnBuy.setTextColor(getResources().getColor(R.color.color_white));
            btnBuy.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
        } else if (product.getProduct().getLimitCanBuy() == 2) {
            tvLimitUp.setText("限购商品，活动结束\n感谢您对原子世界商城的支持！");
            btnBuy.setEnabled(false);
            btnBuy.setTextColor(getResources().getColor(R.color.color_white));
            btnBuy.setBackgroundResource(R.drawable.bg_buy_limit_disabled_ra0);
            tvLimitUp.setVisibility(View.VISIBLE);
        } else {
            tvLimitUp.setVisibility(View.GONE);
        }
        // activityType 1 hides reviews, shop recommendations and the red-pack icon. Other products
        // load reviews, and shop recommendations using the shop id from getShopInfo once its reply
        // has come; a reply that comes later loads them itself.
        if (product.getProduct().getActivityType() == 1) {
            clRemark.setVisibility(View.GONE);
            clMallRecommend.setVisibility(View.GONE);
            recommendGoodsView.setVisibility(View.GONE);
            icon_red_pack.setVisibility(View.GONE);
            icon_red_pack.setVisibility(View.GONE);
        } else {
            recommendGoodsView.setVisibility(View.VISIBLE);
            // comment
            clRemark.setVisibility(View.VISIBLE);
            getRemarks(productId);
            if (shopInfoLoaded) getShopRecommendData(mShopId);
        }

    }

    /**
     * Nested scrolling is turned off so the description list moves with the page instead of
     * scrolling by itself.
     */
    private void initCommodityDetailRecyclerView() {
        commodityDetailAdapter = new CommodityDetailAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        rv_commodity_detail.setLayoutManager(layoutManager);
        rv_commodity_detail.setHasFixedSize(true);
        rv_commodity_detail.setNestedScrollingEnabled(false);
        rv_commodity_detail.setAdapter(commodityDetailAdapter);
    }


    /**
     * Positions with a video: 0 is the video and 1..n are the images, and the counter shows
     * "target/n". Without a video, image i sits at position i and the counter shows "i+1/n".
     * Example with a video and 3 images: flinging to position 3 shows "3/3".
     */
    private void setBanner() {
        imgUrl = new ArrayList<>();
        for (int i = 0; i < product.getProductImgs().size(); i++) {
            imgUrl.add(product.getProductImgs().get(i).getProductImgUrl());
        }
        // videoView
        BannerAdapter adapter = new BannerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // Video presence is judged only by a non-null video object.
        hasVideo = product.getProductVideoUrlByProductId() != null;

        // The counter starts at "1/n" because both branches open on the first image.
        tvCnt.setText("1/" + imgUrl.size());
        if (hasVideo) {
            adapter.updata(imgUrl, true,
                    product.getProductVideoUrlByProductId().getProductVideoUrl(),
                    product.getProductVideoUrlByProductId().getProductVideoImgUrl());
            // Opens on the first image, not the video, even when a video exists.
            recyclerView.scrollToPosition(1);
            group.setVisibility(View.VISIBLE);
        } else {
            adapter.updata(imgUrl, false, null, null);
            recyclerView.scrollToPosition(0);
            group.setVisibility(View.GONE);
        }
        // With a single image the counter is hidden and no snap helper is attached.
        if (imgUrl.size() == 1) {
            tvCnt.setVisibility(View.GONE);
        } else {
            // A reload attaches a new snap helper, so the previous one's fling listener goes first.
            recyclerView.setOnFlingListener(null);
            // 翻页时同步视频/图片按钮和图片计数
            new PagerSnapHelper() {
                @Override
                public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                    // The snap target from PagerSnapHelper is returned unchanged. The override
                    // only syncs the buttons and the counter.
                    int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                    if (hasVideo) {
                        if (target == 0) {
                            tvCnt.setVisibility(View.GONE);
                            btnVideo.setBackgroundResource(R.drawable.bg_commodity_btn_select);
                            btnVideo.setTextColor(getResources().getColor(R.color.color_ffffff));
                            btnPic.setBackgroundResource(R.drawable.bg_commodity_btn_unselect);
                            btnPic.setTextColor(getResources().getColor(R.color.color_333333));
                        } else {
                            btnVideo.setBackgroundResource(R.drawable.bg_commodity_btn_unselect);
                            btnVideo.setTextColor(getResources().getColor(R.color.color_333333));
                            btnPic.setBackgroundResource(R.drawable.bg_commodity_btn_select);
                            btnPic.setTextColor(getResources().getColor(R.color.color_ffffff));
                            tvCnt.setVisibility(View.VISIBLE);
                            tvCnt.setText(target + "/" + imgUrl.size());
                        }
                    } else {
                        // Keeps the counter within the image count when the target index is not
                        // below imgUrl's size.
                        if (imgUrl.size() > target) {
                            tvCnt.setVisibility(View.VISIBLE);
                            tvCnt.setText((target + 1) + "/" + imgUrl.size());
                        }
                    }
                    return target;
                }
            }.attachToRecyclerView(recyclerView);
        }
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // 图片预览，有视频时位置需减去视频项
        adapter.setOnItemClick((view, pos) -> {
            if (hasVideo) {
                ImagePreview.getInstance()
                        .setContext(this).setIndex(pos - 1)
                        .setImageList(imgUrl).setEnableDragClose(true)
                        .start();
            } else {
                ImagePreview.getInstance()
                        .setContext(this).setIndex(pos)
                        .setImageList(imgUrl).setEnableDragClose(true)
                        .start();
            }
        });
    }

    /**
     * Several buttons share each action. Buy-style actions require login and a loaded product, and
     * share, follow, chat and favourite require login.
     */
    @OnClick({R.id.cl_coupon, R.id.tv_guige, R.id.bt_buy, R.id.btn_pic, R.id.btn_video,
            R.id.cl_remark, R.id.bt_add, R.id.follow_view, R.id.icon_red_pack, R.id.iv_share, R.id.iv_share2,
            com.yz.mall.R.id.iv_back, R.id.iv_back2, R.id.tv_all, R.id.tv_dianpu, R.id.tv_kefu, R.id.tv_like, R.id.tv_lock_more, R.id.tv_see_mall_detail})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The coupon strip, spec row and buy button all open the SKU dialog on the group path
            // with ptType 1.
            case R.id.cl_coupon:
            case R.id.tv_guige:
            case R.id.bt_buy:
                if (CheckLogin.isLogined(this) && product != null) {
                    isMakeGroup = true;
                    showSkuDialog(false, 1);
                }
                break;
            case R.id.icon_red_pack:
            case R.id.iv_share:
            case R.id.iv_share2:
                // Sharing needs the token, so guests get nothing beyond the login check.
                if (CheckLogin.isLogined(this))
                    getProductShareUrl();
                else return;
                break;
            case R.id.bt_add:
                // Add-to-cart uses ptType 0 and clears isMakeGroup, so goSubmit adds no group
                // fields if this dialog later buys.
                if (CheckLogin.isLogined(this) && product != null) {
                    isMakeGroup = false;
                    showSkuDialog(false, 0);
                }
                break;
            // Applies the same button styles the snap helper uses for the video page.
            case R.id.btn_video:
                recyclerView.smoothScrollToPosition(0);
                tvCnt.setVisibility(View.GONE);
                btnVideo.setBackgroundResource(R.drawable.bg_commodity_btn_select);
                btnVideo.setTextColor(getResources().getColor(R.color.color_ffffff));
                btnPic.setBackgroundResource(R.drawable.bg_commodity_btn_unselect);
                btnPic.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            // Jumps to position 1, the first image when a video occupies position 0, and resets
            // the counter to "1/n".
            case R.id.btn_pic: {
                recyclerView.smoothScrollToPosition(1);
                btnVideo.setBackgroundResource(R.drawable.bg_commodity_btn_unselect);
                btnVideo.setTextColor(getResources().getColor(R.color.color_333333));
                btnPic.setBackgroundResource(R.drawable.bg_commodity_btn_select);
                btnPic.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvCnt.setVisibility(View.VISIBLE);
                tvCnt.setText("1/" + imgUrl.size());
                break;
            }
            case R.id.cl_remark:
                Intent intent = new Intent(this, ProductRemarkActivity.class);
                intent.putExtra("id", productId);
                startActivity(intent);
                break;
            case R.id.follow_view: {
                if (CheckLogin.isLogined(this)) {
                    attention();
                }
                break;
            }
            case com.yz.mall.R.id.iv_back:
            case R.id.iv_back2:
                finish();
                break;
            case R.id.tv_dianpu:
            case R.id.tv_all:
                enterStore();
                break;
            case R.id.tv_kefu:    // 客服
                // Shops with supplier type 1 chat with the shop's app user, which needs
                // mAppUserId. Every other case uses the current user id as the chat user. Both
                // paths go through initOnlineService.
                if (CheckLogin.isLogined(this)) {
                    if (mShopId != 0 && mSupplierType == 1) {
                        if (mAppUserId == 0) {
                            toast("客服 ID 获取失败");
                            return;
                        }
                        initDataForIM();
                    } else {
                        initOnlineService(PrefTool.getString("userid"));
                    }
                }
                break;
            case R.id.tv_like:      // 收藏
                if (CheckLogin.isLogined(this)) {
                    if (isXiajia) {    //商品下架
                        toast("此商品已下架");
                        return;
                    }
                    addFav();
                }
                break;
            // Opens the list of open groups; showPtDialog reads product directly.
            case R.id.tv_lock_more:
                showPtDialog();
                break;
            case R.id.tv_see_mall_detail:    // enter store
                enterStore();
                break;
        }
    }

    /**
     * The dialog and its group list are built on the first call and reused, so a product reload
     * does not change the groups already listed.
     */
    private void showPtDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_join, null);
        RecyclerView rvPtDialog = view.findViewById(R.id.rv_pt_dialog);
        if (ptDialog == null) {
            ptDialog = new CustomDialog.Builder(this)
                    .setView(view)
                    .setWidth(0.83f)
                    .setHeight(0.45f)
                    .create();
            // The close button only dismisses; the dialog is kept for the next call.
            view.findViewById(R.id.iv_pt_dialog_close).setOnClickListener(v -> ptDialog.dismiss());
            PTInvitationRvAdapter adapter = new PTInvitationRvAdapter();
            // Joining a listed group uses ptType 2 with that group's order id, which goSubmit
            // sends as pt_order_id.
            adapter.setClickListener((position, ptOrderId) -> {
                isMakeGroup = true;
                this.ptOrderId = ptOrderId;
                if (CheckLogin.isLogined(this) && product != null) {
                    showSkuDialog(false, 2);
                }
            });
            rvPtDialog.setAdapter(adapter);
            adapter.setList(product.getPtGroupList());
        }
        ptDialog.show();
    }

    /**
     * The chat card uses the first image, the name, the price as currently shown in tvPrice, and a
     * "productId=" link. The spec text is included only when one SKU is fully chosen.
     */
    private void initOnlineService(String chatUserId) {
        KfStartHelper kfStartHelper = new KfStartHelper(this);
        kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID", PrefTool.getString("userid"),
                chatUserId);
        String imgUrl = product.getProductImgs().get(0).getProductImgUrl();
        String description = product.getProduct().getProductName();
        String price = tvPrice.getText().toString();
        String link = "productId=" + productId;
        String params = canSkipSku ? tvGuige.getText().toString() : "";
        kfStartHelper.setCard(new CardInfo(imgUrl, description, params, price, link));
    }

    /**
     * The reply stores product and computes isActivityProduct. It then enters or leaves group-buy
     * mode before initProductData renders. The countdown end in initPinTuan calls this again.
     */
    private void getProductSku() {
        String json = "{\"productId\":\"" + productId + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.INSTANCE.getApiService()
                .getProductSku(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Product>(this) {
                    @Override
                    public void onSuccess(Product product) {
                        CommodityActivity.this.product = product;
                        if (from == 7) {
                            CommodityActivity.this.product.getProduct().setIsDiscount("1");
                        }
                        if (CommodityActivity.this.product != null) {
                            // Must run before the price views are filled, because both
                            // switchShowOriginalProductPriceView and initPinTuan read
                            // isActivityProduct.
                            isActivityProduct(CommodityActivity.this.product.getProduct().getProductActivityPrice());
                            // The window check is inclusive and uses the server's timestamps, not
                            // the device clock. Example: now 100, start 50 and end 200 enter
                            // group-buy mode, while now 201 leaves it.
                            if (CommodityActivity.this.product.getPtInfo() != null &&
                                    CommodityActivity.this.product.getPtInfo().getNowTimeStamp() >= product.getPtInfo().getStartTimeStamp()
                                    && CommodityActivity.this.product.getPtInfo().getNowTimeStamp() <= product.getPtInfo().getEndTimeStamp()) {
                                ptInfo = CommodityActivity.this.product.getPtInfo();
                                initPinTuan();
                            } else hintPt();
                        }
                        // Only this screen shows the loaded product, and only until it is
                        // destroyed; a posted event would reach every open product screen.
                        if (!isDestroyed()) {
                            initProductData();
                        }
                    }
                });
    }

    /**
     * Restores the normal price row, hides both group-buy sections and puts back the standard add
     * and buy texts.
     */
    private void hintPt() {
        // Outside the group-buy window the old group-buy record no longer applies to an order.
        ptInfo = null;
        findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
        findViewById(R.id.cl_make_group).setVisibility(View.GONE);
        findViewById(R.id.cl_pt_detail).setVisibility(View.GONE);
        btnAdd.setText(getString(R.string.add_to_cart));
        btnBuy.setText(getString(R.string.buy_now));
    }

    /**
     * Independent of the SKU data. The reply fills the description list whenever it arrives.
     */
    private void getProductDetailResource() {
        String json = "{\"productId\":\"" + productId + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.INSTANCE.getApiService()
                .getProductDetailResource(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ProductDetailResource>(this) {
                    @Override
                    public void onSuccess(ProductDetailResource productDetailResources) {
                        if (productDetailResources != null) {
                            // description
                            commodityDetailAdapter.updata(productDetailResources.getProductDescriptionList());
                        }
                    }
                });
    }

    /**
     * Needs ptInfo to be set and isActivityProduct to be computed. The group price uses the
     * activity price when there is one, otherwise the list price.
     */
    private void initPinTuan() {
        findViewById(R.id.ll_price).setVisibility(View.GONE);
        findViewById(R.id.cl_make_group).setVisibility(View.VISIBLE);
        if (isActivityProduct) {
            tvPtPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductActivityPrice()));
        } else
            tvPtPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice()));
        tvPtNumber.setText(String.format(getString(R.string.pt_number), ptInfo.getPtPersonNum()));
        btnAdd.setText(getString(R.string.jump_pt));
        btnBuy.setText(getString(R.string.launcher_pt));
        // detail
        if (product.getPtGroupList().size() == 0) {
            findViewById(R.id.cl_pt_detail).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cl_pt_detail).setVisibility(View.VISIBLE);
            // Same join behaviour as the dialog adapter: ptType 2 with the tapped group's order
            // id.
            PTInvitationAdapter ptInvitationAdapter = new PTInvitationAdapter((position, ptOrderId) -> {
                isMakeGroup = true;
                this.ptOrderId = ptOrderId;
                if (CheckLogin.isLogined(this) && product != null) {
                    showSkuDialog(false, 2);
                }
            });
            // Built from the group list through PTBanner. It scrolls every 6000 with its
            // indicators hidden.
            bannerViewPager.setIndicatorSlideMode(4)
                    .setAdapter(ptInvitationAdapter)
                    .setIndicatorVisibility(View.GONE)
                    .setInterval(6000)
                    .create(new PTBanner().getInviteBannerData(product.getPtGroupList(), 2));
            bannerViewPager.startLoop();
        }
        tvPtStatus.setText(ptInfo.getPtStatus());
        // Counts the server-side remaining time (end minus now) in steps of 1000. At the end it
        // leaves group-buy mode and reloads the product, which re-enters the mode only if a new
        // window is open.
        tvPtTime.startCountDown(ptInfo.getEndTimeStamp() - ptInfo.getNowTimeStamp(), 1000L, () -> {
            hintPt();
            getProductSku();
        });
    }


    /**
     * Logs analytics, then either submits at once with quantity 1 or opens a new SKU dialog whose
     * callbacks decide between cart and order.
     */
    private void showSkuDialog(boolean buyNow, int ptType) {
        // Example: channel 3, type 5 and product 88 log "3_5_88".
        if (from != 0 && type != 0) {
            MobclickAgent.onEvent(this, "home_goods_buy", from + "_" + type + "_" + product.getProduct().getProductId());
        }
        if ("MallMeFragment".equals(getIntent().getStringExtra("From"))) {
            MobclickAgent.onEvent(this, "wd_jxtj_goods_order", "精选推荐购买_goodid_" + product.getProduct().getProductId());
        }
        if (buyNow) {
            product.getProduct().setCustomNumber(1);
            goSubmit(ptType);
        } else {
            // A fresh dialog for every call, carrying the current group flag and coupon amount.
            dialog = new ProductSkuDialog(this, product, isMakeGroup, mCouponAmount,
                    new ProductSkuDialog.Callback() {

                        @Override
                        public void onAddCart(Product.SkuListBean skuBean, int mount, boolean buyNow) {
                            // 加入购物车
                            if (buyNow) {
                                add2Cart(skuBean, mount);
                            }
                        }

                        @Override
                        public void onBuy(Product.SkuListBean skuBean, int mount) {
                            // Stores the choice first, because goSubmit reads selectSku and the
                            // custom quantity.
                            selectSku = skuBean;
                            product.getProduct().setCustomNumber(mount);

                            // Products with activityType 1 check the order limit with the server
                            // first. Within 30 * 1000 ms of the last failure, the stored message
                            // is shown instead. Example: a failure at time t makes a retry at t+10
                            // s show limitMsg, while a retry at t+31 s asks again. The time is
                            // kept in the "limitTime" preferences, so it lasts beyond this screen.
                            if (product != null && product.getProduct() != null && product.getProduct().getActivityType() == 1) {
                                SharedPreferences sp = getSharedPreferences("limitTime", MODE_PRIVATE);
                                long lastLimitTime = sp.getLong("lastLimitTime", 0);
                                if (System.currentTimeMillis() - lastLimitTime > 30 * 1000) {
                                    submitOrderLimit(ptType);
                                } else {
                                    ToastUtils.showToast(limitMsg);
                                }
                            } else {
                                // 立即支付
                                goSubmit(ptType);
                            }
                        }
                    });
            // Hands the dialog to XPopup with dragging on and no keyboard lift before showing it.
            new XPopup.Builder(this).enableDrag(true).moveUpToKeyboard(false).asCustom(dialog);
            dialog.show();
            // An empty text means a complete selection. That SKU becomes selected, and price, spec
            // values joined by "、" and the stock buttons are refreshed. A non-empty text is shown
            // as the remaining prompt and clears canSkipSku.
            dialog.setOnCancleListener((text, sku, skuPos) -> {
                if ("".equals(text)) {
                    canSkipSku = true;
                    selectSku = sku;
                    lbGuige.setText("已选：");
                    switchShowOriginalSKUPriceView(sku);
                    tvGuige.setText("");
                    for (int i = 0; i < selectSku.getAttr_valueMapList().size(); i++) {
                        if (i != 0) tvGuige.append("、");
                        tvGuige.append(selectSku.getAttr_valueMapList().get(i).getValue().getAttrValueName());
                    }
                    // sel set
                    if (selectSku.getSku().getSkuStock() <= 0) {
                        //sellOut
                        btnSellOut.setVisibility(View.VISIBLE);
                        btnAdd.setVisibility(View.GONE);
                        btnBuy.setVisibility(View.GONE);
                    } else {
                        btnSellOut.setVisibility(View.GONE);
                        // addCart and buyNow
                        btnAdd.setVisibility(View.VISIBLE);
                        if (from != 9) btnBuy.setVisibility(View.VISIBLE);
                        switchShowAddToCart("1".equals(product.getProduct().getIsDiscount()));
                    }
                } else {
                    lbGuige.setText("请选择：");
                    canSkipSku = false;
                    tvGuige.setText(text);
                }
            });
        }
    }

    /**
     * A Gson round trip gives the order screen a separate copy. Dropping the SKU and attribute
     * lists leaves only product fields, since the chosen SKU travels separately as selectSku.
     */
    private void goSubmit(int ptType) {
        Intent submitOrderIntent = new Intent(this, SubmitOrderActivityNew.class);
        // 设置深拷贝
        Gson gson = new Gson();
        Product copy = gson.fromJson(gson.toJson(product), Product.class);
        copy.setSkuList(null);
        copy.setAttrList(null);

        submitOrderIntent.putExtra("channel", from)
                .putExtra("type", type)
                .putExtra("selectSku", selectSku)
                .putExtra("couponId", mCouponId)
                .putExtra("couponAmount", mCouponAmount)
                .putExtra("inviterId", shareInviterId)
                .putExtra("productToBuy", copy);
        // Group fields need ptInfo, the group flag and the stored server time within the window.
        // pt_order_id is added only for joining (ptType 2); pt_id and pt_type go with both
        // launching and joining.
        if (ptInfo != null && isMakeGroup) {
            if (ptInfo.getNowTimeStamp() >= ptInfo.getStartTimeStamp()
                    && ptInfo.getNowTimeStamp() <= ptInfo.getEndTimeStamp()) {
                if (ptType == 2) {
                    submitOrderIntent.putExtra("pt_order_id", ptOrderId);
                }
                submitOrderIntent.putExtra("pt_id", ptInfo.getPtId()).putExtra("pt_type", ptType);
            }
        }
        // Replaces the channel extra written above with 10 for activityType 1 products.
        if (product != null && product.getProduct().getActivityType() == 1) {
            submitOrderIntent.putExtra("channel", 10);
        }
        // showDeductionPrice is sent as false only when there is a discount that is not to be
        // shown; otherwise the extra is left out.
        if (product != null && product.getProduct() != null && product.getProduct().getDiscountAmount() != 0 && product.getProduct().getShowDiscount() != 1) {
            submitOrderIntent.putExtra("showDeductionPrice", false);
        }
        startActivity(submitOrderIntent);
    }

    /**
     * Before a shop reply sets mShopId above 0, items take the self-operated cart path.
     */
    private void add2Cart(Product.SkuListBean skuBean, int count) {
        // 加入购物车
        if (mShopId > 0) {
            add2CartThird(skuBean, count);
        } else {
            add2CartSelf(skuBean, count);
        }
    }

    /**
     * 自营商品加入购物车
     */
    private void add2CartSelf(Product.SkuListBean skuBean, int count) {
        // Every value is quoted as a string, for example
        // {"productId":"12","skuId":"34","productNum":"2"}.
        String json = "{\"productId\":\"" + product.getProduct().getProductId() + "\",\"skuId\":\"" + skuBean.getSku().getSkuId() + "\",\"productNum\":\"" + count + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.INSTANCE.getApiService()
                .add2Cart(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean>(this) {
                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        add2CartResult();
                    }
                });
    }

    /**
     * 第三方商家加入购物车
     */
    private void add2CartThird(Product.SkuListBean skuBean, int count) {
        // Unlike the self-operated path, these values go into the JSON as numbers and strings as
        // they are, and the shop name is included.
        Map<String, Object> params = new HashMap<>(5);
        params.put("shopId", mShopId);
        params.put("shopName", mShopName);
        params.put("productId", product.getProduct().getProductId());
        params.put("skuId", skuBean.getSku().getSkuId());
        params.put("productNum", count);
        JSONObject jsonObject = new JSONObject(params);
        // Points the "mall" domain at the shop service base URL before the call, as the other shop
        // requests here do.
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .add2CartThird(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        add2CartResult();
                    }
                });
    }

    /**
     * Toggles the favourite. The UI and isExistFav change only in the success callbacks, so a
     * failed call leaves the old state shown.
     */
    private void addFav() {
        if (isExistFav) {
            // The delete request sends collectShopId as an unquoted number, unlike the quoted
            // productId in the add request.
            String json = "{\"collectShopId\":" + collectShopId + "}";
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            RetrofitClient.INSTANCE.getApiService()
                    .deleteFav(PrefTool.getString("token"), body)
                    .enqueue(new DataCallBack<BaseBean>(this) {
                        @Override
                        protected void succeed(Response<BaseBean> response) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.shoucang), null, null);
                            tvLike.setText("收藏");
                            toast("取消收藏");
                            isExistFav = false;
                        }
                    });
        } else {
            String json = "{\"productId\":\"" + productId + "\"}";
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            RetrofitClient.INSTANCE.getApiService()
                    .addFav(PrefTool.getString("token"), body)
                    .enqueue(new DataCallBack<BaseBean<IsExistInFav>>(this) {
                        @Override
                        protected void succeed(Response<BaseBean<IsExistInFav>> response) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.is_fav), null, null);
                            tvLike.setText("已收藏");
                            ToastAddBusUtils.showToast(getApplicationContext(), getResources().getString(R.string.collect_desc));
                            isExistFav = true;
                            // Keeps the new record id so that a second tap can delete it.
                            collectShopId = response.body().getData().getCollectShopId();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the event subscribers and finishes the countdown before the base teardown.
        EventBus.getDefault().unregister(this);
        if (tvPtTime != null) tvPtTime.finish();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // This screen also receives the "ADD2CART" and "FOLLOW_SHOP" strings it posts itself; the
        // default branch ignores them.
        switch (message) {
            case "SHOWSKU":
                // Redraws from the stored product, which must already be loaded.
                initProductData();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowShopBean event) {
        // Follow events from any screen for the same shop update this one. Its own attention()
        // reply updates the count through this path.
        if (event != null) {
            if (mShopId == event.getShopId()) {
                setFollowInfo(event.isFollow());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner loop runs only while the screen is resumed.
        if (bannerViewPager != null) bannerViewPager.startLoop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerViewPager != null) bannerViewPager.stopLoop();
        // Stops every Jzvd player, including the banner video, when the screen leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * 查询商品评论
     */
    private void getRemarks(int productId) {
        // The badge counts normal plus folded reviews. Example: total 3 and folded 2 show 5. When
        // the count is positive but the normal list is empty, the first folded review is fetched
        // instead. A count of 0 hides the preview and makes the row unclickable.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("queryCondition", 0);
        params.put("pageNum", 1);       //pageNum   第一页
        params.put("pageSize", 20);       //pageSize
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getProductRemark(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean<RemarkProduct>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<RemarkProduct>> response) {
                        // The callback holds the application context, so this check stops a
                        // finishing screen from being updated.
                        if (isFinishing()) {
                            return;
                        }
                        List<RemarkProduct.EvaluateListBean.ListBean> list = response.body().getData().getEvaluateList().getList();
                        // Adds the folded count, so a product with only folded reviews still shows
                        // the preview row.
                        int count = response.body().getData().getEvaluateList().getTotal() + response.body().getData().getFoldEvaluateNum();
                        if (count > 0) {
                            setText(tvRemarkNum, String.format(remarkNumFormat, count));
                            if (list != null && list.size() != 0) {
                                RemarkProduct.EvaluateListBean.ListBean remarkBean = list.get(0);
                                if (ivHead != null)
                                    Glide.with(GlobalContextKt.globalContext()).load(remarkBean.getUserHead()).into(ivHead);
                                setText(tvRemarkName, remarkBean.getUserName());
                                setText(tvRemarkContent, remarkBean.getEvaluate());
                            } else {
                                //获取折叠的评论
                                getFoldRemarks();
                            }
                        } else {
                            setText(tvRemarkNum, String.format(remarkNumFormat, 0));
                            tvSeeAll.setVisibility(View.GONE);
                            ivHead.setVisibility(View.GONE);
                            tvRemarkName.setVisibility(View.GONE);
                            tvRemarkContent.setVisibility(View.GONE);
                            clRemark.setClickable(false);
                        }


                    }
                });
    }

    /**
     * 查询商品折叠处理后的第一条评论
     */
    private void getFoldRemarks() {
        // Fetches a single folded review for the preview. Any missing level in the reply leaves
        // the row as it is.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("queryCondition", 0);
        params.put("pageNum", 1);       //pageNum   第一页
        params.put("pageSize", 1);       //pageSize
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getProductFoldRemark(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean<RemarkProduct>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<RemarkProduct>> response) {
                        if (response == null || response.body() == null || response.body().getData() == null ||
                                response.body().getData().getEvaluateList() == null ||
                                response.body().getData().getEvaluateList().getList() == null ||
                                response.body().getData().getEvaluateList().getList().size() <= 0) return;
                        List<RemarkProduct.EvaluateListBean.ListBean> list = response.body().getData().getEvaluateList().getList();
                        RemarkProduct.EvaluateListBean.ListBean remarkBean = list.get(0);
                        if (ivHead != null)
                            Glide.with(GlobalContextKt.globalContext()).load(remarkBean.getUserHead()).into(ivHead);
                        setText(tvRemarkName, remarkBean.getUserName());

                        setText(tvRemarkContent, remarkBean.getEvaluate());

                    }
                });

    }

    /**
     * 是否展示添加购物车
     */
    private void switchShowAddToCart(boolean isDiscount) {
        // Discount products and activityType 1 products hide add-to-cart and set the buy button's
        // width to 0 in its LinearLayout params. The other branch only shows add-to-cart again.
        if (isDiscount || (product != null && product.getProduct().getActivityType() == 1)) {
            btnAdd.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnBuy.getLayoutParams();
            layoutParams.width = 0;
            btnBuy.setLayoutParams(layoutParams);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Written by the method of the same name from the SKU reply. Both price display and the group
     * price read it.
     */
    private boolean isActivityProduct;
    private double productPrice;

    /**
     * A product counts as an activity product when its activity price is non-zero and differs from
     * the list price. Example: list 99 and activity 79 give true, while activity 0 or 99 give
     * false. A discount then sets productPrice to list minus discount, for example 99 - 10 = 89.
     */
    private boolean isActivityProduct(double productActivityPrice) {
        if (productActivityPrice != 0 && productActivityPrice != product.getProduct().getProductPrice()) {
            isActivityProduct = true;
            productPrice = product.getProduct().getProductActivityPrice();
        } else {
            isActivityProduct = false;
            productPrice = product.getProduct().getProductPrice();
        }
        if (product.getProduct().getDiscountAmount() != 0) {
            productPrice = product.getProduct().getProductPrice() - product.getProduct().getDiscountAmount();
        }
        return isActivityProduct;
    }

    /**
     * SKU prices are strings, so skuPrice and the original price must parse as numbers in the
     * branches that subtract. Example: skuPrice "100" with discount 15 shows 85, with the struck
     * original 100 shown only when showDiscount is 1. Only the last branch updates the coupon
     * price lines.
     */
    private void switchShowOriginalSKUPriceView(Product.SkuListBean sku) {
        if (!TextUtils.isEmpty(sku.getSku().getSkuActivityPrice()) && !sku.getSku().getSkuActivityPrice().equals(sku.getSku().getSkuOriginalPrice())) {//活动价格和原价不一样,意味着有活动
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(sku.getSku().getSkuActivityPrice()));
            tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(sku.getSku().getSkuOriginalPrice()));
        } else if (sku.getSku().getDiscountAmount() != 0) {
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(Double.parseDouble(sku.getSku().getSkuPrice()) - sku.getSku()
                    .getDiscountAmount()));
            if (product != null && product.getProduct() != null && product.getProduct().getShowDiscount() == 1) {//展示抵扣金额
                tvOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }
            tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(sku.getSku().getSkuPrice()));
        } else {//使用原价
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(sku.getSku().getSkuOriginalPrice()));
            tvCouponPrice.setText("券后¥" + StringUtilsKt.formatMoney(Double.parseDouble(sku.getSku().getSkuOriginalPrice()) - mCouponAmount));
            tvCouponPriceSub.setText("券后¥" + StringUtilsKt.formatMoney(Double.parseDouble(sku.getSku().getSkuOriginalPrice()) - mCouponAmount));
        }
        // The strike-through flag is OR-ed in each time, so repeated calls keep it set.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    /**
     * 商品价格展示
     */
    private void switchShowOriginalProductPriceView() {
        // Product-level version of the SKU price view. It relies on isActivityProduct already
        // being computed. Example for the coupon lines: a price of 99 with a coupon of 20 shows
        // "券后" 79.
        if (isActivityProduct) {//活动价格和原价不一样,意味着有活动
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductActivityPrice()));
            tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice()));
        } else if (product.getProduct().getDiscountAmount() != 0) {
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice() - product
                    .getProduct().getDiscountAmount()));
            if (product != null && product.getProduct() != null && product.getProduct().getShowDiscount() == 1) {//展示抵扣金额
                tvOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }
            tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice()));
        } else {//使用原价
            tvPrice.setText("¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice()));
            tvCouponPrice.setText("券后¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice() - mCouponAmount));
            tvCouponPriceSub.setText("券后¥" + StringUtilsKt.formatMoney(product.getProduct().getProductPrice() - mCouponAmount));
        }
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void getShopInfo() {//获取商品所属店铺信息
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // Shop requests go to the shop service, so the "mall" domain is pointed there first.
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService()
                .selectShop(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ShopInfoBean>(this) {
                    @Override
                    public void onSuccess(ShopInfoBean shopInfoBean) {
                        // Shop fields, the click count and analytics are set only when the reply
                        // has a shop. Without one, mShopId stays 0.
                        if (shopInfoBean != null && shopInfoBean.getShop() != null) {
                            clMallDetail.setVisibility(View.VISIBLE);
                            tvDianpu.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                    getDrawable(R.mipmap.ic_shop_red), null, null);
                            Glide.with(GlobalContextKt.globalContext()).load(shopInfoBean.getShop().getShopLogo()).into(ivMall);
                            tvMallName.setText(shopInfoBean.getShop().getShopName());
                            if (shopInfoBean.getShop().isOpenLabel() == 1) {
                                bondTagView.setVisibility(View.VISIBLE);
                                Glide.with(GlobalContextKt.globalContext()).load(shopInfoBean.getShop().getLabelImg()).into(bondTagView);
                            } else {
                                bondTagView.setVisibility(View.GONE);
                            }
                            shopServiceView.setText(String.format(getString(R.string.shopService_desc), shopInfoBean.getShop().getShopService()));
                            deliverySpeedView.setText(String.format(getString(R.string.deliverySpeed_desc), shopInfoBean.getShop().getDeliverySpeed()));
                            expressPackageView.setText(String.format(getString(R.string.expressPackage_desc), shopInfoBean.getShop().getExpressPackage()));
                            mShopId = shopInfoBean.getShop().getShopId();
                            mShopName = shopInfoBean.getShop().getShopName();
                            mAppUserId = shopInfoBean.getAppUserId();
                            mSupplierType = shopInfoBean.getSupplierType();
                            attentionNum = shopInfoBean.getAttention();
                            tvFollowNum.setText(String.format(getString(R.string.follow_num), attentionNum));
                            // Any non-zero isAttention counts as followed.
                            isFollow = shopInfoBean.getIsAttention() != 0;
                            if (isFollow) {
                                followView.setText(R.string.followed);
                            } else {
                                followView.setText(R.string.follow);
                            }
                            productInfoClickNumber();//商品点击数
                            MobclickAgent.onEvent(CommodityActivity.this, "enter_shop_commodity", "shopId_" + mShopId + "goodsId_" + productId);
                        }
                        // Set even when there is no shop, so a product that loads later does not
                        // start the recommendation load itself.
                        shopInfoLoaded = true;
                        // A product shown before this reply left its shop recommendations to it.
                        if (product != null && product.getProduct().getActivityType() != 1)
                            getShopRecommendData(mShopId);

                    }
                });
    }

    /**
     * 加入购物车成功
     */
    private void add2CartResult() {
        // Logs analytics, shows the added toast and posts "ADD2CART" for other subscribers.
        if (from != 0 && type != 0) {
            MobclickAgent.onEvent(this, "home_goods_addcard", from + "_" + type + "_" + productId);
        }
        if (mShopId != 0) {
            MobclickAgent.onEvent(this, "goods_addcard", mShopName + "_" + product.getProduct().getProductName());
        }
        ToastAddBusUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_bus_desc));
        EventBus.getDefault().post("ADD2CART");
    }

    /**
     * Reports a view of this product for the current user. The reply is ignored.
     */
    private void productInfoClickNumber() {//商品点击数
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("userId", PrefTool.getString("userid"));
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService()
                .productInfoClickNumber(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty empty) {
                    }
                });
    }

    /**
     * Asks for the first 6 shop products with orderType 1. An empty reply leaves the section's
     * visibility unchanged.
     */
    private void getShopRecommendData(int shopId) {
        recommendList.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 6);
        params.put("orderType", 1);
        params.put("shopId", shopId);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService()
                .synthesis(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ShopProductBean>(this) {
                    @Override
                    public void onSuccess(ShopProductBean bean) {
                        if (bean != null && bean.getProductMapList() != null && bean.getProductMapList().size() != 0) {
                            recommendList.addAll(bean.getProductMapList());
                            clMallRecommend.setVisibility(View.VISIBLE);
                            // The first non-empty reply creates the adapter over recommendList;
                            // later replies only notify it.
                            if (recommendGridView.getAdapter() != null) {
                                recommendAdapter.notifyDataSetChanged();
                            } else {
                                recommendAdapter = new RecommendAdapter(recommendList);
                                recommendGridView.setAdapter(recommendAdapter);
                            }
                        }

                    }
                });
    }

    /**
     * Runs only for channel 9. A null or non-positive amount ends the chain there, so the SKU data
     * is never requested.
     */
    private void getProductCouponInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService()
                .productCouponInfo(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CouponProduct>(this) {
                    @Override
                    public void onSuccess(CouponProduct couponProduct) {
                        if (couponProduct == null || couponProduct.getAmount() <= 0)
                            return;
                        tvCouponPrice.setVisibility(View.VISIBLE);
                        // The coupon is stored before getProductSku, so the price views drawn
                        // after the SKU reply already subtract it.
                        mCouponId = couponProduct.getCouponId();
                        mCouponAmount = couponProduct.getAmount();
                        getProductSku();
                    }
                });
    }

    /**
     * Sends the shop id as a string, the user id and this device's id. Success only posts events;
     * the local count and label change through onMessageEvent(FollowShopBean).
     */
    private void attention() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", String.valueOf(mShopId));
        params.put("appUserId", PrefTool.getString("userid"));
        params.put("deviceToken", DeviceUuidFactory.getUuid(BaseApplication.getContext()));
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        if (isFollow) {
            com.peldetec.yuanzi.module.mall.net.RetrofitClient.INSTANCE.getApiService()
                    .deleteAttention(PrefTool.getString("token"), body)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<Empty>(this) {
                        @Override
                        public void onSuccess(Empty empty) {
                            ToastUtils.showToast("已取消关注！！");
                            EventBus.getDefault().post("FOLLOW_SHOP");
                            FollowShopBean followShopBean = new FollowShopBean();
                            followShopBean.setShopId(mShopId);
                            followShopBean.setFollow(false);
                            EventBus.getDefault().post(followShopBean);
                        }
                    });
        } else {
            com.peldetec.yuanzi.module.mall.net.RetrofitClient.INSTANCE.getApiService()
                    .addAttention(PrefTool.getString("token"), body)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<ShopAttentionBean>(this) {
                        @Override
                        public void onSuccess(ShopAttentionBean shopAttentionBean) {
                            ToastUtils.showToast("关注成功！！");
                            EventBus.getDefault().post("FOLLOW_SHOP");
                            FollowShopBean followShopBean = new FollowShopBean();
                            followShopBean.setShopId(mShopId);
                            followShopBean.setFollow(true);
                            EventBus.getDefault().post(followShopBean);
                        }
                    });
        }
    }

    /**
     * Example: 10 followers become 11 on follow. Unfollowing at 0 leaves both the count and its
     * text unchanged.
     */
    private void setFollowInfo(boolean isFollowed) {
        isFollow = isFollowed;
        if (isFollowed) {
            attentionNum = attentionNum + 1;
            tvFollowNum.setText(String.format(getString(R.string.follow_num), attentionNum));
            followView.setText(R.string.followed);
        } else {
            followView.setText(R.string.follow);
            if (attentionNum > 0) {
                attentionNum = attentionNum - 1;
                tvFollowNum.setText(String.format(getString(R.string.follow_num), attentionNum));
            }
        }
    }

    /**
     * A successful check goes on to the order screen. A failure keeps the server's message and
     * time, which starts the 30-second wait that onBuy checks.
     */
    private void submitOrderLimit(int ptType) {
        RetrofitClient.INSTANCE.getApiService()
                .submitOrderLimit(PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<RationalConsumptionRemindBean>(CommodityActivity.this) {
                    @Override
                    public void onSuccess(RationalConsumptionRemindBean remindBean) {
                        goSubmit(ptType);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        limitMsg = msg;
                        getSharedPreferences("limitTime", MODE_PRIVATE).edit().putLong("lastLimitTime", System.currentTimeMillis()).apply();
                    }
                });
    }

    private void enterStore() {
        // Shops are opened by id, so a product whose shop reply had no shop cannot open one.
        if (mShopId == 0) {
            toast("此商品无店铺信息");
            return;
        }
        startActivity(new Intent(this, ShopActivity.class)
                .putExtra("shopId", mShopId)
                .putExtra("shopName", mShopName)
                .putExtra("shop_source", "商品详情"));
    }

    private void initDataForIM() {
        // The shop's own service is an outside chat too: the chat with the shop's app user, with the same card.
        initOnlineService(String.valueOf(mAppUserId));
    }
}
