/*
 * Shows a festival shopping page: initData asks the model for the festival list, and getListData
 * receives it, splits it into icon groups and fills four activity lists, several single-image
 * banners and a paged product grid. Clicks on activity entries from the lists or the banners lead
 * either to a game through the presenter or to a position page through ARouter after statistics
 * are recorded. Product clicks are routed by product type instead. The product grid shares
 * activityId and page across calls: getListData sets activityId, the load-more listener raises
 * page and requests the next page, and getProductList appends what comes back. The adapters are
 * lateinit, so initView must have run before any model callback touches them.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.androidkun.xtablayout.XTabLayout
import com.bumptech.glide.Glide
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.DrawableTextView
import com.peldetec.yuanzi.module.common.view.StickyScrollView
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.FestivalAdapter
import com.peldetec.yuanzi.module.mall.adapter.MallListAdapter
import com.peldetec.yuanzi.module.mall.adapter.XTabLayoutAdapter
import com.peldetec.yuanzi.module.mall.bean.FestivalListBean
import com.peldetec.yuanzi.module.mall.bean.FestivalShoppingActivity
import com.peldetec.yuanzi.module.mall.bean.ProductDataVo
import com.peldetec.yuanzi.module.mall.contract.CFestival

/**
 * Registered with ARouter under this path, the same way this class opens every other page by a
 * path string.
 */
@Route(path = "/shop/festival")
class AFestival : BaseMvpActivity<CFestival.PFestival, CFestival.MFestival>(), CFestival.IFestival {

    /**
     * Stays 0 unless an icon group with iconNumber 4 arrives, and is sent with every load-more
     * request for the product grid.
     */
    private var activityId: Long = 0
    /**
     * The first page of products arrives inside the festival list itself, so the first load-more
     * request asks for page 2; getListData never resets this counter.
     */
    private var page = 1

    /**
     * The tab adapter receives these titles, and onTabSelected compares the tab text against them;
     * listOfNotNull keeps all four because every entry is a non-null literal.
     */
    private val titles = listOfNotNull("推荐", "拼多多", "京东", "淘宝")
    /**
     * Created in code rather than taken from the layout, only so the tab layout has a pager to
     * build its tabs from.
     */
    lateinit var vp: ViewPager
    private lateinit var topAdapter: FestivalAdapter
    private lateinit var couponAdapter: FestivalAdapter
    private lateinit var adapter1: FestivalAdapter
    private lateinit var adapter2: FestivalAdapter
    private lateinit var adapter3: MallListAdapter

    override fun getLayoutId(): Int = R.layout.activity_festival

    override fun initData(savedInstanceState: Bundle?) {
        mModel.getFestivalList()
    }

