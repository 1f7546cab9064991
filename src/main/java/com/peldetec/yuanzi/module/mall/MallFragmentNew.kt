/*
 * Shows the mall home screen: a paged two-column product grid that the base class loads through
 * getNetworkMethod and handleData, topped by an inflated header with two auto-scrolling banners
 * and an activity-position list. initView configures the grid, its scroll listeners and the
 * header, and initData and refreshMethods then request banner type 1 for the second banner and
 * type 2 for the activity list. Scroll distance summed into rvScrolledDy drives
 * ShouldTopStateListener, which flips a back-to-top state around MAX_SCROLL_SPAN. Product, banner
 * and activity clicks log analytics events, append titles to the shared actions list and route to
 * other screens, and onDestroy saves those actions with product exposure times.
 */
package com.peldetec.yuanzi.module.mall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cc.shinichi.library.ImagePreview
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper
import com.peldetec.yuanzi.module.common.helper.convertMallType
import com.peldetec.yuanzi.module.common.helper.jumpBannerSetting
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.ScrollCallBackListener
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.addRvScrollListener
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.openLinkWithOut
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.activity.ACouponCenter
import com.peldetec.yuanzi.module.mall.activity.AFestival
import com.peldetec.yuanzi.module.mall.activity.ASelfBuiltMallWeb
import com.peldetec.yuanzi.module.mall.adapter.ActivityPositionAdapter
import com.peldetec.yuanzi.module.mall.adapter.MallBannerAdapter
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.BannerList
import com.peldetec.yuanzi.module.mall.bean.DailyGoodShopEntranceBean
import com.peldetec.yuanzi.module.mall.bean.HomeHotSearch
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder
import io.reactivex.Observable
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class MallFragmentNew : BaseLoadDataFragment<AllCommodity, AllCommodity.PageInfoBean.ListBean>() {

    /**
     * Only attached to the list in initView if it is already non-null at that point; assigning it
     * afterwards adds no scroll listener.
     */
    private var mShouldTopStateListener: ShouldTopStateListener? = null

    private lateinit var headerView: View
    /**
     * Set in initData and read by convertItemView, so rows must not be bound before initData runs.
     * One instance is shared by every row's tag text.
     */
    private lateinit var bss: RoundBackgroundColorSpan
    private lateinit var ll_banner: ConstraintLayout
    private var activityPositionAdapter: ActivityPositionAdapter? = null
    /**
     * Main banner; bannerClick reads its data when bannerIndex is 0.
     */
    private var mViewPager:BannerViewPager<BannerList.BannerListBean,BaseViewHolder<BannerList.BannerListBean>>? = null
    /**
     * Capsule banner; bannerClick reads it for any bannerIndex other than 0, and getBanner(1) is
     * what fills it.
     */
    private var mViewPager2:BannerViewPager<BannerList.BannerListBean,BaseViewHolder<BannerList.BannerListBean>>? = null
    /**
     * Index into searchList used by the search click; it is only read in this class.
     */
    private var searchPos: Int = 0
    /**
     * Running sum of every vertical dy, negative ones included, so it approximates the list's
     * offset from the top rather than total distance travelled.
     */
    private var rvScrolledDy: Int = 0
    /**
     * Starts empty; getDailyShop replaces it with the response list.
     */
    private var mDailyShopList: List<DailyGoodShopEntranceBean.ListBean> = ArrayList(3)
    private var mSpecialAreaBean1:DailyGoodShopEntranceBean.Product1Bean? = null
    private var mSpecialAreaBean2:DailyGoodShopEntranceBean.Product2Bean? = null
    /**
     * Receives each exposure map from onScrollEnd; entries for the same key are overwritten by the
     * latest report.
     */
    private var statisticsMap = hashMapOf<Int, Int>()
    private var searchList = arrayListOf<HomeHotSearch.SearchWrod>()

    override fun getContentViewLayoutId(): Int = R.layout.fragment_mall_new

    override fun initView() {
        super.initView()
        MobclickAgent.onEvent(activity, "home_page_view", "浏览访问商城首页")


        // 埋点 -- 商品点击
        adapter.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val productId = (adapter.data[position] as AllCommodity.PageInfoBean.ListBean).productId
            val type = (adapter.data[position] as AllCommodity.PageInfoBean.ListBean).mallType
            MobclickAgent.onEvent(activity, "home_goods", "${type}_${productId}")
            // Channel 1 marks entry from the home product list; the row's mallType is passed
            // through as the detail screen's type.
            ARouter.getInstance().build("/mall/commodity").withInt("id", productId)
                .withInt("channel", 1).withInt("type", type)
                .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "首页商品列表")
                .navigation()
        })


        // Configures the base list as a 2-column grid with 8 spacing, scale-in animation,
        // preloading 20 items ahead, and pull-to-refresh.
        setRecyclerView(
            GridLayoutManager(globalContext(), 2), space = 8,
            anim = BaseQuickAdapter.AnimationType.ScaleIn, preLoadNumber = 20, isEnableRefresh = true)
        mShouldTopStateListener?.let {
            requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(
                ShouldTopScrollListener(
                    it, this))
        }


        // Must run after setRecyclerView so the exposure listener is attached to the configured
        // list.
        getExposureNum()
        // initHeader looks up rv's parent and sets the header on adapter, so the view and the list
        // must already exist.
        initHeader()

        val mTsSearch = requireView().findViewById<TextSwitcher>(R.id.ts_search)
        mTsSearch.setOnClickListener {
            MobclickAgent.onEvent(activity, "mall_home_search_click", "点击商城首页搜索")
            // With no hot-search words the search screen gets an empty string; otherwise the word
            // at searchPos is prefilled.
            ARouter.getInstance().build("/mall/search").withString("content",
                if (searchList.size>0) searchList[searchPos].word else "")
                .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "搜索入口").navigation()
        }

        // Smooth-scrolls to the top; RvScrollListener then subtracts the negative dy values,
        // bringing rvScrolledDy back toward 0.
        requireView().findViewById<ImageView>(R.id.to_top_view)?.setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rv)?.smoothScrollToPosition(
                0)
        }

        // Keeps fragment.rvScrolledDy current; ShouldTopScrollListener only reads that value and
        // never changes it.
        requireView().findViewById<RecyclerView>(R.id.rv)?.addOnScrollListener(
            RvScrollListener(
                requireView().findViewById<RecyclerView>(R.id.rv), this))
    }

    // 根据列表累计滚动距离通知是否显示回到顶部
    class ShouldTopScrollListener(val listener: ShouldTopStateListener, val fragment: MallFragmentNew) :
        RecyclerView.OnScrollListener() {

        /**
         * Forwards the accumulated distance, not this event's dy, so the threshold applies to
         * total offset from the top.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            listener.onScrolled(fragment.rvScrolledDy)
        }
    }

    class RvScrollListener(val rv: RecyclerView, val fragment: MallFragmentNew) :
        RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            fragment.rvScrolledDy += dy
        }
    }

    private fun getExposureNum() {
        // Only onScrollEnd does work, merging the reported exposure map into statisticsMap.
        addRvScrollListener(null,
            recyclerView,
            object : ScrollCallBackListener {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                }

                override fun onScrollEnd(map: HashMap<Int, Int>) {
                    statisticsMap.putAll(map)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }
            })
    }

    override fun initData() {
        super.initData()

        MobclickAgent.onEvent(activity, "home_page_view", "浏览访问商城首页")

        // Fill and frame both use color_D22E1B, with the corner size taken from qb_px_24 and
        // truncated to an int.
        bss = RoundBackgroundColorSpan(
            getColor(R.color.color_D22E1B),
            getColor(R.color.color_D22E1B),
            requireActivity().resources.getDimension(
                R.dimen.qb_px_24).toInt())

        // Queries interstitials for the mall main page type before the banner and
        // activity-position requests start.
        InterstitialsHelper.queryInterstitials(activity, InterstitialsHelper.TYPE_MALL_MAIN)
        getBanner(1)
        getActivityPosition()
    }

    private fun initHeader() {
        // Inflated against rv's parent with attachToRoot false, so the layout params fit that
        // parent but the adapter header owns the view.
        headerView =
            layoutInflater.inflate(R.layout.header_mall_banner, requireView().findViewById<RecyclerView>(R.id.rv).parent as ViewGroup, false)
        ll_banner = headerView.findViewById(R.id.ll_banner)

        adapter.setHeaderView(headerView)
        activityPositionAdapter = ActivityPositionAdapter(R.layout.item_activity_position)
        // Items come from getActivityPosition; a click casts the row back to BannerListBean and
        // hands it to onActivityClick.
        activityPositionAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as BannerList.BannerListBean
            onActivityClick(data, position + 2)
        }
        headerView.findViewById<RecyclerView>(R.id.rv_header)?.apply {
            // Adds a bottom gap of qb_px_17 under each activity item.
            addItemDecoration(HeaderItemDecoration(resources.getDimension(R.dimen.qb_px_17)))
            adapter = activityPositionAdapter
        }

        val mainBannerPageCallback = MainBannerPageCallback()
        val capsuleBannerPageCallback = CapsuleBannerPageCallback()

        // For both banners, create() comes after the adapter, indicator, click listener and
        // interval are set, because the banner is built from that configuration; the 5000 ms
        // interval is used by the loop started in onResume.
        mViewPager = headerView.findViewById(R.id.banner)
        mViewPager?.let {
            it.setIndicatorSlideMode(4)
            it.setIndicatorSliderRadius(
                it.resources.getDimensionPixelOffset(R.dimen.qb_px_8),
                it.resources.getDimensionPixelOffset(R.dimen.qb_px_8)
            )

            it.setAdapter(MallBannerAdapter())
            it.setRevealWidth(ViewUtils.dp2px(0, activity))
            it.setIndicatorSliderColor(getColor(R.color.color_99ffffff), getColor(R.color.white_color))
            // Index 0 makes bannerClick read this banner's data at the clicked page position.
            it.setOnPageClickListener { position ->
                bannerClick(0,position,"商城首页","Banner")
            }.setInterval(5000).create()
            it.removeDefaultPageTransformer()
            it.registerOnPageChangeCallback(mainBannerPageCallback)
        }

        mViewPager2 = headerView.findViewById(R.id.banner2)
        mViewPager2?.let {
            // The capsule banner shows no indicator, and its clicks log a separate event before
            // calling bannerClick with index 1.
            it.setIndicatorVisibility(View.GONE)
            it.setAdapter(MallBannerAdapter())
            it.setOnPageClickListener { position ->
                MobclickAgent.onEvent(activity, "capsule_banner_click", "胶囊banner点击事件")
                bannerClick(1,position,"商城首页","胶囊")
            }.setInterval(5000).create()
            it.removeDefaultPageTransformer()
            it.registerOnPageChangeCallback(capsuleBannerPageCallback)
        }
    }

    // 活动位列表项底部间距
    class HeaderItemDecoration(private val space: Float) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only the bottom offset is set; a float such as 17.6 is truncated to 17 px.
            outRect.bottom = space.toInt()
        }
    }

    // 主轮播页切换回调
    class MainBannerPageCallback : ViewPager2.OnPageChangeCallback()

    // 胶囊轮播页切换回调
    class CapsuleBannerPageCallback : ViewPager2.OnPageChangeCallback()

    /**
     * Handles activity-position clicks: it logs "skipType_skipId", records the title in actions
     * before navigating, then routes by skipType. Skip types with no branch below only log and
     * record.
     */
    private fun onActivityClick(data:BannerList.BannerListBean,listPosition:Int){
        MobclickAgent.onEvent(activity, "home_activity", "${data.skipType}_${data.skipId}")
        actions.add(StatisticsUtil.getActionItemInfo(data.title))
        when (data.skipType) {
            // These skip types share one list screen, which receives skipId as activityId plus the
            // title and source-page extras.
            55, 9, 8, 4, 6 -> {
                startActivity(
                    Intent(activity, ActivityPositionListActivity::class.java)
                        .putExtra("activityId", data.skipId)
                        .putExtra("title", data.title)
                        .putExtra(
                            StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                            "商城首页").putExtra(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                            "活动位"))
            }
            // Shows bannerImg full-screen in the image previewer.
            1 -> {
                ImagePreview.getInstance().setContext(activity as Activity).setImage(data.bannerImg).start()
            }
            // Opens bannerLink through openLinkWithOut.
            2 -> {
                openLinkWithOut(activity as Activity, data.bannerLink)
            }
            15 -> {
                startActivity(Intent(activity, AFestival::class.java))
            }
            5 -> {
                // Without a productSourceType nothing opens; otherwise it is mapped with
                // convertMallType for the union detail route.
                data.productSourceType?.let {
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", data.skipId)
                        .withInt("INTENT_MALL_TYPE", convertMallType(it)).navigation()
                }
            }
            3 -> {
                // skipId must be numeric text, since toInt throws NumberFormatException otherwise;
                // channel 4 and type 11 are fixed for this entry.
                ARouter.getInstance().build("/mall/commodity").withInt("id", data.skipId.toInt())
                    .withInt("channel", 4).withInt("type", 11)
                    .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城首页")
                    .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),"活动位")
                    .navigation()
            }
            21 -> { //优惠券
                // Coupon center opens only for a logged-in user; otherwise the click only logs the
                // event.
                if (CheckLogin.isLogined(activity)) {
                    startActivity(
                        Intent(activity, ACouponCenter::class.java)
                    )
                }
            }
        }
    }

    override fun refreshMethods() {
        super.refreshMethods()
        getBanner(1)
        getActivityPosition()
    }

    /**
     * Posts {"type":"<type>"} with the number sent as a JSON string, for example {"type":"1"}.
     * With type 1 a non-empty list replaces the capsule banner pages and an empty one keeps the
     * current pages; any other type hides the capsule banner.
     */
    private fun getBanner(type:Int){
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), "{\"type\":\"$type\"}"
        )
        RetrofitClient.apiService.getBanner(body).compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<BannerList>(this) {
                override fun onSuccess(result: BannerList) {
                    when (type) {
                        1 -> {

                            if(result.bannerList.size > 0){
                                mViewPager2?.refreshData(result.bannerList)
                            }
                        }
                        else -> {
                            mViewPager2?.visibility = View.GONE

                        }
                    }

                }
            })
    }

    /**
     * Uses the same banner endpoint with type "2"; a non-null bannerList replaces all activity
     * items through setList.
     */
    private fun getActivityPosition() {
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), "{\"type\":\"2\"}"
        )
        RetrofitClient.apiService.getBanner(body).compose(RxHelper.observableIO2Main(
            this))
            .subscribe(object : MyObserver<BannerList>(this) {
                override fun onSuccess(result: BannerList) {
                    result.bannerList?.let {
                        activityPositionAdapter?.setList(it)
                    }
                }
            })
    }

    /**
     * Serializes map into the JSON body, so paging or filter values must be in map before the base
     * class calls this.
     */
    override fun getNetworkMethod(): Observable<BaseResponse<AllCommodity>> {
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), JSONObject(map).toString()
        )
        return RetrofitClient.apiService.queryMixedSortProduct(body)
    }

    override fun handleData(data: AllCommodity) {
        // A pages value of 0 leaves the previous total page count in place; for example pages 5
        // sets it to 5, while pages 0 keeps it.
        if (data.page.pages != 0) {
            setTotalPage(data.page.pages)
        }
        setList(data.page.list)
    }

    override fun getItemView(): Int = R.layout.item_commodity_all


    /**
     * Binds one grid cell. Price fields are set first in switchShowActivity, then the tag, name,
     * limit and original-price blocks below run in order, and the later tv_original_price writes
     * override the earlier ones.
     */
    @SuppressLint("StringFormatMatches")
    override fun convertItemView(
        helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
        item: AllCommodity.PageInfoBean.ListBean,
    ) {
        Glide.with(context!!).load(item.img).into(helper.getView<View>(R.id.iv_cover) as XCRoundRectImageView)
        // Both branches hide the ticket and sold-count views and set the same currency label
        // before switchShowActivity.
        when (item.mallType) {
            11, 12 -> {
                helper.setVisible(R.id.cv_ticket_money, false)
                    .setVisible(R.id.tv_ticket_money, false)
                    .setVisible(R.id.tv_sold_num, false)
                    .setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item)
            }
            else -> {
                helper
                    .setVisible(R.id.cv_ticket_money, false)
                    .setVisible(R.id.tv_ticket_money, false)
                    .setVisible(R.id.tv_sold_num, false)
                    .setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item)
            }
        }
        val productColor = ContextCompat.getColor(requireContext(), R.color.color_D22E1B)
        val frameColor = ContextCompat.getColor(requireContext(), R.color.color_D22E1B)
        // Built for every bound row, then attached as a zero-length span right after the label
        // text.
        val tagSpan = RoundBackgroundColorSpan(productColor, frameColor,
            resources.getDimension(R.dimen.qb_px_24).toInt())
        // A label URL always produces the label text; otherwise labelCode decides, as the existing
        // comment notes.
        if (!TextUtils.isEmpty(item.productLabelUrl)) {
            // The label is followed by two spaces, and bss covers only the first two characters.
            val stringBuilder = SpannableString("精品${"  "}")
            stringBuilder.setSpan(bss, 0, "精品".length, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE)
            stringBuilder.setSpan(
                tagSpan, "精品".length, "精品".length, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE)
            helper.setText(R.id.tv_tag, stringBuilder)
        } else {
            // With labelCode 1 and no label URL, tv_tag is cleared.
            when (item.labelCode) {
                1 -> {
                    helper.setText(R.id.tv_tag, "")
                }
                else -> {
                    val stringBuilder = SpannableString("精品${"  "}")
                    stringBuilder.setSpan(bss, 0, "精品".length, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE)
                    helper.setText(R.id.tv_tag, stringBuilder)
                }
            }
        }

        // Visibility follows the resulting text, so an empty tag is GONE and takes no space.
        if (!TextUtils.isEmpty(helper.getView<TextView>(R.id.tv_tag).text)) {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.GONE
        }
        helper.setText(R.id.tv_name, item.name)
        // A positive buyNum, for example 3, shows the limited_time_num string with "3"; 0 or less
        // hides the view.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true)
                .setText(
                    R.id.tv_limit_num,
                    String.format(getString(R.string.limited_time_num, item.buyNum.toString()))
                )
        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }
        // With buyNum ≤ 0 and a saleNum, the strike is cleared and the sold_num string replaces
        // whatever switchShowActivity set; with no saleNum the strike flag is added and the
        // earlier text stays. With buyNum > 0 the text is cleared.
        if (item.buyNum <= 0) {
            if (!TextUtils.isEmpty(item.saleNum)) {
                helper.getView<TextView>(R.id.tv_original_price).paintFlags =
                    helper.getView<TextView>(R.id.tv_original_price).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                helper.setText(
                    R.id.tv_original_price,
                    String.format(getString(R.string.sold_num), item.saleNum)
                )
            } else {
                helper.getView<TextView>(R.id.tv_original_price).paintFlags =
                    helper.getView<TextView>(R.id.tv_original_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else {
            helper.setText(R.id.tv_original_price, "")
        }
    }

    /**
     * Fills tv_price and tv_original_price from the item's prices and decides the strike line. The
     * view is made visible first so earlier recycled state does not hide it.
     */
    private fun switchShowActivity(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder?, item: AllCommodity.PageInfoBean.ListBean) {
        helper?.setGone(R.id.tv_original_price, false)
        // A discount applies only when productActivityPrice is non-empty and differs from price:
        // for price "99" and activity price "79", tv_price shows the formatted 79 and
        // tv_original_price shows "¥ " plus the formatted 99 with a strike.
        if (!TextUtils.isEmpty(item.productActivityPrice) && item.productActivityPrice != item.price) {
            helper?.setText(R.id.tv_original_price, "¥ " + formatMoney(item.price))
                ?.setText(R.id.tv_price, formatMoney(item.productActivityPrice))
            showDeleteLine(helper!!)
        } else {
            // No discount: the regular price is shown, and the secondary line becomes empty, the
            // sold count, or hidden depending on saleNum and buyNum.
            helper?.setText(R.id.tv_price, formatMoney(item.price))
            if (TextUtils.isEmpty(item.saleNum)) {
                helper?.setText(R.id.tv_original_price, "")
            } else {
                // A sold count shows only for non-limited items; for limited ones (buyNum > 0) the
                // original-price view is hidden.
                if (item.buyNum <= 0) {
                    helper!!.setText(R.id.tv_original_price,
                        "已售" + item.saleNum + "件")
                    noDeleteLine(helper)
                } else {
                    helper!!.setGone(R.id.tv_original_price, true)
                }
            }
            // Runs on every non-discount path so a recycled view never keeps a strike line.
            showNoLine(helper!!)
        }
    }

    /**
     * bannerIndex picks the banner whose data is read at position, and lastPageId and lastTypeName
     * are passed on as source-page extras.
     */
    private fun bannerClick(bannerIndex:Int,position:Int,lastPageId:String,lastTypeName:String){
        val mBanner = when(bannerIndex){
            0->{
                mViewPager
            }
            else->{
                mViewPager2
            }
        }
        // bean.skipId must parse as a Long for the jumpBannerSetting call.
        val bean = mBanner!!.data[position]
        MobclickAgent.onEvent(activity, "home_banner", "${bean.skipType}")
        // jumpBannerSetting runs first for every skip type; the when below then also starts
        // screens for the listed types.
        jumpBannerSetting(
            requireActivity(),
            bean.skipType,
            bean.skipId.toLong(),
            bean.bannerLink,
            bean.bannerImg,
            bean.productSourceType, lastPageId,
            lastTypeName)
        when (bean.skipType) {
            15 -> {
                startActivity(Intent(activity, AFestival::class.java))
            }
            21 -> {
                if (CheckLogin.isLogined(activity)) {
                    startActivity(
                        Intent(activity, ACouponCenter::class.java)
                    )
                }
            }
            // With no bannerLinkImg the banner image is previewed; otherwise bannerLinkImg opens
            // in the web route with title sharing disabled.
            7 -> {
                if (TextUtils.isEmpty(bean.bannerLinkImg)) {
                    ImagePreview.getInstance().setContext(activity as Activity).setImage(bean.bannerImg)
                        .start()
                } else {
                    ARouter.getInstance().build("/share/web")
                        .withString("title", bean.title)
                        .withString("url", bean.bannerLinkImg).withBoolean(
                            "IS_SHARE_TITLE", false).navigation()
                }
            }
            60 -> {
                startActivity(
                    Intent(activity, ASelfBuiltMallWeb::class.java)
                        .putExtra("title", bean.title)
                        .putExtra("url", bean.bannerLink)
                )
            }
            // Types 22 and 23 open the same web screen as 60, but only for a logged-in user.
            22 -> {
                if (CheckLogin.isLogined(activity)) {
                    startActivity(
                        Intent(activity, ASelfBuiltMallWeb::class.java)
                            .putExtra("title", bean.title)
                            .putExtra("url", bean.bannerLink)
                    )
                }
            }
            23 -> {
                if (CheckLogin.isLogined(activity)) {
                    startActivity(
                        Intent(activity, ASelfBuiltMallWeb::class.java)
                            .putExtra("title", bean.title)
                            .putExtra("url", bean.bannerLink)
                    )
                }
            }
            // Flash-sale route receives skipId as activityId along with the source-page extras
            // passed in.
            111 -> {
                ARouter.getInstance().build("/shop/Flash_Sale_Goods")
                    .withString("activityId",bean.skipId)
                    .withString("title",bean.title)
                    .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), lastPageId)
                    .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),lastTypeName).navigation()
            }
        }

        //点击数据上报
        actions.add(StatisticsUtil.getActionItemInfo(bean.title))
    }

    /**
     * Stops both auto-loops while the fragment is not in the foreground; onResume restarts them.
     */
    override fun onPause() {
        super.onPause()
        mViewPager?.stopLoop()
        mViewPager2?.stopLoop()
    }

    override fun onResume() {
        super.onResume()
        mViewPager?.startLoop()
        mViewPager2?.startLoop()
    }

    private fun showDeleteLine(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder) {
        helper.getView<TextView>(R.id.tv_original_price).paintFlags =
            helper.getView<TextView>(R.id.tv_original_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun noDeleteLine(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder) {
        // Replaces all paint flags with anti-alias only, which drops the strike and any other flag
        // set on the view.
        helper.getView<TextView>(R.id.tv_original_price).paintFlags = Paint.ANTI_ALIAS_FLAG
    }

    private fun showNoLine(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder) {
        // Clears only the strike-through flag.
        helper.getView<TextView>(R.id.tv_original_price).paintFlags =
            helper.getView<TextView>(R.id.tv_original_price).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /**
     * Maps the "mall" domain to ShopAppConfig's base URL before the request, then stores the
     * entrance list and special-area products from the response.
     */
    private fun getDailyShop() {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            JSONObject().toString())
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.apiService.dailyGoodShopEntrance(body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<DailyGoodShopEntranceBean>(this) {
                override fun onSuccess(result: DailyGoodShopEntranceBean) {
                    // The list is stored first, so an empty result still replaces the old list
                    // before returning.
                    result.list.also { mDailyShopList = it }
                    // An empty list returns early, and both special-area beans keep their previous
                    // values.
                    if (mDailyShopList.size == 0) return
                    // A null product keeps the previously stored bean rather than clearing it.
                    if (result.product1 != null) {
                        mSpecialAreaBean1 = result.product1
                    }
                    if (result.product2 != null) {
                        mSpecialAreaBean2 = result.product2
                    }

                }
            })
    }

    companion object {

        /**
         * Holds the current back-to-top state and calls stateChange only on transitions, not on
         * every scroll event.
         */
        abstract class ShouldTopStateListener {
            var mShouldTop = false

            fun onScrolled(dy: Int) {
                // For example 4200 while false sets true and notifies, 3900 while true sets false
                // and notifies, and exactly 4000 changes nothing in either state.
                if (dy > MAX_SCROLL_SPAN && !mShouldTop) {
                    mShouldTop = true
                    stateChange(mShouldTop)
                } else if (dy < MAX_SCROLL_SPAN && mShouldTop) {
                    mShouldTop = false
                    stateChange(mShouldTop)
                }
            }

            abstract fun stateChange(shouldTop: Boolean)
        }

        /**
         * Threshold in pixels of accumulated vertical scroll.
         */
        const val MAX_SCROLL_SPAN = 4000
    }

    /**
     * Records when the product at this position became visible, keyed by position in timeMap.
     */
    override fun onViewToWindow(item: AllCommodity.PageInfoBean.ListBean, position: Int) {
        StatisticsUtil.saveDisplaysProductStartTime(timeMap, item.productId.toLong(), position)
    }

    /**
     * Pairs with onViewToWindow to store the visible duration for the same position.
     */
    override fun onViewFromWindow(item: AllCommodity.PageInfoBean.ListBean, position: Int) {
        super.onViewFromWindow(item, position)
        StatisticsUtil.saveDisplaysProductDuration(timeMap, position)
    }

    override fun onDestroy() {
        // Saves page info with the collected actions and the durations returned for items still on
        // screen, before the base onDestroy runs.
        StatisticsUtil.savePageInfo("原子世界首页", "原子世界首页Icon", "商城首页", "", actions, StatisticsUtil.saveDisplaysProductDurationByDestroy(timeMap, "商城首页"), startTime)
        super.onDestroy()
    }
}
