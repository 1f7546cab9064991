/*
 * Shows a paged list of products that can be bought with one coupon, scoped to the zone and coupon
 * ids passed in the launching intent. initData reads those extras before the base class setup
 * runs, and initView adds a header showing the coupon name and time. getNetworkMethod posts each
 * page request as a JSON body, and handleData hands the returned rows to the adapter, where
 * convertItemView renders each one. A refresh clears mList so that page accumulation starts over.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.CouponProduct
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 优惠券专区
 */
class ACouponSpecial : BaseLoadDataActivity<CouponProduct, CouponProduct.DataBean.ListBean>() {
    /**
     * Only pages after the first are added here; the first page's list goes straight to setList.
     * Cleared in setRefresh.
     */
    private var mList = ArrayList<CouponProduct.DataBean.ListBean>(20)
    private var mCouponName: String? = null
    private var mTime: String? = null
    private var mZoneId = 0
    //优惠券类型，为 2 时不显示头部
    private var couponType = 0
    private lateinit var ss: SpannableString
    private lateinit var bss: RoundBackgroundColorSpan
    private lateinit var headerView: View
    private var couponId: Long = 0
    /**
     * Holds the single zone id from the intent and is sent as the zoneIds array in every request.
     */
    private val mZoneIdList: ArrayList<Int> = arrayListOf()
    override fun initTitle(): String? = getString(R.string.coupon_area)

    /**
     * The extras are read before super.initData so the fields are set before the base setup runs;
     * a missing zoneId or couponId falls back to 0.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mCouponName = intent.getStringExtra("couponName")
        mTime = intent.getStringExtra("time")
        mZoneId = intent.getIntExtra("zoneId", 0)
        couponId = intent.getLongExtra("couponId", 0)
        couponType = intent.getIntExtra("couponType", 0)
        mZoneIdList.add(mZoneId)
        super.initData(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // Built once here and reused by every row's label in convertItemView.
        bss = RoundBackgroundColorSpan(
            ContextCompat.getColor(this, R.color.color_D22E1B),
            ContextCompat.getColor(this, R.color.color_D22E1B),
            resources.getDimension(R.dimen.qb_px_22).toInt()
        )
        ivBack.setImageResource(R.mipmap.ic_back)
        setRefreshEnable(true)
        ivToTop.setOnClickListener { recyclerView.scrollToPosition(0) }
        recyclerView.addOnScrollListener(@SuppressLint("RestrictedApi") object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var llmPosition: Int
                // Takes the first attached child and reads its adapter position; the back-to-top
                // button shows only from position 3 onward.
                val firstVisibleItem: View = recyclerView.getChildAt(0)
                val params = firstVisibleItem.layoutParams as RecyclerView.LayoutParams
                llmPosition = params.viewAdapterPosition
                if (llmPosition < 3) {
                    ivToTop.visibility = View.GONE
                } else {
                    ivToTop.visibility = View.VISIBLE
                }
            }
        })
        // The product id is narrowed to Int for the route, and channel 9 is passed with it.
        adapter.setOnItemClickListener { adapter, _, i ->
            val productId =
                (adapter.data[i] as CouponProduct.DataBean.ListBean).productId
            //跳转商品详情
            ARouter.getInstance().build("/mall/commodity")
                .withInt("id", productId.toInt())
                .withInt("channel", 9)
                .navigation()
        }

        // Inflated against the list's parent for layout params but not attached, because
        // setHeaderView adds it to the adapter.
        headerView =
            layoutInflater.inflate(R.layout.header_coupont_area, recyclerView.parent as ViewGroup, false)
        adapter.setHeaderView(headerView)
        //根据优惠券类型显示/隐藏 headerView
        headerView.visibility = if(couponType==2) View.GONE else View.VISIBLE
        headerView.findViewById<TextView>(R.id.tv_coupon_price)?.text = mCouponName
        headerView.findViewById<TextView>(R.id.tv_activity_time)?.text = mTime
    }

    override fun getNetworkMethod(): Observable<BaseResponse<CouponProduct>> {
        // Clearing first keeps keys from an earlier request out of this one; each page asks for 10
        // rows.
        map.clear()
        map["pageNum"] = page
        map["pageSize"] = 10
        map["zoneIds"] = mZoneIdList
        map["couponId"] = couponId
        // Registers the "mall" domain base URL before the Retrofit call is built.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
        // JSONObject serialises the map, so page 2 of zone 5 gives pageNum 2, pageSize 10, zoneIds
        // [5] and the couponId.
        val requestBody = RequestBody.create(JSON, JSONObject(map).toString())
        return RetrofitClient.apiService.getCouponProduct(
            PrefTool.getString(
                "token"
            ), requestBody
        )
    }

    override fun handleData(data: CouponProduct) {
        val dataBean = data.data
        // A null body shows the empty view and stops; an empty list shows it too, but still sets
        // totalPage and the empty list.
        if (dataBean == null || dataBean.list.isEmpty()) loadEmptyView()
        if (dataBean == null) return
        // totalPage comes from the server's page count for the base class's paging.
        totalPage = dataBean.pages
        setList(if (page == 1) {
            dataBean.list
        } else {
            mList.addAll(dataBean.list)
            mList
        })
    }

    override fun getItemView(): Int = R.layout.item_coupont_area

    override fun convertItemView(helper: BaseViewHolder, item: CouponProduct.DataBean.ListBean) {
        ss = SpannableString("精品" + item.productName)
        // The span covers indices 0 to 2 of the label, the prefix before the product name.
        ss.setSpan(bss, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The shown price is the product price minus the coupon amount, so a price of 99 with an
        // amount of 10 shows 89 after formatMoney.
        helper.setText(R.id.tv_name, ss)
            .setText(R.id.tv_price, (item.productPrice - item.amount).formatMoney())
            .setText(R.id.tv_coupon_num, item.amount.toString())
            .setText(R.id.tv_original_price, "¥${item.productPrice.formatMoney()}")
        Glide.with(this)
            .load(item.productLogo)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
    }

    /**
     * The accumulated pages are dropped before the base refresh reloads from the first page.
     */
    override fun setRefresh() {
        mList.clear()
        super.setRefresh()
    }

}