    override fun initView() {
        vp = ViewPager(this)
        topAdapter = FestivalAdapter(0)
        couponAdapter = FestivalAdapter(1)
        adapter1 = FestivalAdapter(2)
        adapter2 = FestivalAdapter(2)
        adapter3 = MallListAdapter()
        // Each list gets its own adapter, and the adapters are reused for every later festival
        // response through setNewInstance.
        findViewById<RecyclerView>(R.id.rv_festival_top).adapter = topAdapter
        findViewById<RecyclerView>(R.id.rv_festival_coupon).adapter = couponAdapter
        findViewById<RecyclerView>(R.id.rv_festival_tag1).adapter = adapter1
        findViewById<RecyclerView>(R.id.rv_festival_tag2).adapter = adapter2
        findViewById<RecyclerView>(R.id.rv_festival_tag3).adapter = adapter3
        // The four activity adapters cast the tapped item to FestivalShoppingActivity and share
        // listClickListener, so a change to its routing affects all four lists.
        topAdapter.setOnItemClickListener { adapter, view, position ->
            listClickListener(adapter.data[position] as FestivalShoppingActivity)
        }
        couponAdapter.setOnItemClickListener { adapter, view, position ->
            listClickListener(adapter.data[position] as FestivalShoppingActivity)
        }
        adapter1.setOnItemClickListener { adapter, view, position ->
            listClickListener(adapter.data[position] as FestivalShoppingActivity)
        }
        adapter2.setOnItemClickListener { adapter, view, position ->
            listClickListener(adapter.data[position] as FestivalShoppingActivity)
        }

        adapter3.setOnItemClickListener { adapter, view, position ->
            detailClickListener(adapter.data[position] as ProductDataVo)
        }

        // Load-more is on only for the product grid, and preLoadNumber asks the next page a couple
        // of items before the end is reached.
        adapter3.loadMoreModule.apply {
            isEnableLoadMore = true
            preLoadNumber = 2
            setOnLoadMoreListener {
                // The counter is raised before the request, so a page is never asked for twice in
                // a row.
                page++
                mModel.getProductList(activityId = activityId, page = page)
            }
        }

        // Only a quarter of this value is used per side in the product grid.
        val space = resources.getDimension(R.dimen.qb_px_17).toInt()

        // The coupon, tag1 and tag2 lists all take their insets from setItemDecoration, so their
        // spacing changes together.
        findViewById<RecyclerView>(R.id.rv_festival_coupon).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                setItemDecoration(parent, view, outRect)
            }
        })

        findViewById<RecyclerView>(R.id.rv_festival_tag1).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                setItemDecoration(parent, view, outRect)
            }
        })

        findViewById<RecyclerView>(R.id.rv_festival_tag2).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                setItemDecoration(parent, view, outRect)
            }
        })

        // Two-column spacing for the product grid, skipping the header item
        findViewById<RecyclerView>(R.id.rv_festival_tag3).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Nothing is offset while the grid is empty, and a header at adapter position 0 is
                // left flush; with a header, positions count it, so the first product is at
                // position 1 and gets the left inset.
                if (adapter3.data.size == 0 || (adapter3.hasHeaderLayout() && parent.getChildAdapterPosition(view) == 0)) {
                    return
                }
                // Even positions get a right inset and odd ones a left inset, so two neighbours
                // are space/2 apart; if the dimension is 34 px, each inset is 34/4 = 8 px by
                // integer division and the gap is 16 px.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.right = space / 4
                } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                    outRect.left = space / 4
                }
                outRect.top = space / 4
                outRect.bottom = space / 4
            }
        })

        // The pager only supplies the tabs; picking a tab other than the first opens another page
        // rather than showing a fragment here.
        vp.adapter = XTabLayoutAdapter(supportFragmentManager, titles)
        findViewById<XTabLayout>(R.id.stl_festival)
            .setupWithViewPager(vp)
        findViewById<XTabLayout>(R.id.stl_festival).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                tab?.let {
                    // The match is on the shown text, so the first title falls into else and does
                    // nothing; renaming a title without changing these branches silences that tab.
                    when (it.text) {
                        "拼多多" -> {
                            ARouter.getInstance().build("/mall/union/pinduoduo").navigation()
                        }
                        "京东" -> {
                            ARouter.getInstance().build("/mall/union/jingdong").navigation()
                        }
                        "淘宝" -> {
                            ARouter.getInstance().build("/mall/union/taobao").navigation()
                        }
                        else -> {}
                    }
                }
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

        })

        findViewById<DrawableTextView>(R.id.tv_search_bar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                ARouter.getInstance().build("/bijia/search").navigation()
            }

        })

        findViewById<TextView>(R.id.tv_festival_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                ARouter.getInstance().build("/bijia/search").navigation()
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Each non-first tab navigates away, so selecting tab 0 on return makes a later tap on the
        // same tab fire onTabSelected again.
        findViewById<XTabLayout>(R.id.stl_festival).getTabAt(0)?.select()
    }

    /**
     * Both sides get half of qb_px_15, so two adjacent items end up a full qb_px_15 apart; parent
     * and view are not read.
     */
    private fun setItemDecoration(parent: RecyclerView, view: View, outRect: Rect) {
        outRect.right = resources.getDimension(R.dimen.qb_px_15).toInt() / 2
        outRect.left = outRect.right
    }

    /**
     * Each section follows the same pattern: ask the model for one group, show and fill its views
     * when the result is non-null, and hide them when it is null.
     */
    override fun getListData(festival: FestivalListBean) {
        // Entries 0 to 7 of this group fill the top list and entries 8 to 11 feed four banners, so
        // the group needs at least 12 entries or these index calls throw.
        val shoppingData = mModel.getShoppingData(festival, 0, 12, 1)
        if (shoppingData != null) {
            findViewById<ImageView>(R.id.iv_festival_header).visibility = View.VISIBLE
            Glide.with(this).load(shoppingData.festivalShoppingIconImage)
                .into(findViewById<ImageView>(R.id.iv_festival_header))
            findViewById<RecyclerView>(R.id.rv_festival_top).visibility = View.VISIBLE
            topAdapter.setNewInstance(shoppingData.festivalShoppingActivityDTOS.subList(0, 8))

            setVisibilityAndGone(
                findViewById(R.id.iv_festival_header1),
                shoppingData.festivalShoppingActivityDTOS[8]
            )

            setVisibilityAndGone(
                findViewById(R.id.iv_festival_header2),
                shoppingData.festivalShoppingActivityDTOS[9]
            )
            setVisibilityAndGone(
                findViewById(R.id.iv_festival_header3),
                shoppingData.festivalShoppingActivityDTOS[10]
            )
            // The container for header2 and header3 stays visible when either banner is visible
            // and is hidden only when both have been hidden.
            if (findViewById<ImageView>(R.id.iv_festival_header2).visibility == View.GONE) {
                if (findViewById<ImageView>(R.id.iv_festival_header3).visibility == View.GONE) {
                    findViewById<ConstraintLayout>(R.id.cl_festival_header2).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_festival_header2).visibility = View.VISIBLE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.cl_festival_header2).visibility = View.VISIBLE
            }

            setVisibilityAndGone(
                findViewById(R.id.iv_festival_header4),
                shoppingData.festivalShoppingActivityDTOS[11]
            )
        } else {
            // Passing the adapter its own data keeps the current list, which is hidden by the
            // lines below.
            topAdapter.setNewInstance(topAdapter.data)
            findViewById<ImageView>(R.id.iv_festival_header).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_festival_top).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_festival_header1).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_festival_header2).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_festival_header4).visibility = View.GONE
        }

        // The coupon list shows the whole group without slicing, so it takes whatever number of
        // entries the model returns.
        val couponShoppingData = mModel.getShoppingData(festival, 1, 3, 13)
        if (couponShoppingData != null) {
            Glide.with(this).load(couponShoppingData.festivalShoppingIconImage)
                .into(findViewById<ImageView>(R.id.iv_festival_coupon))
            findViewById<RecyclerView>(R.id.rv_festival_coupon).visibility = View.VISIBLE
            findViewById<XCRoundRectImageView>(R.id.iv_festival_coupon_bg).visibility = View.VISIBLE
            couponAdapter.setNewInstance(couponShoppingData.festivalShoppingActivityDTOS)
        } else {
            findViewById<ImageView>(R.id.iv_festival_coupon).visibility = View.GONE
            findViewById<XCRoundRectImageView>(R.id.iv_festival_coupon_bg).visibility = View.GONE
            couponAdapter.setNewInstance(null)
            findViewById<RecyclerView>(R.id.rv_festival_coupon).visibility = View.GONE
        }

        // Entries 0 to 2 fill the list and entries 3 and 4 feed two banners, so this group needs
        // at least five entries.
        val shoppingData1 = mModel.getShoppingData(festival, 2, 5, 16)
        if (shoppingData1 != null) {
            Glide.with(this).load(shoppingData1.festivalShoppingIconImage)
                .into(findViewById<ImageView>(R.id.iv_festival_tag1))
            findViewById<RecyclerView>(R.id.rv_festival_tag1).visibility = View.VISIBLE
            adapter1.setNewInstance(shoppingData1.festivalShoppingActivityDTOS.subList(0, 3))
            setVisibilityAndGone(
                findViewById(R.id.iv_festival_tag1_1),
                shoppingData1.festivalShoppingActivityDTOS[3]
            )
            setVisibilityAndGone(
                findViewById(R.id.iv_festival_tag1_2),
                shoppingData1.festivalShoppingActivityDTOS[4]
            )
            // Same rule as the header2 container: hidden only when both tag1 banners are hidden.
            if (findViewById<ImageView>(R.id.iv_festival_tag1_1).visibility == View.GONE) {
                if (findViewById<ImageView>(R.id.iv_festival_tag1_2).visibility == View.GONE) {
                    findViewById<ConstraintLayout>(R.id.cl_festival_tag1).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_festival_tag1).visibility = View.VISIBLE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.cl_festival_tag1).visibility = View.VISIBLE
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl_festival_tag1).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_festival_tag1).visibility = View.GONE
            adapter1.setNewInstance(null)
            findViewById<RecyclerView>(R.id.rv_festival_tag1).visibility = View.GONE
        }

        // Entries 0 to 2 fill the list and entry 3 feeds one banner, so at least four entries are
        // needed.
        val shoppingData2 = mModel.getShoppingData(festival, 3, 4, 21)
        if (shoppingData2 != null) {
            Glide.with(this).load(shoppingData2.festivalShoppingIconImage)
                .into(findViewById<ImageView>(R.id.iv_festival_tag2))
            findViewById<RecyclerView>(R.id.rv_festival_tag2).visibility = View.VISIBLE
            adapter2.setNewInstance(shoppingData2.festivalShoppingActivityDTOS.subList(0, 3))
            setVisibilityAndGone(
                findViewById(R.id.iv_festival_tag2_1),
                shoppingData2.festivalShoppingActivityDTOS[3]
            )
        } else {
            findViewById<ImageView>(R.id.iv_festival_tag2).visibility = View.GONE
            adapter2.setNewInstance(null)
            findViewById<RecyclerView>(R.id.rv_festival_tag2).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_festival_tag2_1).visibility = View.GONE
        }

        // The icon group with iconNumber 4 feeds the paged product list
        val shoppingDataList =
            festival.festivalShoppingIconDTOS.filter { it.iconNumber == 4 }
        // Only the first group with iconNumber 4 counts; when no such group exists, activityId
        // keeps its previous value.
        if (festival.festivalShoppingIconDTOS.any { it.iconNumber == 4 }) {
            activityId =
                festival.festivalShoppingIconDTOS.filter { it.iconNumber == 4 }[0].skipId
        }
        if (shoppingDataList.isNotEmpty()) {
            findViewById<ImageView>(R.id.iv_festival_tag3).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_festival_tag3).visibility = View.VISIBLE
            Glide.with(this).load(shoppingDataList[0].festivalShoppingIconImage)
                .into(findViewById<ImageView>(R.id.iv_festival_tag3))
            // The first page of the grid comes from this group's product list, not from
            // getProductList.
            adapter3.setNewInstance(shoppingDataList[0].productDataVoList)
            adapter3.loadMoreModule.loadMoreComplete()
            // A first page shorter than 10 items ends loading at once; for example 7 items stop
            // it, while exactly 10 leave it on and the next scroll asks for page 2.
            if (shoppingDataList[0].productDataVoList.size < 10) {
                adapter3.loadMoreModule.loadMoreEnd(true)
            }
        } else {
            findViewById<ImageView>(R.id.iv_festival_tag3).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_festival_tag3).visibility = View.GONE
        }

        // The colour comes from the first section only; a string that Color.parseColor rejects
        // throws, is caught, and leaves the backgrounds as they were.
        shoppingData?.underColor?.let { c ->
            try {
                findViewById<StickyScrollView>(R.id.cl_festival_bg).setBackgroundColor(
                    Color.parseColor(
                        c
                    )
                )
                findViewById<XTabLayout>(R.id.stl_festival).setBackgroundColor(
                    Color.parseColor(
                        c
                    )
                )
            } catch (e: Exception) {
            }
        }

        couponShoppingData?.underColor?.let { c ->
            try {
                // The colour is loaded through Glide as a ColorDrawable so that the rounded image
                // view draws it with its own shape.
                Glide.with(this@AFestival).load(ColorDrawable(Color.parseColor(c)))
                    .into(findViewById<XCRoundRectImageView>(R.id.iv_festival_coupon_bg))
            } catch (e: Exception) {

            }
        }
    }

    override fun getProductList(list: ArrayList<ProductDataVo>) {
        // Pages use the same 10-item size rule as the first page. An empty page adds nothing and
        // ends further loading.
        if (list.size > 0) {
            // addData appends after the current items, so pages appear in the order their
            // responses arrive.
            adapter3.addData(list)
            adapter3.loadMoreModule.loadMoreComplete()
            if (list.size < 10) {
                adapter3.loadMoreModule.loadMoreEnd(true)
            }
        } else {
            adapter3.loadMoreModule.loadMoreEnd(true)
        }
    }

    /**
     * An empty image string hides the banner; otherwise it is shown, loaded and given a click
     * listener that follows the same routing rules as listClickListener.
     */
    private fun setVisibilityAndGone(iv: ImageView, bean: FestivalShoppingActivity) {
        if (bean.festivalShoppingActivityImage.isEmpty()) {
            iv.visibility = View.GONE
        } else {
            iv.visibility = View.VISIBLE
            if (bean.festivalShoppingActivityImage.isNotEmpty()) {
                Glide.with(this).load(bean.festivalShoppingActivityImage).into(iv)
            }
            // The listener captures this bean, and a later call for the same view replaces it, so
            // a banner always opens the most recently bound entry.
            iv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (bean.skipType == 4) {
                        mPresenter.skipToGame(bean.skipId)
                    } else {
                        if (bean.skipId != 0L) {
                            mModel.addStatistics(bean.festivalShoppingActivityId)
                            ARouter.getInstance()
                                .build("/shop/position")
                                .withString(
                                    "activityId",
                                    bean.skipId.toString()
                                )
                                .navigation()
                        }
                    }

                }

            })
        }
    }

    /**
     * A skipType of 4 goes to the presenter's game jump with skipId; any other type records
     * statistics under the activity id and opens the position page with skipId as a string, and a
     * skipId of 0 does nothing at all.
     */
    private fun listClickListener(bean: FestivalShoppingActivity) {
        val skipId = bean.skipId
        val festivalShoppingActivityId = bean.festivalShoppingActivityId
        if (bean.skipType == 4) {
            mPresenter.skipToGame(skipId)
        } else {
            if (skipId != 0L) {
                mModel.addStatistics(festivalShoppingActivityId)
                ARouter.getInstance()
                    .build("/shop/position")
                    .withString(
                        "activityId",
                        skipId.toString()
                    )
                    .navigation()
            }
        }
    }

    /**
     * Types 1 and 5 open the commodity page with type 12 or 11; types 2, 3 and 4 open the union
     * detail page with INTENT_MALL_TYPE 3, 2 or 1 and type 21, 22 or 23; every route passes
     * channel 4, and any other type is ignored.
     */
    private fun detailClickListener(productDataVo: ProductDataVo) {
        when (productDataVo.type) {
            1, 5 -> {
                ARouter.getInstance()
                    .build("/mall/commodity")
                    .withInt("id", productDataVo.productId.toInt())
                    .withInt("type", if(productDataVo.type == 1) 12 else 11)
                    .withInt("channel", 4)
                    .navigation()
            }
            2 -> {
                ARouter.getInstance()
                    .build("/mall/union/detail")
                    .withString("INTENT_MALL_ID", productDataVo.productId.toString())
                    .withInt("INTENT_MALL_TYPE", 3)
                    .withInt("type", 21)
                    .withInt("channel", 4)
                    .navigation()
            }
            3 -> {
                ARouter.getInstance()
                    .build("/mall/union/detail")
                    .withString("INTENT_MALL_ID", productDataVo.productId.toString())
                    .withInt("INTENT_MALL_TYPE", 2)
                    .withInt("type", 22)
                    .withInt("channel", 4)
                    .navigation()
            }
            4 -> {
                ARouter.getInstance()
                    .build("/mall/union/detail")
                    .withString("INTENT_MALL_ID", productDataVo.productId.toString())
                    .withInt("INTENT_MALL_TYPE", 1)
                    .withInt("type", 23)
                    .withInt("channel", 4)
                    .navigation()
            }
        }
    }

    /**
     * The base activity receives this fixed text as the page title.
     */
    override fun initTitle(): String? {
        return "比价侠"
    }
}
