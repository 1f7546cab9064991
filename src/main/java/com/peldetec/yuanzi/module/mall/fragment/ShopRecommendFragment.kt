/*
 * Shows a shop recommendation feed: a paged, single-column list of shops, each with up to three
 * product thumbnails, under a banner carousel added as the list header. Pull-to-refresh first
 * reloads the banners, and the banner request's callback then reloads the list, so banners and
 * list refresh in that order. Taps on shop parts, thumbnails and banners log an analytics event or
 * open a shop, product, web or image-preview screen. A scroll listener shows the back-to-top
 * button and hides the top background image as the list moves.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.ActivityMallActivity
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.ShopActivity
import com.peldetec.yuanzi.module.mall.activity.WebActivity
import com.peldetec.yuanzi.module.mall.adapter.ShopBannerAdapter
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean
import com.peldetec.yuanzi.module.mall.bean.RecommendProductBean
import com.peldetec.yuanzi.module.mall.bean.ShopBannerList
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class ShopRecommendFragment : BaseLoadDataFragment<RecommendProductBean, RecommendProductBean.ShopListProductBean>() {

    /**
     * Set true only by the pull-to-refresh listener; the banner success callback reads it to
     * decide whether to reload the list.
     */
    private var isRefresh = false
    /**
     * Running sum of vertical scroll deltas, reset to 0 whenever the list is back at offset 0;
     * drives the header background's visibility.
     */
    private var rvScrolledDy = 0
    private lateinit var headerView: View
    private var mViewPager: BannerViewPager<ShopBannerList.DataBean, BaseViewHolder<ShopBannerList.DataBean>>? =
        null
    /**
     * Banners from the last successful fetch; click handlers index it by page position, so it must
     * match the data given to the banner view.
     */
    private var mBannerList: List<ShopBannerList.DataBean> = ArrayList(3)

    override fun initView() {
        super.initView()
        // Paging restarts at page 1, which getNetworkMethod sends as pageNo.
        page = 1
        // A GridLayoutManager with span count 1 gives a single-column list.
        setRecyclerView(
            GridLayoutManager(globalContext(), 1),
            space = 8,
            anim = BaseQuickAdapter.AnimationType.ScaleIn,
            isAnimationFirstOnly = true
        )
        adapter!!.run {
            // The ids must be registered here before the child click listener below fires for
            // them.
            addChildClickViewIds(R.id.tv_shop_more, R.id.iv_shop_log, R.id.tv_shop_name, R.id.iv_1, R.id.iv_2, R.id.iv_3)
            setOnItemChildClickListener { itemAdapter, view, pos ->
                val bean = itemAdapter.data[pos] as RecommendProductBean.ShopListProductBean
                val list = bean.list
                when (view?.id) {
                    R.id.tv_shop_more, R.id.iv_shop_log, R.id.tv_shop_name -> {
                        MobclickAgent.onEvent(activity, "shop_enter_click", "${bean.shopId}_${bean.shopName}")
                        startActivity(
                            Intent(activity, ShopActivity::class.java).putExtra("shopId", bean.shopId)
                                .putExtra("shopName", bean.shopName)
                                .putExtra("shop_source", "推荐")

                        )
                    }
                    // iv_1 to iv_3 are made visible in convertItemView only when the product list
                    // has at least that many entries, so a tap on a visible image always maps to
                    // an existing index.
                    R.id.iv_1 -> jumpIntoCommodity(list[0].productId)
                    R.id.iv_2 -> jumpIntoCommodity(list[1].productId)
                    R.id.iv_3 -> jumpIntoCommodity(list[2].productId)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The adapter position of the first attached child; the back-to-top button appears
                // from position 2 onward.
                var firstVisibleItemPosition = 0
                val firstVisibleChildView = recyclerView.getChildAt(0)
                with(firstVisibleChildView.layoutParams as RecyclerView.LayoutParams) {
                    firstVisibleItemPosition = viewAdapterPosition
                }
                // Because the offset check resets the sum at the very top, drift from summed
                // deltas cannot build up across scrolls.
                rvScrolledDy = if (requireView().findViewById<RecyclerView>(R.id.rv).computeVerticalScrollOffset() == 0)
                    0 else rvScrolledDy + dy
                if (firstVisibleItemPosition < 2)
                    requireView().findViewById<ImageView>(R.id.iv_to_top).visibility = View.GONE
                else
                    requireView().findViewById<ImageView>(R.id.iv_to_top).visibility = View.VISIBLE
                //顶部公用背景
                if (rvScrolledDy < 100)
                    requireView().findViewById<ImageView>(R.id.iv_header_bg).visibility = View.VISIBLE
                else
                    requireView().findViewById<ImageView>(R.id.iv_header_bg).visibility = View.GONE
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_to_top).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
        }
        //轮播图
        setBanner()
    }

    /**
     * 跳转商品详情
     */
    private fun jumpIntoCommodity(productId: Int) {
        MobclickAgent.onEvent(activity, "commodity_enter_click", "商品ID_$productId")
        ARouter.getInstance()
            .build("/mall/commodity")
            .withInt("id", productId)
            .navigation()
    }

    /**
     * Builds the JSON body for the current page, for example pageNo 1 with pageSize 10, and posts
     * it to the recommend endpoint.
     */
    override fun getNetworkMethod(): Observable<BaseResponse<RecommendProductBean>> {
        map.clear()
        map["pageNo"] = page
        map["pageSize"] = 10
        // Maps the "mall" domain name to ShopAppConfig's base URL before the request is built.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().getBaseUrl())
        val jsonObject = JSONObject(map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()
        )
        return RetrofitClient.apiService.recommendProduct(body)
    }

    override fun handleData(data: RecommendProductBean) {
        // With zero total pages the empty view is shown and totalPage and the list are left as
        // they were.
        if (data.page.totalPages == 0) {
            loadEmptyView()
            return
        }
        totalPage = data.page.totalPages
        setList(data.shopListProduct)
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_good_shop
    }

    override fun getItemView(): Int {
        return R.layout.item_recommend
    }

    override fun convertItemView(
        helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
        item: RecommendProductBean.ShopListProductBean
    ) {
        helper.setText(R.id.tv_shop_name, item.shopName)
        Glide.with(context!!).load(item.shopLogo).into(helper.getView<CircleImageView>(R.id.iv_shop_log))
        // Rows are recycled, so all three thumbnails are hidden first and then shown again only
        // for the products this shop has.
        helper.setVisible(R.id.iv_1, false)
        helper.setVisible(R.id.iv_2, false)
        helper.setVisible(R.id.iv_3, false)
        if (item.list != null && item.list.size != 0) {
            when (item.list.size) {
                1 -> {
                    helper.setVisible(R.id.iv_1, true)
                    Glide.with(context!!).load(item.list[0].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_1))
                }
                2 -> {
                    helper.setVisible(R.id.iv_1, true)
                    helper.setVisible(R.id.iv_2, true)
                    Glide.with(context!!).load(item.list[0].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_1))
                    Glide.with(context!!).load(item.list[1].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_2))
                }
                else -> {
                    helper.setVisible(R.id.iv_1, true)
                    helper.setVisible(R.id.iv_2, true)
                    helper.setVisible(R.id.iv_3, true)
                    Glide.with(context!!).load(item.list[0].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_1))
                    Glide.with(context!!).load(item.list[1].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_2))
                    Glide.with(context!!).load(item.list[2].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_3))
                }
            }
        }
    }

    /**
     * 设置轮播图
     */
    private fun setBanner() {
        RetrofitClient.apiService
            .getShopBannerList()
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ShopBannerList>(this) {
                override fun onSuccess(result: ShopBannerList) {
                    if (isRefresh)
                        refreshData()
                    mBannerList = result.data
                    // With no banners, the method returns before building a header, so no new
                    // header is added.
                    if (mBannerList == null || mBannerList.size <= 0)
                        return
                    // The RecyclerView's parent is passed only so the header gets matching layout
                    // params; with attachToRoot false, the adapter is the only thing that attaches
                    // it.
                    headerView =
                        layoutInflater.inflate(R.layout.header_daily_good_shop_banner, requireView().findViewById<RecyclerView>(R.id.rv).parent as ViewGroup, false)
                    mViewPager = headerView.findViewById(R.id.banner)
                    // Styling must be done before refreshData so that the adapter and settings are
                    // in place when the data arrives.
                    setBannerStyle()
                    mViewPager!!.refreshData(mBannerList)
                    adapter!!.setHeaderView(headerView)
                    // Moves back to the top so the newly added header is in view.
                    requireView().findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
                }

                override fun onFailure(code: Int, errorMsg: String?) {
                    super.onFailure(code, errorMsg)
                    // Reloads the list even when the banners fail, so a pull-to-refresh still
                    // refreshes the feed.
                    refreshData()
                }
            })
    }

    /**
     * 设置轮播图样式
     */
    private fun setBannerStyle() {
        // Configures the indicator, adapter, margins and page interval; create() ends the builder
        // chain, and the default transformer is removed only after it.
        mViewPager!!.setIndicatorSlideMode(4)
            .setIndicatorSliderRadius(resources.getDimensionPixelOffset(R.dimen.dp_3), resources.getDimensionPixelOffset(R.dimen.dp_5))
            .setAdapter(ShopBannerAdapter())
            .setPageMargin(resources.getDimensionPixelOffset(R.dimen.dp_10))
            .setRevealWidth(ViewUtils.dp2px(0, activity))
            .setIndicatorSliderColor(getColor(R.color.color_99ffffff), getColor(R.color.white_color))
            .setOnPageClickListener { position ->
                MobclickAgent.onEvent(activity, "shop_banner_click", "$position")
                // The banner type picks the action: 4 opens the shop, 3 an activity page, 2 a
                // product, 1 a link or image preview, and 0 an image preview. Any other type does
                // nothing beyond the logged event.
                when (mBannerList[position].type) {
                    4 -> startActivity(
                        Intent(activity, ShopActivity::class.java).putExtra("shopId", mBannerList[position].shopId)
                            .putExtra("shop_source", "推荐banner")
                    )

                    3 -> {
                        // The activity page opens if the user is logged in or the banner has a
                        // link; only one of the two is needed.
                        if (CheckLogin.isLogined(activity) || mBannerList[position].bannerLink != null)
                            getActivityTitle(mBannerList[position].activityId, mBannerList[position].bannerLink)
                    }
                    2 -> ARouter.getInstance()
                        .build("/mall/commodity")
                        .withInt("id", mBannerList[position].productId)
                        .withInt("channel", 2)
                        .withInt("type", 11)
                        .navigation()
                    1 -> {
                        // A null link is parsed as an empty string, which has no scheme, so it
                        // falls through to the image preview.
                        val uri = Uri.parse(mBannerList[position].bannerLink ?: "")
                        // Only http or https links open the in-app web screen; any other scheme
                        // previews the banner image instead.
                        if ("http" == uri.scheme || "https" == uri.scheme) {
                            val intent = Intent(activity, ActivityMallActivity::class.java)
                            intent.putExtra("url", mBannerList[position].bannerLink)
                            startActivity(intent)
                        } else {
                            ImagePreview.getInstance()
                                .setContext(requireActivity())
                                .setImage(mBannerList[position].bannerImg)
                                .start()
                        }
                    }
                    0 -> {
                        ImagePreview.getInstance()
                            .setContext(requireActivity())
                            .setImage(mBannerList[position].bannerImg)
                            .start()
                    }
                }
            }
            .setInterval(5000)
            .create()
        mViewPager!!.removeDefaultPageTransformer()
    }

    /**
     * 获取活动名称
     */
    private fun getActivityTitle(activityId: Long, bannerLink: String) {
        // Only activityId is put in the map, so the JSON body has that one field.
        val map = HashMap<String, Any>(2)
        map.run {
            put("activityId", activityId)
        }
        val jsonObject = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        // Registers the same "mall" domain mapping as getNetworkMethod before the request is made.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().getBaseUrl())
        RetrofitClient.apiService
            .getActivityName(body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ActivityPositionProductBean>(this) {
                override fun onSuccess(result: ActivityPositionProductBean) {
                    startActivity(
                        Intent(activity, WebActivity::class.java).putExtra("activityId", activityId.toString())
                            .putExtra("bannerLink", bannerLink).putExtra("title", result.title)
                    )
                }
            })
    }

    override fun setRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener {
                // The flag is set before the banner fetch so its callback knows to reload the
                // list.
                isRefresh = true
                setBanner()
            }
    }
}
