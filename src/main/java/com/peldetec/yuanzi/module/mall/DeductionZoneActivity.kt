/*
 * Shows discounted products in a two-column grid, with a header holding a second grid of up to
 * four recommended discount products. BaseLoadDataActivity drives the paged list: it calls
 * getNetworkMethod to build the request from its shared map, passes each response to handleData,
 * and binds rows through getItemView and convertItemView. initView sets up the grid, the
 * scroll-to-top button and the interstitial query, then builds the header before getRecommendData
 * fills it. Pull-to-refresh reloads both the paged list and the header grid.
 */
package com.peldetec.yuanzi.module.mall

import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.formatAtoshi
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.activity.DeductionRecommActivity
import com.peldetec.yuanzi.module.mall.adapter.DeductionHeadAdapter
import com.peldetec.yuanzi.module.mall.bean.CommodityNew
import com.peldetec.yuanzi.module.mall.bean.DeductionZoneBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.HashMap

@Route(path = "/shop/deduction")
class DeductionZoneActivity : BaseLoadDataActivity<CommodityNew, CommodityNew.ProductBeanX.ListBean>() {

    /**
     * Offset in pixels for the header grid's item decoration: outer edges get the full 20 and
     * inner edges get 5 each, so the gap between the two columns is 10.
     */
    private var space: Int = 20

    /**
     * Created in initHeader and filled by the getRecommendData callback, so initHeader has to run
     * first.
     */
    private lateinit var headerAdapter: DeductionHeadAdapter
    private lateinit var headerView: View
    override fun getLayoutId(): Int {
        return R.layout.activity_deduction
    }

    override fun setStatusBar() {
        //透明状态栏
         transparentStatusBar()
    }

