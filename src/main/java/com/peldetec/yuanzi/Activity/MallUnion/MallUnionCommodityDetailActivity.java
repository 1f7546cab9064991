/*
 * Shows one affiliate-mall product, chosen by an integer platform type, and sends the user to that
 * platform through a promotion link fetched from the backend. initData reads the product id, type,
 * group order id and inviter from the intent, checks favourite status and requests the detail.
 * Each detail callback stores the result and posts the string "SHOWDETAIL" on the default
 * EventBus; its main-thread subscriber runs initProductData, which fills prices, coupon, carousel,
 * the group-buy section and the jump dialog. Buy clicks go through goBuy, which picks a per-type
 * link request that may carry group-buy fields, shows the jump dialog and opens the link 500 ms
 * later if the dialog is still showing. A countdown ends the group-buy view and reloads the
 * detail.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.peldetec.yuanzi.Adapter.BannerAdapter;
import com.peldetec.yuanzi.Adapter.MallSimilarityAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.CollectStatus;
import com.peldetec.yuanzi.Bean.CouponShareUrl;
import com.peldetec.yuanzi.Bean.MallUnionProductBasic;
import com.peldetec.yuanzi.Bean.MallUnionProductDetail;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.Helper.MallUnionHelper;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.CheckLogin;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.dialog.CustomDialog;
import com.peldetec.yuanzi.module.common.ext.ViewExtKt;
import com.peldetec.yuanzi.module.common.helper.ActivityManager;
import com.peldetec.yuanzi.module.common.helper.ProductHelperKt;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.DateUtils;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.StringUtils;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.widget.CountDownTimerView;
import com.peldetec.yuanzi.module.mall.adapter.PTInvitationAdapter;
import com.peldetec.yuanzi.module.mall.adapter.PTInvitationRvAdapter;
import com.peldetec.yuanzi.module.mall.bean.MakeGroupInfo;
import com.peldetec.yuanzi.module.mall.bean.PTBanner;
import com.peldetec.yuanzi.module.mall.bean.PtGroupList;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * description： 联盟商城商品详情页
 */

@SuppressLint("SetTextI18n")
@Route(path = "/mall/union/detail")
public class MallUnionCommodityDetailActivity extends BaseActivity {
    @BindView(R.id.app_barlayout)
    AppBarLayout appBarlayout;

    @BindView(R.id.tv_sold_num)
    TextView tvSoldNum;

    @BindView(R.id.tv_xiajia)
    TextView tv_xiajia;

