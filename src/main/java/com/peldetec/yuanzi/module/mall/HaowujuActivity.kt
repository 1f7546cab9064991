/*
 * Shows a two-column grid of commodities, paged through the base class's getNetworkMethod and
 * handleData pair, under a header that holds a looping product banner. The banner is filled by a
 * separate request in getEarnProduct, which runs once from initData and again on every
 * pull-to-refresh, alongside the grid reload. onSuccess dereferences mViewPager with !!, so
 * initHeader must run before a banner response is handled. Each grid cell is bound in
 * convertItemView, which prefixes the product name with a highlighted label using the bss span
 * created in initData.
 */
package com.peldetec.yuanzi.module.mall

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper
import com.peldetec.yuanzi.module.common.helper.showImageWithText
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.adapter.HwjBannerAdapter
import com.peldetec.yuanzi.module.mall.bean.HaowujuCommodity
import com.peldetec.yuanzi.module.mall.bean.HwjBannerBean
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.viewholder.HwjViewHolder
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_haowuju.*

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class HaowujuActivity : BaseLoadDataActivity<HaowujuCommodity, HaowujuCommodity.ProductBeanX.ListBean>() {
    /**
     * Stays null until initHeader finds the banner inside the inflated header.
     */
    private var mViewPager: BannerViewPager<ArrayList<ShopProductListBean.ProductMapListBean>, BaseViewHolder<ArrayList<ShopProductListBean.ProductMapListBean>>>? = null
    private lateinit var headerView: View
    /**
     * Shared by every bound cell to highlight the label prefix, so initData must assign it before
     * convertItemView first runs.
     */
    private lateinit var bss: RoundBackgroundColorSpan
    /**
     * Its length sets the span range in convertItemView; for the two-character value the span
     * covers indexes 0 to 2.
     */
    private var type = "精品"
    override fun initTitle(): String? {
        return null
    }

    override fun setStatusBar() {
        transparentStatusBar()
    }

    override fun setRefresh() {
        refresh?.setOnRefreshListener {
            refreshData()
            // Pull-to-refresh reloads the grid and reissues the banner request, so both parts stay
            // in step.
            getEarnProduct()
        }
    }

    override fun initView() {
        super.initView()
        // Lays the list out as a grid of two columns.
        setRecyclerView(GridLayoutManager(globalContext(), 2), false, 8, BaseQuickAdapter.AnimationType.ScaleIn, 20, true)
        adapter.setOnItemClickListener { adapter, _, position ->
            MobclickAgent.onEvent(this, "hwj_icon_commodity_click", "精品icon商品点击量")
            (adapter.data[position] as HaowujuCommodity.ProductBeanX.ListBean).apply {
                // The id comes from the clicked item's product; channel 3 and type 11 are passed
                // as fixed values.
                ARouter.getInstance().build("/mall/commodity")
                        .withInt("id", product.productId)
                        .withInt("channel", 3)
                        .withInt("type", 11)
                        .navigation()
            }
        }
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The first attached child is the topmost visible row, so its adapter position
                // shows how far the list has scrolled.
                val childAt = recyclerView.getChildAt(0)
                val position = (childAt.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                // The back-to-top button appears only once position 5 or later is at the top;
                // position 4 keeps it hidden.
                if (position < 5) {
                    iv_to_top.visibility = View.GONE
                } else {
                    iv_to_top.visibility = View.VISIBLE
                }

                // iv_top shows only while adapter position 0, the header, is the first visible
                // row.
                if (position > 0) {
                    iv_top.visibility = View.GONE
                } else {
                    iv_top.visibility = View.VISIBLE
                }

            }
        })
        iv_hwj_back.setOnClickListener {
            finish()
        }
        tv_search.setOnClickListener {
            ARouter.getInstance().build("/mall/search").withString("mallType", "11").navigation()
        }
        InterstitialsHelper.queryInterstitials(this, InterstitialsHelper.TYPE_MALL_HAOWUJU)
        // Runs after setRecyclerView, because the header is attached to the adapter it creates.
        initHeader()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        bss = RoundBackgroundColorSpan(ContextCompat.getColor(this, R.color.color_D22E1B),
                ContextCompat.getColor(this, R.color.color_D22E1B), resources.getDimension(R.dimen.qb_px_24).toInt())

        getEarnProduct()
    }

    private fun initHeader() {
        // Passing the parent gives the header correct layout params, and false keeps it from being
        // attached twice, since setHeaderView adds it.
        headerView = layoutInflater.inflate(R.layout.header_mall_sign, rv.parent as ViewGroup, false)
        adapter.setHeaderView(headerView)
        mViewPager = headerView.findViewById(R.id.product_banner)
        mViewPager?.apply {
            adapter = HwjBannerAdapter(object : HwjViewHolder.BannerClick {
                override fun onBannerClick(position: Int, goodId: Long) {
                    MobclickAgent.onEvent(this@HaowujuActivity.application, "recommend", "精品推荐")
                    ARouter.getInstance().build("/mall/commodity").withInt("id", goodId.toInt()).navigation()
                }

            })
            setPageMargin(resources.getDimensionPixelOffset(R.dimen.dp_7))
            setIndicatorVisibility(View.GONE)
            // Pages advance every 3000 ms; create must come before startLoop.
            setInterval(3000).create()
            startLoop()
            removeDefaultPageTransformer()
        }
    }


    /**
     * 补充精品列表
     */
    private fun getEarnProduct() {
        // The request always asks for the first page of nine items with showType 3, so the banner
        // never pages.
        val params = hashMapOf<String, Any>(
                "pageNo" to 1,
                "pageSize" to 9,
                "showType" to 3
        )
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(params).toString())
        // Maps the "mall" domain name to the shop base URL, so requests tagged with that domain go
        // to this host.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)

        RetrofitClient.apiService.getActivityProductList(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<ShopProductListBean?>(this) {
                    override fun onSuccess(t: ShopProductListBean?) {
                        if (t != null) {
                            // An empty or null list hides the whole product block instead of
                            // showing an empty banner; a null response changes nothing.
                            if (t.productMapList != null && t.productMapList.size != 0) {
                                findViewById<ConstraintLayout>(R.id.cl_product)?.visibility = View.VISIBLE
                                // Passes the list and the value 3 to HwjBannerBean, and the banner
                                // shows the pages it returns.
                                mViewPager!!.refreshData(HwjBannerBean().getInviteBannerData(t.productMapList as ArrayList<ShopProductListBean.ProductMapListBean>, 3))
                            } else {
                                findViewById<ConstraintLayout>(R.id.cl_product)?.visibility = View.GONE
                            }
                        }
                    }

                })
    }

    override fun getNetworkMethod(): Observable<BaseResponse<HaowujuCommodity>> {
        // Serialises the base class's map of paging parameters as the JSON body, so each page
        // request carries its current values.
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(map).toString())
        return RetrofitClient.apiService.getHaowujuCommodities(requestBody)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_haowuju
    }

    override fun getItemView(): Int {
        return R.layout.item_commodity_hwj
    }

    override fun convertItemView(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: HaowujuCommodity.ProductBeanX.ListBean) {
        // Only the first image is loaded, so each item needs at least one entry in productImgs.
        Glide.with(applicationContext).load(item.productImgs[0].productImg)
                .into(helper.getView(R.id.iv_cover) as XCRoundRectImageView)
        helper.setText(R.id.tv_price, item.product.productPrice)
                .setText(R.id.tv_original_price, "/" + item.skuList?.get(0)?.sku?.skuType)
        type = "精品"
        val str = type + "${item.product.productName}"
        val sp = SpannableString(str).apply {
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end is also highlighted.
            setSpan(bss, 0, type.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        helper.setText(R.id.tv_name, sp)
        // A positive buyNum shows the limit text and clears tv_sale_num. Otherwise the
        // limit view is hidden and the sale count, or an empty string, is shown.
        if (item.product.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true)
                    .setText(R.id.tv_limit_num, String.format(getString(R.string.limited_time_num, item.product.buyNum.toString())))
            helper.setText(R.id.tv_sale_num, "")
        } else {
            helper.setGone(R.id.tv_limit_num, true)
            if (!TextUtils.isEmpty(item.product.saleNum)) {
                helper.setText(R.id.tv_sale_num, String.format(getString(R.string.sold_num, item.product.saleNum)))
            } else {
                helper.setText(R.id.tv_sale_num, "")
            }
        }
        // A label URL switches to a version of the text with a space after the prefix, and
        // showImageWithText places the image over indexes type.length to type.length + 1, which is
        // 2 to 3 for the two-character prefix.
        if (null != item.product.productLabelUrl) {
            val str = type + " ${item.product.productName}"
            val sp = SpannableString(str).apply {
                setSpan(bss, 0, type.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            showImageWithText(sp, item.product.productLabelUrl, type.length, type.length + 1, helper.getView(R.id.tv_name), R.dimen.sp_16)
        } else {
            // With no label URL, the plain highlighted text is set again, just as it was set
            // above.
            helper.setText(R.id.tv_name, sp)
        }
    }

    override fun handleData(data: HaowujuCommodity) {
        data.run {
            // An empty page shows the empty view; setList still runs, so the old rows are replaced
            // by the empty list.
            if (product.list.size == 0) {
                loadEmptyView()

            } else {
                // The page count is passed to the base class, which uses it to decide whether more
                // pages can load.
                setTotalPage(product.pages)
            }
            setList(product.list)
        }
    }

}
