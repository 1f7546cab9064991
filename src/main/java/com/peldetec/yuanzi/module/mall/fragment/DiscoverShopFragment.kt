/*
 * Shows a paged, pull-to-refresh list of shops, each row with a logo, a name and a horizontal
 * strip of products, above a header card holding up to two followed shops. initView wires the
 * click handlers, each logging an analytics event and then opening either the shop screen or the
 * commodity route, and then starts the header request. The base class fetches list pages through
 * getNetworkMethod and passes them to handleData and convertItemView. The header load and the list
 * reload are chained through headerLoaded, and an EventBus "FOLLOW_SHOP" string restarts that
 * chain; registering in initView and unregistering in onDestroyView must stay paired.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.MoreGoodShopActivity
import com.peldetec.yuanzi.module.mall.activity.ShopActivity
import com.peldetec.yuanzi.module.mall.adapter.DiscoverShopAdapter
import com.peldetec.yuanzi.module.mall.bean.RecommendProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_good_shop.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * The first type argument is the page response that handleData receives; the second is the row
 * type that convertItemView binds.
 */
class DiscoverShopFragment :
    BaseLoadDataFragment<RecommendProductBean, RecommendProductBean.ShopListProductBean>() {
    /**
     * Inflated once in initView and reused for every header load, so setHeaderView must not run
     * before initView has inflated it.
     */
    private lateinit var headerView: View

    /**
     * Running sum of scroll deltas, reset to 0 whenever the list is back at its top; it only
     * decides whether iv_header_bg is shown.
     */
    private var rvScrolledDy = 0

    /**
     * The shops behind the header's left and right cards. Listeners read them at click time, so
     * clicks follow the latest header load, and a null slot makes its clicks do nothing.
     */
    private var leftShopProduct: RecommendProductBean.ShopListProductBean? = null
    private var rightShopProduct: RecommendProductBean.ShopListProductBean? = null

    /**
     * Stays false until the first header response arrives; setHeaderView uses it to tell the
     * initial load from a refresh.
     */
    private var headerLoaded = false

    override fun initView() {
        super.initView()
        // Restarts paging at the first page, which getNetworkMethod sends as pageNo.
        page = 1
        // Registered here and unregistered in onDestroyView, so onMessageEvent only fires while
        // this view exists.
        EventBus.getDefault().register(this)

        MobclickAgent.onEvent(activity, "find_store_click", "点击进发现好店")

        // A one-column grid gives each shop row the full width.
        setRecyclerView(
            GridLayoutManager(globalContext(), 1),
            false, 8,
            BaseQuickAdapter.AnimationType.ScaleIn,
            0,
            isEnableRefresh = true
        )

        // Only the views registered here reach the child-click listener below.
        adapter.addChildClickViewIds(
            R.id.tv_shop_more, R.id.iv_shop_log, R.id.tv_shop_name,
            R.id.iv_1, R.id.iv_2, R.id.iv_3
        )
        // Each product image maps to the entry at the same index in the row's list: iv_1 opens
        // list[0], iv_2 opens list[1] and iv_3 opens list[2].
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            val shopListProductBean = baseAdapter.data[position] as RecommendProductBean.ShopListProductBean
            val listBeans = shopListProductBean.list

            when (view.id) {
                R.id.iv_1 -> {
                    jumpIntoCommodity(listBeans[0].productId)
                }

                R.id.iv_2 -> {
                    jumpIntoCommodity(listBeans[1].productId)
                }

                R.id.iv_3 -> {
                    jumpIntoCommodity(listBeans[2].productId)
                }

                // Logo, name and "more" all open the same shop screen with shopId, shopName and a
                // fixed source tag, after logging an event labelled shopId, underscore, shopName,
                // for example "12_Tea House".
                R.id.tv_shop_more, R.id.iv_shop_log, R.id.tv_shop_name -> {
                    MobclickAgent.onEvent(
                        activity,
                        "shop_enter_click",
                        shopListProductBean.shopId.toString() + "_" + shopListProductBean.shopName
                    )
                    startActivity(
                        Intent(
                            activity, ShopActivity::class.java
                        ).putExtra(
                            "shopId",
                            shopListProductBean.shopId
                        ).putExtra(
                            "shopName",
                            shopListProductBean.shopName
                        ).putExtra("shop_source", "发现好店")
                    )
                }
            }
        }

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is the adapter position of the first attached child, so an attached header
                // counts as a position too.
                val layoutParams = recyclerView.getChildAt(0).layoutParams as RecyclerView.LayoutParams
                val currentPosition = layoutParams.viewAdapterPosition

                // Example: scrolling down 40 and then 70 gives 110, which hides the background;
                // once the offset reads 0 the sum drops back to 0, so drift from earlier scrolling
                // does not carry over.
                rvScrolledDy = if (rv.computeVerticalScrollOffset() == 0) 0
                else rvScrolledDy + dy

                // Positions 0 and 1 hide the back-to-top button, and any later position shows it.
                if (currentPosition < 2) {
                    iv_to_top.visibility = View.GONE
                } else {
                    iv_to_top.visibility = View.VISIBLE
                }

                if (rvScrolledDy < 100) {
                    iv_header_bg.visibility = View.VISIBLE
                } else {
                    iv_header_bg.visibility = View.GONE
                }
            }
        })

        iv_to_top.setOnClickListener {
            rv.scrollToPosition(0)
        }

        // Takes its layout params from rv's parent but is not attached here; adapter.setHeaderView
        // adds it only after a non-empty header response.
        headerView = layoutInflater.inflate(R.layout.header_daily_good_shop, rv.parent as ViewGroup, false)

        // The four header images open the first or second product of the shop now held in their
        // slot. While the right slot is null, as after a one-shop load, its images do nothing.
        headerView.findViewById<XCRoundRectImageView>(R.id.left_iv_1).setOnClickListener { _ ->
            leftShopProduct?.let {
                jumpIntoCommodity(it.list[0].productId)
            }
        }
        headerView.findViewById<XCRoundRectImageView>(R.id.left_iv_2).setOnClickListener { _ ->
            leftShopProduct?.let {
                jumpIntoCommodity(it.list[1].productId)
            }
        }
        headerView.findViewById<XCRoundRectImageView>(R.id.right_iv_1).setOnClickListener { _ ->
            rightShopProduct?.let {
                jumpIntoCommodity(it.list[0].productId)
            }
        }
        headerView.findViewById<XCRoundRectImageView>(R.id.right_iv_2).setOnClickListener { _ ->
            rightShopProduct?.let {
                jumpIntoCommodity(it.list[1].productId)
            }
        }
        // Tapping either whole card opens that shop with the same extras and event as a tap on a
        // list row.
        headerView.findViewById<ConstraintLayout>(R.id.cl_shop_left).setOnClickListener { _ ->
            leftShopProduct?.let {
                MobclickAgent.onEvent(activity, "shop_enter_click", it.shopId.toString() + "_" + it.shopName)
                startActivity(
                    Intent(
                        activity, ShopActivity::class.java
                    ).putExtra(
                        "shopId",
                        it.shopId
                    ).putExtra(
                        "shopName",
                        it.shopName
                    ).putExtra("shop_source", "发现好店")
                )
            }
        }
        headerView.findViewById<ConstraintLayout>(R.id.cl_shop_right).setOnClickListener { _ ->
            rightShopProduct?.let {
                MobclickAgent.onEvent(activity, "shop_enter_click", it.shopId.toString() + "_" + it.shopName)
                startActivity(
                    Intent(
                        activity, ShopActivity::class.java
                    ).putExtra(
                        "shopId",
                        it.shopId
                    ).putExtra(
                        "shopName",
                        it.shopName
                    ).putExtra("shop_source", "发现好店")
                )
            }
        }
        // Opens the full list of followed shops without any extras.
        headerView.findViewById<ConstraintLayout>(R.id.cl_more).setOnClickListener {
            MobclickAgent.onEvent(activity, "follow_shop_enter_click", "点击进入超多人关注店铺")
            startActivity(Intent(activity, MoreGoodShopActivity::class.java))
        }
        // The first header request. Because headerLoaded is still false, its success attaches the
        // header but does not reload the list.
        setHeaderView()
    }

    /**
     * Loads up to two followed shops into the list header.
     */
    private fun setHeaderView() {
        // The same map also builds the list requests in getNetworkMethod. Both methods clear it
        // before filling it, so keys from one request don't reach the other.
        map.clear()
        map["pageNo"] = 1
        map["pageSize"] = 2
        map["sortType_PageSize"] = 2
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        // The map is sent as a JSON object body holding pageNo 1 and a size of 2 under both size
        // keys.
        val requestBody = RequestBody.create(mediaType, JSONObject(map).toString())
        RetrofitClient.apiService.supperAttentionShopList(requestBody)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<RecommendProductBean>(this) {
                override fun onSuccess(result: RecommendProductBean) {
                    // With no followed shops the header is never attached, and the list is reloaded
                    // only when an earlier header load has completed.
                    if (result.shopListProduct == null || result.shopListProduct.size == 0) {
                        if (headerLoaded) {
                            refreshData()
                        }
                        headerLoaded = true
                        return
                    }
                    val data = result.shopListProduct
                    // With one shop only the left card is filled and the right card is hidden.
                    // With two or more, the first two fill the cards and the rest are ignored: for
                    // 3 shops, data[2] is never shown.
                    when (data.size) {
                        1 -> {
                            headerView.findViewById<ConstraintLayout>(R.id.cl_left_shop).visibility = View.VISIBLE
                            headerView.findViewById<ConstraintLayout>(R.id.cl_right_shop).visibility = View.GONE
                            leftShopProduct = data[0]
                            // Clearing the right slot keeps its card listeners from opening a shop
                            // that a previous two-shop load left behind.
                            rightShopProduct = null
                            leftShopProduct?.let {
                                with(headerView) {
                                    findViewById<TextView>(R.id.left_shop_name).text = it.shopName
                                    findViewById<TextView>(R.id.left_shop_followed).text =
                                        String.format(getString(R.string.follow_num_string), it.attention)
                                    Glide.with(this@DiscoverShopFragment.context!!)
                                        .load(it.shopLogo)
                                        .into(findViewById<CircleImageView>(R.id.left_shop_log))
                                    // A shop with no products still shows its name, follower count
                                    // and logo, but the product images are not loaded.
                                    if (it.list == null || it.list.size == 0) {
                                        return@with
                                    }
                                    Glide.with(this@DiscoverShopFragment.context!!)
                                        .load(it.list[0].productImg)
                                        .into(findViewById<XCRoundRectImageView>(R.id.left_iv_1))
                                    // The second image is shown only when a second product exists,
                                    // which matches the list[1] read by its click listener.
                                    if (it.list.size > 1) {
                                        findViewById<XCRoundRectImageView>(R.id.left_iv_2).visibility = View.VISIBLE
                                        Glide.with(this@DiscoverShopFragment.context!!)
                                            .load(it.list[1].productImg)
                                            .into(findViewById<XCRoundRectImageView>(R.id.left_iv_2))
                                    } else {
                                        findViewById<XCRoundRectImageView>(R.id.left_iv_2).visibility = View.GONE
                                    }
                                }
                            }
                        }
                        else -> {
                            leftShopProduct = data[0]
                            rightShopProduct = data[1]

                            headerView.findViewById<ConstraintLayout>(R.id.cl_left_shop).visibility = View.VISIBLE
                            headerView.findViewById<ConstraintLayout>(R.id.cl_right_shop).visibility = View.VISIBLE
                            leftShopProduct?.let {
                                with(headerView) {
                                    findViewById<TextView>(R.id.left_shop_name).text = it.shopName
                                    findViewById<TextView>(R.id.left_shop_followed).text =
                                        String.format(getString(R.string.follow_num_string), it.attention)
                                    Glide.with(this@DiscoverShopFragment.context!!)
                                        .load(it.shopLogo)
                                        .into(findViewById<CircleImageView>(R.id.left_shop_log))
                                    if (it.list == null || it.list.size == 0) {
                                        return@with
                                    }
                                    // minOf caps the count at 2, so a shop with 5 products shows
                                    // only its first two. The return above excludes 0, so the
                                    // count is 1 or 2 here.
                                    when (minOf(it.list.size, 2)) {
                                        1 -> {
                                            Glide.with(this@DiscoverShopFragment.context!!)
                                                .load(it.list[0].productImg)
                                                .into(findViewById<XCRoundRectImageView>(R.id.left_iv_1))
                                            findViewById<XCRoundRectImageView>(R.id.left_iv_2).visibility = View.GONE
                                        }
                                        2 -> {
                                            findViewById<XCRoundRectImageView>(R.id.left_iv_2).visibility = View.VISIBLE
                                            Glide.with(this@DiscoverShopFragment.context!!)
                                                .load(it.list[0].productImg)
                                                .into(findViewById<XCRoundRectImageView>(R.id.left_iv_1))
                                            Glide.with(this@DiscoverShopFragment.context!!)
                                                .load(it.list[1].productImg)
                                                .into(findViewById<XCRoundRectImageView>(R.id.left_iv_2))
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            // The right card repeats the left-card steps on the right_ views.
                            rightShopProduct?.let {
                                with(headerView) {
                                    findViewById<TextView>(R.id.right_shop_name).text = it.shopName
                                    findViewById<TextView>(R.id.right_shop_followed).text =
                                        String.format(getString(R.string.follow_num_string), it.attention)
                                    Glide.with(this@DiscoverShopFragment.context!!)
                                        .load(it.shopLogo)
                                        .into(findViewById<CircleImageView>(R.id.right_shop_log))
                                    if (it.list == null || it.list.size == 0) {
                                        return@with
                                    }
                                    when (minOf(it.list.size, 2)) {
                                        1 -> {
                                            Glide.with(this@DiscoverShopFragment.context!!)
                                                .load(it.list[0].productImg)
                                                .into(findViewById<XCRoundRectImageView>(R.id.right_iv_1))
                                            findViewById<XCRoundRectImageView>(R.id.right_iv_2).visibility = View.GONE
                                        }
                                        2 -> {
                                            findViewById<XCRoundRectImageView>(R.id.right_iv_2).visibility = View.VISIBLE
                                            Glide.with(this@DiscoverShopFragment.context!!)
                                                .load(it.list[0].productImg)
                                                .into(findViewById<XCRoundRectImageView>(R.id.right_iv_1))
                                            Glide.with(this@DiscoverShopFragment.context!!)
                                                .load(it.list[1].productImg)
                                                .into(findViewById<XCRoundRectImageView>(R.id.right_iv_2))
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }

                    // An earlier header load means this is a refresh (pull-down or follow event), so
                    // the shop list is reloaded as well. On the first load only the header is added
                    // here.
                    if (headerLoaded) {
                        refreshData()
                    }
                    headerLoaded = true
                    // The same headerView is handed to the adapter after every successful load,
                    // and scrolling to position 0 brings the refreshed header into view.
                    adapter.setHeaderView(headerView)
                    rv.scrollToPosition(0)
                }
            })
    }

    /**
     * Logs an event whose label is a fixed prefix followed by the id, then routes to the
     * "/mall/commodity" path with the id as the int extra "id".
     */
    private fun jumpIntoCommodity(goodId: Int) {
        MobclickAgent.onEvent(activity, "commodity_enter_click", "商品ID_$goodId")
        ARouter.getInstance().build("/mall/commodity").withInt("id", goodId).navigation()
    }

    /**
     * Called by the base class for each page. Each request asks for 3 shop rows of the current
     * page.
     */
    override fun getNetworkMethod(): Observable<BaseResponse<RecommendProductBean>> {
        map.clear()
        map["pageNo"] = page
        map["pageSize"] = 3
        // Registers the shop base URL under the "mall" domain name, so requests tagged with that
        // name are sent to it; this is done again before every page request.
        RetrofitUrlManager.getInstance()
            .putDomain("mall", ShopAppConfig().baseUrl)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val requestBody = RequestBody.create(mediaType, JSONObject(map).toString())
        return RetrofitClient.apiService.findGoodShopList(requestBody)
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_good_shop
    }

    /**
     * A totalPages of 0 shows the empty view and returns before totalPage or the rows are touched.
     * Otherwise totalPage is stored for the base class's paging and the shops are passed to
     * setList.
     */
    override fun handleData(data: RecommendProductBean) {
        if (data.page.totalPages == 0) {
            loadEmptyView()
            return
        }
        totalPage = data.page.totalPages
        setList(data.shopListProduct)
    }

    override fun getItemView(): Int {
        return R.layout.item_discover_shop
    }

    /**
     * Row holders are recycled, so the nested product list may already have an adapter from an
     * earlier bind.
     */
    override fun convertItemView(
        helper: BaseViewHolder,
        item: RecommendProductBean.ShopListProductBean
    ) {
        helper.setText(R.id.tv_shop_name, item.shopName)
        // Every row shows the same badge resource, whatever the shop is.
        helper.setImageResource(R.id.tv_shop_level, R.mipmap.ic_hot_sale_shop)
        Glide.with(context!!)
            .load(item.shopLogo)
            .into(helper.getView<View>(R.id.iv_shop_log) as CircleImageView)
        // With a null product list the bind returns before touching sub_rv.
        if (item.list == null) {
            return
        }
        val rvSub = helper.getView<RecyclerView>(R.id.sub_rv)
        // A reused holder keeps its adapter and only swaps in this row's products.
        if (rvSub.adapter != null) {
            (rvSub.adapter as DiscoverShopAdapter).setNewInstance(item.list)
            return
        }
        // On a first bind the holder gets a horizontal layout and a new adapter.
        rvSub.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val adapter = DiscoverShopAdapter()
        // Reads adapter.data at click time, so the listener stays correct after setNewInstance
        // swaps the list on a reused holder.
        adapter.setOnItemClickListener { _, _, i ->
            jumpIntoCommodity(adapter.data[i].productId)
        }
        adapter.setNewInstance(item.list)
        rvSub.adapter = adapter
    }

    /**
     * Pull-to-refresh only reloads the header. The list reload happens in onSuccess, and only once
     * a header load has completed before.
     */
    override fun setRefresh() {
        // A pull only restarts the header chain; the list reload follows from onSuccess.
        refresh.setOnRefreshListener {
            setHeaderView()
        }
    }

    /**
     * Every posted String arrives here on the main thread, but only "FOLLOW_SHOP" is acted on, and
     * other values and null are ignored. Since headerLoaded is already true by then, a successful
     * reload also refreshes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String?) {
        when (message) {
            "FOLLOW_SHOP" -> {
                setHeaderView()
            }
        }
    }

    /**
     * Paired with the register call in initView. Without it EventBus would keep a reference to
     * this fragment and could call setHeaderView after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