    @BindView(R.id.bt_buy)
    TextView btnBuy;
    @BindView(R.id.banner)
    RecyclerView recyclerView;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(com.yz.mall.R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rv_commodity_detail)
    RecyclerView rv_commodity_detail;
    @BindView(R.id.scroll_content)
    NestedScrollView scroll_content;
    @BindView(R.id.rv_commodity_similarity)
    RecyclerView rv_commodity_similarity;
    @BindView(R.id.ll_commodity_similarity)
    LinearLayout ll_commodity_similarity;
    /**
     * Group-buy invitation carousel. It is assigned only in initPinTuan when groups exist, which
     * is why onResume and onPause check it for null before starting or stopping its loop.
     */
    private BannerViewPager<ArrayList<PtGroupList>, BaseViewHolder<ArrayList<PtGroupList>>> bannerViewPager;
    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.btn_pic)
    Button btnPic;
    @BindView(R.id.tv_cnt)
    TextView tvCnt;
    @BindView(com.yz.mall.R.id.group)
    Group group;
    @BindView(com.yz.mall.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(com.yz.mall.R.id.tv_price)
    TextView tvPrice;
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_ticket_total_num)
    TextView tvTicketTotalNum;
    @BindView(R.id.tv_ticket_residue_num)
    TextView tvTicketResidueNum;
    @BindView(R.id.tv_price_describe)
    TextView tv_price_describe;
    @BindView(R.id.tv_ticket_money)
    TextView tvTicketMoney;
    @BindView(R.id.lb_duoduolijin)
    TextView tvDuoDuoLiJin;
    @BindView(R.id.tv_duoduo_money)
    TextView tvDuoDuoMoney;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.cl_pt_detail)
    ConstraintLayout clPtDetail;
    @BindView(R.id.v_pt_detail)
    View vPtLine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_coupon_total_num)
    LinearLayout ll_coupon_total_num;
    /**
     * Loading dialog shown before leaving for the platform. initJumpDialog creates it at the end
     * of each initProductData, so it is null until the first detail arrives; until then
     * showJumpDialog does nothing.
     */
    private Dialog mJumpDialog;
    /**
     * Button inside the jump dialog. In the jumpTo methods its visibility decides whether the
     * platform opens at once or only when the button is tapped.
     */
    private Button mDialogButton;
    private MallUnionProductDetail mResult;
    /**
     * Detail bean read by almost every method. Only the detail callbacks set it, so it holds null
     * until the first successful response.
     */
    private MallUnionProductDetail.TpmProductDetailBean mDetail;
    private String productId;
    //1为淘宝，2为京东，3为拼多多，5为唯品会
    private int mallTypeInt;
    private BaseQuickAdapter<String, com.chad.library.adapter.base.viewholder.BaseViewHolder> commodityDetailAdapter;
    private MallSimilarityAdapter similarityAdapter;
    //判断商品是否收藏标志位
    private boolean isExistFav = false;
    /**
     * True when the page was opened from the favourites list. It suppresses the similar-products
     * section for type 1.
     */
    private boolean isFromFav;

    //拼团
    private MakeGroupInfo ptInfo;
    /**
     * Open groups returned with the detail. It is null when the response has no group-buy record,
     * and initPinTuan then hides the carousel.
     */
    private ArrayList<PtGroupList> ptGroupList;
    /**
     * Order id of the group to join. It starts from the intent extra "groupId" (0 when absent) and
     * is replaced when the user picks a group in the carousel or the dialog. It is sent only when
     * ptType is not 1.
     */
    private long ptOrderId;
    /**
     * Group-buy mode sent as pintuanType: 0 from btn_add, 1 from btn_buy (start a group), 2 when
     * joining a chosen group. It defaults to 1.
     */
    private int ptType = 1;
    private CustomDialog ptDialog;
    private CountDownTimerView tvPtTime;
    /**
     * Sharer id from the intent. It is sent as shareId in the type 2 and type 3 link requests, and
     * only when non-null.
     */
    private String inviterId;
    //唯品会返回的原链接
    private String url;
    /**
     * Platform label derived from the detail's site code in initProductData. It prefixes the price
     * labels and is passed to the product-name formatter.
     */
    private String title_type;
    /**
     * Gates the group-buy fields in the link requests. Only the start-group and join-group actions
     * set it to true.
     */
    private boolean isMakeGroup;
    /**
     * Carousel image URLs, shared by the banner, the "n/total" counter and the full-screen
     * preview.
     */
    private List<String> imgUrl;
    /**
     * Coupon total for display: the cash gift plus the coupon value when a gift exists, otherwise
     * the coupon value alone.
     */
    private String coupon;

    //商品真实价格
    private double productPrice;

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_union_commodity_detail;
    }

    @Override
    protected void initView() {

        // The offset is 0 when the bar is fully expanded and negative while collapsing. The three
        // branches pick the transparent, opaque or in-between title bar accordingly.
        appBarlayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            if (i == 0) {
                //表示AppBarLayout完全展开，即其中折叠的标题TextView完全不可见
                rlTitle.setBackgroundColor(Color.argb(0x00, 0xff, 0xff, 0xff));
                ivBack.setImageResource(R.mipmap.ic_fanhui);
                tvName.setVisibility(View.GONE);
                ivShare.setImageResource(R.mipmap.ic_fenxiang);
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                //表示AppBarLayout完全折叠，即其中折叠的标题TextView完全可见
                rlTitle.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xff));
                ivBack.setImageResource(R.mipmap.fanhui);
                tvName.setText("商品详情");
                ivShare.setImageResource(R.mipmap.fenxiang);
            } else {
                //中间状态
                int alpha = (int) (255 - (i / (float) appBarLayout.getTotalScrollRange()) * 255);
                // Because the offset is negative, alpha starts at 255 and rises as the bar
                // collapses. With a scroll range of 200 and offset -40: alpha = 255 - (-0.2 × 255)
                // = 306, which passes the 300 threshold and switches to the dark icons and dark
                // title colour.
                if (alpha >= 300) {
                    ivBack.setImageResource(R.mipmap.fanhui);
                    tvName.setTextColor(getResources().getColor(R.color.color_222222));
                    ivShare.setImageResource(R.mipmap.fenxiang);
                } else {
                    ivBack.setImageResource(R.mipmap.ic_fanhui);
                    tvName.setTextColor(getResources().getColor(R.color.color_ffffff));
                    ivShare.setImageResource(R.mipmap.ic_fenxiang);
                }
                rlTitle.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
                tvName.setVisibility(View.VISIBLE);
                tvName.setAlpha(alpha);
            }
        });
        // The adapter is created once here. initProductData replaces its data on each detail load.
        initCommodityDetailRecyclerView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras leave productId null and the type at -1. Type -1 matches no branch in
        // getCommodityDetail, so no detail request is sent.
        productId = intent.getStringExtra("INTENT_MALL_ID");
        mallTypeInt = intent.getIntExtra("INTENT_MALL_TYPE", -1);
        isFromFav = intent.getBooleanExtra("INTENT_FROM_FAV", false);

        ptOrderId = getIntent().getLongExtra("groupId", 0);
        inviterId = getIntent().getStringExtra("inviterId");
        // The favourite state is checked only for a logged-in user, using the no-argument login
        // check.
        if (CheckLogin.isLogined()) {
            isExistInFav();
        }
        // Registration happens before the detail request, so the "SHOWDETAIL" post from the
        // request's callback reaches onMessageEvent.
        EventBus.getDefault().register(this);
        getCommodityDetail();
        // Similar products are loaded only for type 1, and are skipped when the page came from
        // favourites.
        if (1 == mallTypeInt && !isFromFav) {
            initCommoditySimilarityRecyclerView();
            getSimilarityCommodityList();
        }
        if (5 == mallTypeInt) {
            // Type 5 hides share and the sold count. INVISIBLE rather than GONE keeps their space
            // in the layout.
            ivShare.setVisibility(View.INVISIBLE);
            tvSoldNum.setVisibility(View.INVISIBLE);
        } else {
            tvSoldNum.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    private void isExistInFav() {
        // Asks the backend whether productId is in the user's favourites. The body is built by
        // concatenation, with productId quoted as a JSON string.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"productId\":\"" + productId + "\"}");

        RetrofitClient.INSTANCE.getApiService().getCollectStatus(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean<CollectStatus>>(this) {
            @Override
            protected void succeed(Response<BaseBean<CollectStatus>> response) {
                //返回1表示已收藏
                if ("1".equals(Objects.requireNonNull(response.body()).getData().getIsCollected())) {
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MallUnionCommodityDetailActivity.this, R.mipmap.icon_collected), null, null);
                    tvLike.setText("已收藏");
                    isExistFav = true;
                }
            }
        });
    }

    /**
     * Fills the whole page from mDetail, ptInfo and ptGroupList. It runs on the main thread from
     * onMessageEvent after every detail load, including the reload when the group-buy countdown
     * ends. It needs mDetail set and the detail adapter already built. The jump dialog is rebuilt
     * last so it matches the current site and coupon.
     */
    public void initProductData() {

        //设置商品广告图
        setBanner();
        // A switch on a null String throws NullPointerException, so the detail must carry a site
        // code. Codes other than 1, 2, 3 and 5 fall back to the generic label.
        String site = mDetail.getSite();
        switch (site) {
            case "1":
                title_type = getString(R.string.taobao);
                break;
            case "2":
                title_type = getString(R.string.jingdong);
                break;
            case "3":
                title_type = getString(R.string.pinduoduo);
                break;
            case "5":
                title_type = getString(R.string.weipinhui);
                break;
            default:
                title_type = "精品";
                break;
        }

        // The group-buy UI appears only when a record exists and the server's current time lies
        // within its start and end. For example, start 1000 and end 2000 with now 1500 shows it;
        // now 2500 hides it. Both bounds are compared with the record's own now value, not the
        // device clock.
        if (ptInfo == null || ptInfo.getNowTimeStamp() < ptInfo.getStartTimeStamp() ||
                ptInfo.getNowTimeStamp() > ptInfo.getEndTimeStamp()) {
            //不是拼团或者到期了
            hintPt();
        } else {
            //是拼团

            initPinTuan();
        }

        //如果有优惠
        if (!TextUtils.isEmpty(mDetail.getProductDiscountPrice()) && mDetail.isHasCoupon()) {
            // Coupon case: the discounted price becomes the main price, and the platform price is
            // shown with a strike-through paint flag. Both are formatted to two decimals.
            tvPrice.setText(StringUtils.stringToBigDecimalStr(mDetail.getProductDiscountPrice(), 2));
            tvOriginalPrice.setText(title_type + "价 ¥" + StringUtils.stringToBigDecimalStr(mDetail.getProductPrice(), 2));
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            clCoupon.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mDetail.getCashgiftPrice())) {
                // The gift and coupon value are added as floats before formatting; for example,
                // "2" and "3" give 5.0. Float.valueOf throws NumberFormatException if either
                // string is not numeric.
                coupon = StringUtils.stringToBigDecimalStr("" + (Float.valueOf(mDetail.getCashgiftPrice()) + Float.valueOf(mDetail.getCouponValue())), 2);
            } else {
                coupon = StringUtils.stringToBigDecimalStr(mDetail.getCouponValue(), 2);
            }
        } else {
            //没优惠券
            tv_price_describe.setText(title_type + "价 ¥");
            // No-coupon case: shows the list price under the platform label, hides the
            // strike-through price, the coupon count row and the coupon card, and relabels the buy
            // button.
            tvPrice.setText(StringUtils.stringToBigDecimalStr(mDetail.getProductPrice(), 2));
            tvOriginalPrice.setVisibility(View.GONE);
            ll_coupon_total_num.setVisibility(View.GONE);
            btnBuy.setText("立即购买");
            clCoupon.setVisibility(View.GONE);
        }
        // The title is built by ProductHelperKt from the platform label and the product name.
        tvTitle.setText(ProductHelperKt.getProductName(this, title_type, mDetail.getProductName()));
        if (mDetail.getProductCarousels() != null) {
            // A null carousel list leaves the detail list unchanged. The adapter gets a new
            // ArrayList rather than the bean's own list.
            commodityDetailAdapter.setNewData(new ArrayList<>(mDetail.getProductCarousels()));
        }
        tvSoldNum.setText("已售" + mDetail.getProductSales());


        // The coupon value, period and counts below are set even when the coupon card was hidden
        // in the no-coupon case.
        tvTicketMoney.setText(StringUtils.stringToBigDecimalStr(mDetail.getCouponValue(), 2));
        //多多礼金
        if (!TextUtils.isEmpty(mDetail.getCashgiftPrice())) {
            // The cash-gift label and amount are shown only when the detail carries a cash-gift
            // price.
            tvDuoDuoMoney.setVisibility(View.VISIBLE);
            tvDuoDuoLiJin.setVisibility(View.VISIBLE);
            tvDuoDuoMoney.setText("+" + mDetail.getCashgiftPrice());
        } else {
            tvDuoDuoMoney.setVisibility(View.GONE);
            tvDuoDuoLiJin.setVisibility(View.GONE);
        }
        tvDeadline.setText(DateUtils.formatDateYMD(mDetail.getCouponStartTime())
                + "-" + DateUtils.formatDateYMD(mDetail.getCouponEndTime()));
        tvTicketTotalNum.setText(mDetail.getCouponTotal());
        tvTicketResidueNum.setText(mDetail.getCouponRemain());

        //初始化跳转弹框
        initJumpDialog();
    }

    //不是拼团信息
    private void hintPt() {
        // Switches to plain buying: hides the group carousel, its divider and the group-buy bar,
        // and restores the regular top section and buy button. It also runs when the group-buy
        // countdown finishes.
        clPtDetail.setVisibility(View.GONE);
        vPtLine.setVisibility(View.GONE);

        findViewById(R.id.cl_third_top).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_pintuan).setVisibility(View.GONE);
        btnBuy.setVisibility(View.VISIBLE);

    }

    /**
     * Switches to group-buy mode: hides the regular top section and buy button, shows the
     * group-buy bar with its two buttons, fills the invitation carousel when groups exist, and
     * starts a countdown to the record's end. initProductData calls it only inside the record's
     * active window, so ptInfo is non-null here.
     */
    private void initPinTuan() {

        findViewById(R.id.cl_third_top).setVisibility(View.GONE);
        btnBuy.setVisibility(View.GONE);
        TextView tv_add = findViewById(R.id.btn_add);
        TextView tv_buy = findViewById(R.id.btn_buy);
        tvPtTime = findViewById(R.id.tv_pt_time);
        findViewById(R.id.ll_pintuan).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mDetail.getProductDiscountPrice()) && mDetail.isHasCoupon()) {
            // Uses the discounted price when a coupon applies, otherwise the list price.
            // Double.parseDouble throws NumberFormatException on a non-numeric string.
            productPrice = Double.parseDouble(mDetail.getProductDiscountPrice());
        } else {
            productPrice = Double.parseDouble(mDetail.getProductPrice());
        }

        tv_add.setText(getString(R.string.jump_pt));
        tv_buy.setText(getString(R.string.launcher_pt));
        // Type 1 never shows the carousel, even when groups are returned.
        if (ptGroupList == null || ptGroupList.size() == 0 || mallTypeInt == 1) {
            //没有拼团

            clPtDetail.setVisibility(View.GONE);
            vPtLine.setVisibility(View.GONE);
        } else {
            clPtDetail.setVisibility(View.VISIBLE);
            vPtLine.setVisibility(View.VISIBLE);
            //有拼团信息
            PTInvitationAdapter invitationAdapter = new PTInvitationAdapter((position, pos) -> {
                // A carousel tap joins that group: it sets ptType 2 and the tapped group's order
                // id, then runs the normal buy flow with group-buy fields on.
                isMakeGroup = true;
                ptType = 2;
                ptOrderId = pos;
                goBuy();
            });
            bannerViewPager = clPtDetail.findViewById(R.id.vp_pt);
            // The carousel auto-scrolls every 6000 ms with its indicator hidden. Its pages come
            // from PTBanner.getInviteBannerData applied to the group list with the argument 2.
            bannerViewPager.setIndicatorSlideMode(4)
                    .setAdapter(invitationAdapter)
                    .setIndicatorVisibility(View.GONE)
                    .setInterval(6000)
                    .create(new PTBanner().getInviteBannerData(ptGroupList, 2));
        }
        // The countdown runs for end minus now in the record's timestamp units, ticking every
        // 1000; for example, end 5000 and now 2000 give 3000. On finish it hides group-buy and
        // reloads the detail. For type 1 outside favourites, it rebuilds the similar-products
        // adapter before refetching, so the appended list starts empty.
        tvPtTime.startCountDown((ptInfo.getEndTimeStamp() - ptInfo.getNowTimeStamp()), 1000, () -> {
            hintPt();
            getCommodityDetail();
            if (1 == mallTypeInt && !isFromFav) {
                initCommoditySimilarityRecyclerView();
                getSimilarityCommodityList();
            }
        });
    }

    private void initCommodityDetailRecyclerView() {
        // Each item is one image URL. The item's text view is hidden, Glide loads the image, and a
        // tap on the item frame opens a drag-to-close preview of that single image.
        commodityDetailAdapter = new BaseQuickAdapter<String, com.chad.library.adapter.base.viewholder.BaseViewHolder>(R.layout.item_commodity_detail) {
            @Override
            protected void convert(@NonNull com.chad.library.adapter.base.viewholder.BaseViewHolder helper, String itemBean) {
                ImageView imageView = helper.getView(R.id.iv_commodity_detail);
                helper.getView(R.id.tv_commodity_detail).setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                helper.getView(R.id.fl_commodity).setOnClickListener(v -> {
                    ImagePreview
                            .getInstance()
                            .setContext(MallUnionCommodityDetailActivity.this)
                            .setImage(itemBean)
                            .setEnableDragClose(true)
                            .start();
                });
                Glide.with(MallUnionCommodityDetailActivity.this).load(itemBean).into(imageView);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        rv_commodity_detail.setLayoutManager(layoutManager);
        rv_commodity_detail.setHasFixedSize(true);
        // With nested scrolling off, this list moves with the enclosing NestedScrollView instead
        // of scrolling on its own.
        rv_commodity_detail.setNestedScrollingEnabled(false);
        rv_commodity_detail.setAdapter(commodityDetailAdapter);
    }

    private void initCommoditySimilarityRecyclerView() {
        // Creates a fresh similar-products adapter on each call. getSimilarityCommodityList
        // appends with addData, so running this first keeps a refetch from doubling the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        rv_commodity_similarity.setLayoutManager(layoutManager);
        rv_commodity_similarity.setHasFixedSize(true);
        rv_commodity_similarity.setNestedScrollingEnabled(false);
        similarityAdapter = new MallSimilarityAdapter(R.layout.item_mall_union_commodity_linear);
        rv_commodity_similarity.setAdapter(similarityAdapter);
    }

    private void setBanner() {
        // Rebuilds the top image carousel on every detail load: a new adapter, a reset to the
        // first image, and the counter set to "1/n". addAll throws on a null list, so this needs
        // the detail's carousel list to be present.
        imgUrl = new ArrayList<>();
        imgUrl.addAll(mDetail.getProductCarousels());
        BannerAdapter adapter = new BannerAdapter(MallUnionCommodityDetailActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        tvCnt.setText("1/" + imgUrl.size());
        adapter.updata(imgUrl, false, null, null);
        recyclerView.scrollToPosition(0);
        group.setVisibility(View.GONE);
        // A single image hides the counter. Otherwise a PagerSnapHelper reports each snap target:
        // with five images, a snap to index 2 shows "3/5".
        if (imgUrl.size() == 1) {
            tvCnt.setVisibility(View.GONE);
        } else {
            // A reload attaches a new snap helper, so the previous one's fling listener goes first.
            recyclerView.setOnFlingListener(null);
            new PagerSnapHelper() {
                @Override
                public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                    int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                    tvCnt.setVisibility(View.VISIBLE);
                    tvCnt.setText("" + (position + 1) + "/" + imgUrl.size());
                    return position;
                }
            }.attachToRecyclerView(recyclerView);
        }
        // A tap opens a preview of the whole image list, starting at the tapped index.
        adapter.setOnItemClick((v, position) -> ImagePreview
                .getInstance()
                .setContext(MallUnionCommodityDetailActivity.this)
                .setIndex(position)
                .setImageList(imgUrl)
                .setEnableDragClose(true)
                .start());
    }

    /**
     * ButterKnife binds this handler to the listed view ids. Any bound id not named in the switch
     * falls to default and does nothing.
     */
    @OnClick({2131362613, 2131361996, 2131362015, 2131362019, 2131363808, 2131363799, 2131362066, 2131362049,
            2131362623, 2131362744})
    public void onViewClicked(View view) {
        // Every handled click except back and the picture button requires login. When the user is
        // not logged in, any other click is dropped here.
        if (view.getId() != com.yz.mall.R.id.iv_back && view.getId() != R.id.btn_pic
                && !CheckLogin.isLogined(this)) {
            return;
        }
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            // bt_buy has no body and falls through, so it and the ticket card both run the plain
            // buy with group-buy fields off.
            case R.id.bt_buy:

            case R.id.iv_bg_ticket:
                isMakeGroup = false;
                goBuy();
                break;
            case R.id.tv_like:
                if (!CheckLogin.isLogined(this)) {
                    return;
                }
                // addFav chooses between adding and removing from isExistFav.
                addFav();
                break;
            case R.id.btn_pic:
                // imgUrl is set only in setBanner, so this branch needs a loaded detail. It
                // scrolls the carousel to index 1 while setting the counter to "1/total".
                recyclerView.smoothScrollToPosition(1);
                btnPic.setBackgroundResource(R.drawable.bg_commodity_btn_select);
                btnPic.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvCnt.setVisibility(View.VISIBLE);
                tvCnt.setText("1/" + imgUrl.size());

                break;
            case R.id.btn_add:
                // isMakeGroup is false here, so ptType 0 is never sent: the link request carries
                // no group-buy fields.
                isMakeGroup = false;
                ptType = 0;
                goBuy();
                break;
            case R.id.btn_buy:
                // Starting a group sends pintuanType 1 with an empty-string pintuanOrderId.
                isMakeGroup = true;
                ptType = 1;
                goBuy();
                break;
            case R.id.tv_lock_more:
                showPtDialog();
                break;
            default:
                break;
        }
    }

    private void showPtDialog() {
        // The local recyclerView shadows the banner field of the same name and belongs only to the
        // dialog layout.
        View view = View.inflate(this, R.layout.dialog_pt_join, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_pt_dialog);
        // The dialog is built on the first call only, at 83% width, with a close icon and a group
        // list whose picks join the chosen group like a carousel tap. Later calls inflate a view
        // that is never attached and show the first dialog again, with the group list it received
        // then.
        if (ptDialog == null) {
            ptDialog = new CustomDialog.Builder(this)
                    .setView(view).setWidth(0.83f)
                    .create();
            view.findViewById(R.id.iv_pt_dialog_close).setOnClickListener(v -> ptDialog.dismiss());
            PTInvitationRvAdapter ptInvitationRvAdapter = new PTInvitationRvAdapter();
            ptInvitationRvAdapter.setClickListener((position, ptOrderId) -> {
                isMakeGroup = true;
                this.ptOrderId = ptOrderId;
                ptType = 2;
                goBuy();
            });
            recyclerView.setAdapter(ptInvitationRvAdapter);
            ptInvitationRvAdapter.setNewData(this.ptGroupList);
        }
        ptDialog.show();
    }

    private void goBuy() {
        // Nothing happens when the user is not logged in. An analytics event is sent first when
        // the intent's "From" extra is "MallMeFragment".
        if (CheckLogin.isLogined(this)) {
            if ("MallMeFragment".equals(getIntent().getStringExtra("From"))) {
                MobclickAgent.onEvent(MallUnionCommodityDetailActivity.this, "wd_jxtj_goods_order", "精选推荐购买_goodid_" + productId);
            }

            // Types 2, 3 and 5 fetch a link, and their callbacks show the jump dialog. Type 1 and
            // any other type only check the stored coupon share URL and then show a not-supported
            // toast.
            if (2 == mallTypeInt) {
                getJingDongGoodsPromotionUrl();

            } else if (3 == mallTypeInt) {
                getPinDuoDuoCouponShareUrl();

            } else if (5 == mallTypeInt) {
                getWeiPinHuiCouponShareUrl();
            } else {
                //淘宝
                if (TextUtils.isEmpty(mDetail.getCouponShareUrl())) {
                    toast("商品链接已失效");
                    return;
                }
                ViewExtKt.toast("暂不支持淘宝、京东、拼多多、唯品会的商品", this);

            }
        }
    }

    /**
     * 获取相似商品列表
     */
    private void getSimilarityCommodityList() {
        // Posts productId as JSON to the recommendation endpoint. A non-empty list shows the
        // section and is appended to similarityAdapter; an empty or null list hides it.
        // similarityAdapter must exist first, which is why every caller runs
        // initCommoditySimilarityRecyclerView before this.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getRecommendProduct(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<MallUnionProductBasic>(this) {
            @Override
            public void onSuccess(MallUnionProductBasic result) {
                List<MallUnionProductBasic.ReturnListBean> tpmProductBasicList = result.tpmProductBasicList;
                if (tpmProductBasicList != null && tpmProductBasicList.size() > 0) {
                    ll_commodity_similarity.setVisibility(View.VISIBLE);
                    rv_commodity_similarity.setVisibility(View.VISIBLE);
                    similarityAdapter.addData(tpmProductBasicList);
                } else {
                    ll_commodity_similarity.setVisibility(View.GONE);
                    rv_commodity_similarity.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取商品详情
     */
    private void getCommodityDetail() {
        // Requests the detail from the endpoint that matches mallTypeInt. Each success stores the
        // response and posts "SHOWDETAIL"; each failure goes to onRequestResultFailure. Types 2, 3
        // and 5 also replace or clear ptInfo and ptGroupList, while type 1 leaves them as they
        // were.
        Map<String, Object> map = new HashMap<>(1);
        map.put("productId", productId);
        switch (mallTypeInt) {
            case 1:
                JSONObject jsonObject1 = new JSONObject(map);
                RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject1.toString());
                RetrofitClient.INSTANCE.getApiService().getTaoBaoMaterialDetail(PrefTool.getString("token"), requestBody1)
                        .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<MallUnionProductDetail>(this) {
                    @Override
                    public void onSuccess(MallUnionProductDetail result) {
                        mResult = result;
                        mDetail = result.getTpmProductDetail();
                        EventBus.getDefault().post("SHOWDETAIL");
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        onRequestResultFailure(code, error);
                    }
                });
                break;
            case 2:
                Map<String, Object> JSONObjectMap = new HashMap<>();
                // Only the type 2 request adds appType 1 to the body.
                JSONObjectMap.put("appType", 1);
                JSONObjectMap.put("productId", productId);
                JSONObject jsonObject2 = new JSONObject(JSONObjectMap);
                RequestBody requestBody2 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject2.toString());
                RetrofitClient.INSTANCE.getApiService().getJDGoodsDetail(PrefTool.getString("token"), requestBody2)
                        .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<MallUnionProductDetail>(this) {
                    @Override
                    public void onSuccess(MallUnionProductDetail result) {
                        mResult = result;
                        mDetail = result.getTpmProductDetail();
                        // ptInfo and ptGroupList are taken from the record when one is returned,
                        // and cleared otherwise.
                        if (result.activityPintuanRecord != null) {
                            ptInfo = result.activityPintuanRecord;
                            ptGroupList = result.getPtGroupList();
                        } else {
                            ptInfo = null;
                            ptGroupList = null;
                        }
                        EventBus.getDefault().post("SHOWDETAIL");
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        onRequestResultFailure(code, error);
                    }
                });
                break;
            case 3:
                JSONObject jsonObject3 = new JSONObject(map);
                RequestBody requestBody3 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject3.toString());
                RetrofitClient.INSTANCE.getApiService().getPddGoodsDetail(PrefTool.getString("token"), requestBody3)
                        .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<MallUnionProductDetail>(this) {
                    @Override
                    public void onSuccess(MallUnionProductDetail result) {
                        mResult = result;
                        mDetail = result.getTpmProductDetail();
                        if (result.activityPintuanRecord != null) {
                            ptInfo = result.activityPintuanRecord;
                            ptGroupList = result.getPtGroupList();
                        } else {
                            ptInfo = null;
                            ptGroupList = null;
                        }
                        EventBus.getDefault().post("SHOWDETAIL");
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        onRequestResultFailure(code, error);
                    }
                });
                break;
            case 5:
                JSONObject jsonObject5 = new JSONObject(map);
                RequestBody requestBody5 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject5.toString());
                RetrofitClient.INSTANCE.getApiService().getWphGoodsDetail(PrefTool.getString("token"), requestBody5)
                        .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<MallUnionProductDetail>(this) {
                    @Override
                    public void onSuccess(MallUnionProductDetail result) {
                        mResult = result;
                        mDetail = result.getTpmProductDetail();
                        if (result.activityPintuanRecord != null) {
                            ptInfo = result.activityPintuanRecord;
                            ptGroupList = result.getPtGroupList();
                        } else {
                            ptInfo = null;
                            ptGroupList = null;
                        }
                        EventBus.getDefault().post("SHOWDETAIL");

                    }

                    @Override
                    public void onFailure(int code, String error) {
                        onRequestResultFailure(code, error);
                    }
                });
                break;
            // Any other type, including -1 from a missing extra, sends no request, and the page
            // stays unfilled.
            default:
                break;
        }
    }

    /**
     * 获取拼多多优惠券带参数推广链接
     */
    private void getPinDuoDuoCouponShareUrl() {
        // Builds the type 3 link request: productId, shareId when an inviter is known, and the
        // record id, type and order id only for a group action inside the record's active window.
        // pintuanOrderId is an empty string when starting a group and ptOrderId otherwise; for
        // example, joining group 88 sends pintuanType 2 and pintuanOrderId 88.
        Map<String, Object> map = new HashMap<>(4);
        map.put("productId", productId);
        if (inviterId != null) {
            map.put("shareId", inviterId);
        }
        if (ptInfo != null && isMakeGroup) {
            if (ptInfo.getNowTimeStamp() < ptInfo.getStartTimeStamp() ||
                    ptInfo.getNowTimeStamp() > ptInfo.getEndTimeStamp()) {
                //不是拼团或者到期了
            } else {
                //是拼团
                map.put("activityPintuanRecordId", ptInfo.getPtId());
                map.put("pintuanType", ptType);
                map.put("pintuanOrderId", ptType == 1 ? "" : ptOrderId);
            }
        }

        JSONObject jsonObject = new JSONObject(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getPinDuoDuoGoodsPromotionUrl(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<CouponShareUrl>(this) {
            @Override
            public void onSuccess(CouponShareUrl result) {
                // The returned URL is stored on mDetail, where the jump methods read it. An empty
                // URL stops with a toast and shows no dialog.
                mDetail.setCouponShareUrl(result.getCouponShareUrl());
                if (TextUtils.isEmpty(mDetail.getCouponShareUrl())) {
                    toast("商品链接已失效");
                    return;
                }
                showJumpDialog();
                // Opens the link 500 ms later only if the dialog is still up. If initJumpDialog
                // never ran, the dialog is null, nothing shows and no jump happens; dismissing the
                // dialog within the delay also cancels the jump.
                new Handler().postDelayed(() -> {
                    if (mJumpDialog != null && mJumpDialog.isShowing()) {
                        jumpToPinDuoDuo();
                    }
                }, 500);

            }
        });
    }


    private void getWeiPinHuiCouponShareUrl() {
        // Type 5 link request: sends the stored user id instead of a shareId, plus the same
        // windowed group-buy fields as the other types.
        Map<String, Object> map = new HashMap<>(4);
        map.put("productId", productId);

        //唯品会传userid
        map.put("userId", PrefTool.getString("userid"));

        if (ptInfo != null && isMakeGroup) {
            if (ptInfo.getNowTimeStamp() < ptInfo.getStartTimeStamp() ||
                    ptInfo.getNowTimeStamp() > ptInfo.getEndTimeStamp()) {
                //不是拼团或者到期了
            } else {
                //是拼团
                map.put("activityPintuanRecordId", ptInfo.getPtId());
                map.put("pintuanType", ptType);
                map.put("pintuanOrderId", ptType == 1 ? "" : ptOrderId);
            }
        }

        JSONObject jsonObject = new JSONObject(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getWphGoodsPromotionUrl(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<CouponShareUrl>(this) {
            @Override
            public void onSuccess(CouponShareUrl result) {
                //原链接
                url = result.getUrlInfo().getUrl();
                // The reply carries two links. The deep link becomes the coupon share URL, and the
                // plain URL, already kept in url, is passed alongside it to
                // MallUnionHelper.openWPH.
                mDetail.setCouponShareUrl(result.getUrlInfo().getDeeplinkUrl());
                if (TextUtils.isEmpty(mDetail.getCouponShareUrl())) {
                    toast("商品链接已失效");
                    return;
                }
                showJumpDialog();
                new Handler().postDelayed(() -> {
                    if (mJumpDialog != null && mJumpDialog.isShowing()) {
                        // Passes the plain URL from this reply; the url field was set from the
                        // same value above.
                        jumpToWeiPinHui(result.getUrlInfo().getUrl());
                    }
                }, 500);
            }
        });

    }


    /**
     * 获取京东推广链接
     */
    private void getJingDongGoodsPromotionUrl() {
        // Type 2 link request: the same fields as type 3, plus a fixed type of 1.
        Map<String, Object> map = new HashMap<>(5);
        map.put("productId", productId);
        map.put("type", 1);
        if (inviterId != null) {
            map.put("shareId", inviterId);
        }
        if (ptInfo != null && isMakeGroup) {
            if (ptInfo.getNowTimeStamp() < ptInfo.getStartTimeStamp() ||
                    ptInfo.getNowTimeStamp() > ptInfo.getEndTimeStamp()) {
                //不是拼团或者到期了
            } else {
                //是拼团
                map.put("activityPintuanRecordId", ptInfo.getPtId());
                map.put("pintuanType", ptType);
                map.put("pintuanOrderId", ptType == 1 ? "" : ptOrderId);
            }
        }

        JSONObject jsonObject = new JSONObject(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getJingDongGoodsPromotionUrl(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<CouponShareUrl>(this) {
            @Override
            public void onSuccess(CouponShareUrl result) {
                mDetail.setCouponShareUrl(result.getCouponShareUrl());
                if (TextUtils.isEmpty(mDetail.getCouponShareUrl())) {
                    toast("商品链接已失效");
                    return;
                }
                showJumpDialog();
                new Handler().postDelayed(() -> {
                    if (mJumpDialog != null && mJumpDialog.isShowing()) {
                        jumpToJingDong();
                    }
                }, 500);
            }
        });
    }

    /**
     * 添加/取消收藏
     */
    private void addFav() {
        // Toggles the favourite according to isExistFav. The callbacks flip the button and flag
        // only on success, so a failed request leaves both as they were. Type 1 uses its own
        // collect and delete endpoints. Types 2, 3 and 5 delete through the shared delCollectGoods
        // and add through per-type endpoints. Other types do nothing.
        switch (mallTypeInt) {
            case 1://收藏接口
                if (isExistFav) {
                    RequestBody requestBodyDel = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            "{\"productId\":" + productId + "}");
                    RetrofitClient.INSTANCE.getApiService().delCollectProduct(PrefTool.getString("token"), requestBodyDel)
                            .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<Empty>(this) {
                        @Override
                        public void onSuccess(Empty result) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MallUnionCommodityDetailActivity.this, R.mipmap.icon_collect), null, null);
                            tvLike.setText("收藏");
                            toast("取消收藏");
                            isExistFav = false;
                        }
                    });
                } else {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            "{\"productId\":\"" + productId + "\"}");
                    RetrofitClient.INSTANCE.getApiService().collectProduct(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(this) {
                        @Override
                        protected void succeed(Response<BaseBean> response) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MallUnionCommodityDetailActivity.this, R.mipmap.icon_collected), null, null);
                            tvLike.setText("已收藏");
                            toast("收藏成功");
                            isExistFav = true;
                        }
                    });
                }
                break;
            case 2:
                if (isExistFav) {
                    // The delete body is a JSON object whose productIds array holds only this
                    // product's id.
                    Map<String, Object> map = new HashMap<>();
                    List<String> list = new ArrayList<>();
                    list.add(productId);
                    map.put("productIds", list);
                    JSONObject jsonObject = new JSONObject(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
                    RetrofitClient.INSTANCE.getApiService().delCollectGoods(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(this) {
                        @Override
                        protected void succeed(Response<BaseBean> response) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MallUnionCommodityDetailActivity.this, R.mipmap.icon_collect), null, null);
                            tvLike.setText("收藏");
                            toast("取消收藏");
                            isExistFav = false;
                        }
                    });
                } else {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            "{\"productId\":\"" + productId + "\"}");
                    RetrofitClient.INSTANCE.getApiService().collectJDGoods(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(this) {
                        @Override
                        protected void succeed(Response<BaseBean> response) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MallUnionCommodityDetailActivity.this, R.mipmap.icon_collected), null, null);
                            tvLike.setText("已收藏");
                            toast("收藏成功");
                            isExistFav = true;
                        }
                    });
                }
                break;
            case 3:
                if (isExistFav) {
                    Map<String, Object> map = new HashMap<>();
                    List<String> list = new ArrayList<>();
                    list.add(productId);
                    map.put("productIds", list);
                    JSONObject jsonObject = new JSONObject(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
                    RetrofitClient.INSTANCE.getApiService().delCollectGoods(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(this) {
                        @Override
                        protected void succeed(Response<BaseBean> response) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MallUnionCommodityDetailActivity.this, R.mipmap.icon_collect), null, null);
                            tvLike.setText("收藏");
                            toast("取消收藏");
                            isExistFav = false;
                        }
                    });
                } else {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            "{\"productId\":\"" + productId + "\"}");
                    RetrofitClient.INSTANCE.getApiService().collectPddGoods(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(this) {
                        @Override
                        protected void succeed(Response<BaseBean> response) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MallUnionCommodityDetailActivity.this, R.mipmap.icon_collected), null, null);
                            tvLike.setText("已收藏");
                            toast("收藏成功");
                            isExistFav = true;
                        }
                    });
                }
                break;

            case 5:
                if (isExistFav) {
                    Map<String, Object> map = new HashMap<>();
                    List<String> list = new ArrayList<>();
                    list.add(productId);
                    map.put("productIds", list);
                    JSONObject jsonObject = new JSONObject(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
                    RetrofitClient.INSTANCE.getApiService().delCollectGoods(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(this) {
                        @Override
                        protected void succeed(Response<BaseBean> response) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MallUnionCommodityDetailActivity.this, R.mipmap.icon_collect), null, null);
                            tvLike.setText("收藏");
                            toast("取消收藏");
                            isExistFav = false;
                        }
                    });
                } else {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            "{\"productId\":\"" + productId + "\"}");
                    RetrofitClient.INSTANCE.getApiService().collectWphGoods(PrefTool.getString("token"), requestBody).enqueue(new DataCallBack<BaseBean>(this) {
                        @Override
                        protected void succeed(Response<BaseBean> response) {
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MallUnionCommodityDetailActivity.this, R.mipmap.icon_collected), null, null);
                            tvLike.setText("已收藏");
                            toast("收藏成功");
                            isExistFav = true;
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus so later "SHOWDETAIL" posts no longer call this activity. It
        // also calls the countdown's finish when one was created, before the base teardown.
        EventBus.getDefault().unregister(this);
        if (tvPtTime != null) {
            tvPtTime.finish();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // The subscription takes any String posted on the default bus. Only "SHOWDETAIL" is acted
        // on; other strings are ignored.
        switch (event) {
            case "SHOWDETAIL":
                initProductData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The invitation carousel loops only while the activity is resumed, and only once
        // initPinTuan has created it.
        if (null != bannerViewPager) {
            bannerViewPager.startLoop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != bannerViewPager) {
            bannerViewPager.stopLoop();
        }
    }

    /**
     * Each jumpTo method first closes the loading dialog. When the dialog's button is hidden, it
     * opens the stored share URL at once; when the button is visible, it only installs a click
     * listener that opens the URL.
     */
    private void jumpToTaoBao() {
        dismissJumpDialog();
        if (View.GONE == mDialogButton.getVisibility()) {
            MallUnionHelper.openTaoBao(this, mDetail.getCouponShareUrl());
        } else {
            mDialogButton.setOnClickListener(view -> MallUnionHelper.openTaoBao(this, mDetail.getCouponShareUrl()));
        }
    }

    private void jumpToJingDong() {
        dismissJumpDialog();
        if (View.GONE == mDialogButton.getVisibility()) {
            MallUnionHelper.openJD(this, mDetail.getCouponShareUrl());
        } else {
            mDialogButton.setOnClickListener(view -> MallUnionHelper.openJD(this, mDetail.getCouponShareUrl()));
        }
    }

    /**
     * url is the plain link from the type 5 reply; the deep link is read from mDetail.
     */
    private void jumpToWeiPinHui(String url) {
        dismissJumpDialog();
        if (View.GONE == mDialogButton.getVisibility()) {
            //url为原链接
            MallUnionHelper.openWPH(this, mDetail.getCouponShareUrl(), url);
        } else {
            mDialogButton.setOnClickListener(view -> MallUnionHelper.openWPH(this, mDetail.getCouponShareUrl(), url));
        }
    }

    private void jumpToPinDuoDuo() {
        dismissJumpDialog();
        if (View.GONE == mDialogButton.getVisibility()) {
            MallUnionHelper.openPinDuoDuo(this, mDetail.getCouponShareUrl());
        } else {
            mDialogButton.setOnClickListener(view -> MallUnionHelper.openPinDuoDuo(this, mDetail.getCouponShareUrl()));
        }
    }

    public void showJumpDialog() {
        // Null-safe, so calls made before the first detail load do nothing.
        if (mJumpDialog != null) {
            mJumpDialog.show();
        }
    }

    public void dismissJumpDialog() {
        if (mJumpDialog != null) {
            mJumpDialog.dismiss();
        }
    }

    /**
     * 初始化正在跳转弹窗
     */
    private void initJumpDialog() {
        // A new dialog is built on every detail load and replaces the previous reference.
        mJumpDialog = new Dialog(this);
        // The layout is inflated with the application context, and its window background is made
        // transparent. getWindow must be non-null or requireNonNull throws.
        View view = LayoutInflater.from(GlobalLication.getContext()).inflate(R.layout.dialog_jump_to_third_mall, null, false);
        Objects.requireNonNull(mJumpDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        mJumpDialog.setContentView(view);
        ImageView imageView = view.findViewById(R.id.iv_third_mall);
        mDialogButton = view.findViewById(R.id.btn_jump);
        TextView textView = view.findViewById(R.id.tv_jump_mall_name);
        ImageView imgLoading = view.findViewById(R.id.img_loading);
        Glide.with(this).load(R.drawable.dialog_loading)
                .placeholder(R.drawable.dialog_loading)
                .error(R.drawable.dialog_loading)
                .into(imgLoading);
        // The icon and "jumping to" text follow the site code. A code outside 1, 2, 3 and 5 keeps
        // the layout's defaults, and a null code throws as in initProductData.
        String site = mDetail.getSite();
        switch (site) {
            case "1":
                imageView.setImageResource(R.mipmap.ic_mall_taobao);
                textView.setText("正在跳转淘宝");
                break;
            case "2":
                imageView.setImageResource(R.mipmap.ic_mall_jingdong);
                textView.setText("正在跳转京东");
                break;
            case "3":
                imageView.setImageResource(R.mipmap.ic_mall_pdd);
                textView.setText("正在跳转拼多多");
                break;
            case "5":
                imageView.setImageResource(R.mipmap.ic_mall_pdd);
                textView.setText("正在跳转唯品会");
                break;
        }
        TextView tvSave = view.findViewById(R.id.tv_save_money);
        // With a coupon, the savings line fills the coupon_buy_save_money format with the raw
        // coupon value string; without one, it shows the plain buy text.
        if (mDetail.isHasCoupon()) {
            tvSave.setText(String.format(getString(R.string.coupon_buy_save_money), mDetail.getCouponValue()));
        } else {
            tvSave.setText("立即购买");
        }
    }

    /**
     * 商品已下架或获取详情失败
     */
    private void onRequestResultFailure(int code, String error) {
        // Any failure shows the off-shelf label, hides the content and disables like and buy.
        tv_xiajia.setVisibility(View.VISIBLE);
        scroll_content.setVisibility(View.INVISIBLE);
        tvLike.setEnabled(false);
        btnBuy.setEnabled(false);
        // For 401 or 403 with a stored token, the user is returned home and all preferences are
        // cleared, with no toast. Without a token nothing more happens. Other codes show the
        // server message as a long toast.
        if (code == 401 || code == 403) {
            if (PrefTool.getString("token") != null) {
                ActivityManager.INSTANCE.returnToHome();
                PrefTool.clear();
            }
        } else {
            ToastUtils.showToast(error, Toast.LENGTH_LONG);
        }
    }

    /**
     * 展示 loading jump mall union
     */
    private void showLoadingJumpMallUnion() {
        // Uses the same 500 ms delayed jump as the link callbacks, but chooses the jump by
        // mallTypeInt from the link already stored on mDetail. Type 5 reads the url field, so it
        // needs an earlier type 5 link reply.
        showJumpDialog();
        new Handler().postDelayed(() -> {
            if (mJumpDialog != null && mJumpDialog.isShowing()) {
                switch (mallTypeInt) {
                    case 1:
                        jumpToTaoBao();
                        break;
                    case 2:
                        jumpToJingDong();
                        break;
                    case 3:
                        jumpToPinDuoDuo();
                        break;
                    case 5:
                        jumpToWeiPinHui(url);
                        break;
                }

            }
        }, 500);
    }
}