    override fun initView() {
        super.initView()
        findViewById<LinearLayout>(R.id.cl_hint).visibility=View.VISIBLE
        // Opens the route only when CheckLogin.isLogined returns true; otherwise the click does
        // nothing here.
        findViewById<LinearLayout>(R.id.cl_hint).setOnClickListener { if (CheckLogin.isLogined(this)) { ARouter.getInstance().build("/mall/department/dikou").navigation() } }
        setRecyclerView(GridLayoutManager(globalContext(), 2), false, 8, BaseQuickAdapter.AnimationType.ScaleIn, 20, true)
        // Passes the product's productId as id, its mall value as type, and a fixed channel of 3
        // to the commodity page.
        adapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/mall/commodity")
                .withInt("id", (adapter.data[position] as CommodityNew.ProductBeanX.ListBean).product.productId)
                    .withInt("channel",3)
                .withInt("type",(adapter.data[position] as CommodityNew.ProductBeanX.ListBean).product.mall).navigation()
        }
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The first attached child is the topmost visible row, and the header counts as
                // adapter position 0. The button is hidden while that row's position is below 5
                // and shown once the list scrolls past it.
                val it = recyclerView.getChildAt(0)
                if ((it.layoutParams as (RecyclerView.LayoutParams)).viewAdapterPosition < 5) {
                    ivToTop.visibility = View.GONE
                } else {
                    ivToTop.visibility = View.VISIBLE
                }
            }
        })
        // Looks up an interstitial for this screen, using the TYPE_MALL_DKZQ type.
        InterstitialsHelper.queryInterstitials(
            activity = this, type = InterstitialsHelper.TYPE_MALL_DKZQ
        )
        findViewById<ImageView>(R.id.iv_deduction_back).setOnClickListener { finish() }
        initHeader()
        getRecommendData()

    }

    private fun initHeader() {
        headerAdapter = DeductionHeadAdapter()
        // The parent is passed only so the header gets correct layout params; attachToRoot is
        // false because setHeaderView adds it to the list.
        headerView =
            layoutInflater.inflate(R.layout.header_deduction, findViewById<RecyclerView>(R.id.rv).parent as ViewGroup, false)
        adapter.setHeaderView(headerView)

        headerView.findViewById<ConstraintLayout>(R.id.cl_header_deduction).setOnClickListener { navi(DeductionRecommActivity::class.java) }
        headerView.findViewById<RecyclerView>(R.id.top_rv)?.let {
            it.layoutManager = GridLayoutManager(this, 2)
            headerAdapter.setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance()
                    .build("/mall/commodity")
                    .withInt("id", (adapter.data[position] as DeductionZoneBean.DisCountProductList).productId)
                   .withInt("channel",3)
                .withInt("type",(adapter.data[position] as DeductionZoneBean.DisCountProductList).mall).navigation()
            }
            it.adapter = headerAdapter
            // Spaces the two-column header grid so its outer edges get the full space value and
            // its inner edges get a quarter of it.
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // With no data loaded, no offsets are set at all.
                    if (headerAdapter.data.size != 0) {
                        if (headerAdapter.hasHeaderLayout()) {
                            // When headerAdapter has its own header layout, that layout sits at
                            // adapter position 0 and gets no spacing.
                            if (parent.getChildAdapterPosition(view) == 0) {
                                return
                            }
                        }
                        // With a header layout every item shifts by one, so the parity flips. For
                        // example, the left-column item at position 1 (odd) gets left 20 and right
                        // 5, the same as position 0 (even) gets when there is no header layout.
                        if (headerAdapter.hasHeaderLayout()) {
                            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                                outRect.left = space / 4
                                outRect.right = space
                            } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                                outRect.left = space
                                outRect.right = space / 4
                            }
                        } else {
                            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                                outRect.left = space
                                outRect.right = space / 4
                            } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                                outRect.left = space / 4
                                outRect.right = space
                            }
                        }
                        // Top and bottom of every item get 5, which gives 10 between rows.
                        outRect.top = space / 4
                        outRect.bottom = space / 4
                    }
                }
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

    }

    private fun getRecommendData() {
        // Asks for the first page of 4 products only. This list is never paged further.
        val params = HashMap<String, Any>(2)
        params["pageNo"] = 1
        params["pageSize"] = 4
        val json = JSONObject(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        // Registers ShopAppConfig's base URL under the domain name mall, so requests tagged with
        // that domain go there. It is set before every call.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.apiService.listDiscountProduct(body).compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<DeductionZoneBean?>(this) {
                override fun onSuccess(t: DeductionZoneBean?) {
                    t?.let {
                        // A null or empty list hides the header block. Otherwise the block is
                        // shown and its grid data is replaced outright rather than appended to.
                        if (it.disCountProductList == null || it.disCountProductList.isEmpty()) {
                            findViewById<ConstraintLayout>(R.id.cl_header_deduction).visibility = View.GONE
                        } else {
                            findViewById<ConstraintLayout>(R.id.cl_header_deduction).visibility = View.VISIBLE
                            headerAdapter.setNewInstance(it.disCountProductList as MutableList<DeductionZoneBean.DisCountProductList>)
                        }
                    }
                }
            })
    }


    override fun getNetworkMethod(): Observable<BaseResponse<CommodityNew>> {
            // map belongs to the base class and holds its paging fields. The two filters are
            // written again on every call, so each page and each refresh requests only discounted
            // products with status 1.
            map!!["status"]=1
            map!!["isDiscount"]=1
        val obj = JSONObject(map!!)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString())
            return RetrofitClient.apiService.getProductList(body)
    }

    override fun handleData(data: CommodityNew) {
        // The total page count is updated only when the page has items. setList still runs with an
        // empty or null list.
        if (data.product.list != null && data.product.list.size != 0) {
            setTotalPage(data.product.pages)
        }
        setList(data.product.list)
    }


    override fun getItemView(): Int {
        return R.layout.item_commodity_deduction
    }

    override fun convertItemView(helper: BaseViewHolder, item: CommodityNew.ProductBeanX.ListBean) {
        // The shown price is productPrice minus discountAmount; for example, 100 minus 20 is shown
        // as ¥ followed by 80 in formatMoney's format. The unit comes from the first SKU, so
        // skuList is assumed to be non-empty.
        helper.setText(R.id.tv_title, item.product.productName)
            .setText(R.id.tv_original_price, "¥" + formatMoney(item.product.productPrice.toDouble()))
            .setText(R.id.tv_price, "¥" + formatMoney((item.product.productPrice - item.product.discountAmount).toDouble()))
            .setText(R.id.tv_dk_yzb, "+" + formatAtoshi(item.product.discountCount))
            .setText(R.id.tv_unit, "/" + item.skuList[0].sku.skuType)
        // INVISIBLE rather than GONE keeps the space for the struck-out price, so the row layout
        // stays the same either way.
        if (item.product.showDiscount == 1) {
            helper.getView<TextView>(R.id.tv_original_price).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_original_price).visibility = View.INVISIBLE
        }

        // ORing the flag keeps the view's other paint flags. Setting it again on a recycled view
        // has no further effect.
        helper.getView<TextView>(R.id.tv_original_price).paintFlags = helper.getView<TextView>(R.id.tv_original_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Only mall values 1, 2 and 3 show the tag. Any other value removes it from the layout.
        if (item.product.mall == 1||item.product.mall == 2||item.product.mall == 3) {
            helper.setVisible(R.id.tv_title_tag,true)
            helper.setText(R.id.tv_title_tag, "精品")
        } else {
            helper.setGone(R.id.tv_title_tag,true)
        }
        // Loads only the first product image, so productImgs is assumed to hold at least one
        // entry.
        Glide.with(applicationContext).load(item.productImgs[0].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
    }


    /**
     * Each pull reloads both the paged list through refreshData and the header grid through
     * getRecommendData.
     */
    override fun setRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refresh)?.let {
            it.setRefreshHeader(ClassicsHeader(this))
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshData()
                    getRecommendData()
                }
            })
        }
    }

    /**
     * Returns no title; the screen uses its own back button, iv_deduction_back.
     */
    override fun initTitle(): String? {
        return null
    }
}
