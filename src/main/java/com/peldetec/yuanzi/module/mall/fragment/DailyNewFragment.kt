/*
 * Shows a paged, pull-to-refresh list of shops, each row previewing up to two of the shop's
 * products, built on the loading flow of BaseLoadDataFragment. The base class drives paging:
 * getNetworkMethod builds the request for the current page, handleData passes the response back
 * through setTotalPage and setList, and convertItemView binds each shop row. initView must run
 * first, because it creates the shared title span used in binding and wires up the list, the child
 * click routing and the scroll listener. That listener toggles a back-to-top button and a header
 * background based on how far the list has moved.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.ShopActivity
import com.peldetec.yuanzi.module.mall.bean.RecommendProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_good_shop.*
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 描述:每日上新店铺列表界面
 */
class DailyNewFragment : BaseLoadDataFragment<RecommendProductBean, RecommendProductBean.ShopListProductBean>() {
    /**
     * Running sum of vertical scroll deltas, reset to 0 whenever the list is back at its top and
     * compared against 100 to decide whether the header background shows.
     */
    private var rvScrolledDy = 0

    override fun initView() {
        super.initView()
        MobclickAgent.onEvent(activity, "daily_update_click", "点击每日上新")
        // Paging starts at 1, and this value is sent as pageNo in getNetworkMethod.
        page = 1
        // One span instance is created here and reused for every product title in convertItemView,
        // so it must exist before the first row is bound; because it is lateinit, binding earlier
        // would throw.
        bss =
            RoundBackgroundColorSpan(
                getColor(R.color.color_D22E1B),
                getColor(R.color.color_D22E1B),
                requireActivity().resources.getDimension(R.dimen.qb_px_22).toInt()
            )

        // A grid with one column lays rows out as a single vertical list.
        setRecyclerView(
            GridLayoutManager(globalContext(), 1),
            preLoadNumber = 8,
            anim = BaseQuickAdapter.AnimationType.ScaleIn,
            isEnableRefresh = true
        )
        // Only views registered here reach the child click listener below, so any new clickable
        // view in the row must be added here too.
        adapter.addChildClickViewIds(
            R.id.tv_shop_more, R.id.iv_shop_log, R.id.tv_shop_name, R.id.cl_left, R.id.cl_right
        )
        // cl_left and cl_right open the shop's first and second product, and the size checks
        // ignore the tap when there are too few products; for a shop with one product, taps on
        // cl_right do nothing. The shop name, logo and more link open ShopActivity with the shop
        // id and name.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as RecommendProductBean.ShopListProductBean
            when (view.id) {
                R.id.cl_left -> {
                    if (bean.list.size > 0) {
                        jumpIntoCommodity(bean.list[0].productId)
                    }
                }
                R.id.cl_right -> {
                    if (bean.list.size > 1) {
                        jumpIntoCommodity(bean.list[1].productId)
                    }
                }
                R.id.tv_shop_more, R.id.iv_shop_log, R.id.tv_shop_name -> {
                    MobclickAgent.onEvent(activity, "shop_enter_click", "${bean.shopId}_${bean.shopName}")
                    startActivity(
                        Intent(activity, ShopActivity::class.java)
                            .putExtra("shopId", bean.shopId)
                            .putExtra("shopName", bean.shopName)
                            .putExtra("shop_source", "每日上新")
                    )
                }
            }
        }

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With no child attached there is nothing to measure, so the listener returns
                // early.
                val childAt: View = recyclerView.getChildAt(0) ?: return
                val layoutParams =
                    childAt.layoutParams as RecyclerView.LayoutParams
                val viewAdapterPosition: Int = layoutParams.viewAdapterPosition
                // An offset of 0 means the list is at its very top, which clears any drift in the
                // summed deltas; otherwise dy is added, so scrolling down 60 and then 50 pixels
                // gives 110 and hides the header background.
                rvScrolledDy = if (rv.computeVerticalScrollOffset() == 0) 0
                else rvScrolledDy + dy
                // The back-to-top button appears once the first visible row is at adapter position
                // 2 or later.
                if (viewAdapterPosition < 2) {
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
    }

    /**
     * Logs the tap, then routes to the commodity screen with the product id as the int extra "id".
     */
    private fun jumpIntoCommodity(productId: Int) {
        MobclickAgent.onEvent(activity, "commodity_enter_click", "商品ID_$productId")
        ARouter.getInstance().build("/mall/commodity")
            .withInt("id", productId).navigation()
    }

    override fun getContentViewLayoutId(): Int = R.layout.fragment_good_shop

    override fun getItemView(): Int = R.layout.item_daily_new

    /**
     * The map is cleared and refilled on each call, so the JSON body always carries the current
     * page and a page size of 10. The "mall" domain is registered with the URL manager before the
     * call so the request goes to the configured base URL.
     */
    override fun getNetworkMethod(): Observable<BaseResponse<RecommendProductBean>> {
        map.clear()
        map["pageNo"] = page
        map["pageSize"] = 10
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        val mediaType =
            MediaType.parse("application/json; charset=utf-8")
        val body =
            RequestBody.create(
                mediaType,
                JSONObject(map).toString()
            )
        return RetrofitClient.apiService.everyDayNewProductShopList(body)
    }

    /**
     * A totalPages of 0 shows the empty view and leaves the list untouched; otherwise the page
     * count goes to the base class before the shop rows are set.
     */
    override fun handleData(data: RecommendProductBean) {
        if (data.page.totalPages == 0) {
            loadEmptyView()
            return
        }
        setTotalPage(data.page.totalPages)
        setList(data.shopListProduct)
    }

    private lateinit var bss: RoundBackgroundColorSpan

    @SuppressLint("SetTextI18n")
    override fun convertItemView(
        helper: BaseViewHolder,
        item: RecommendProductBean.ShopListProductBean
    ) {
        // Each branch matches when its test equals the boolean subject. For a position of 0 or
        // more, backgrounds therefore cycle purple, green, coffee by position modulo 3, so
        // position 4 gives green. At position -1 both the subject and the first test are false, so
        // that branch matches.
        when (helper.layoutPosition > -1) {
            helper.layoutPosition % 3 == 1 -> {
                helper.setBackgroundResource(R.id.iv_bg, R.drawable.bg_gradient_green)
            }
            helper.layoutPosition % 3 == 2 -> {
                helper.setBackgroundResource(R.id.iv_bg, R.drawable.bg_gradient_coffee)
            }
            else -> {
                helper.setBackgroundResource(R.id.iv_bg, R.drawable.bg_gradient_purple)
            }
        }

        helper.setText(R.id.tv_shop_name, item.shopName)
        Glide.with(context!!).load(item.shopLogo)
            .into(helper.getView<CircleImageView>(R.id.iv_shop_log))

        // A shop with no products hides both product cards and binds nothing more.
        if (item.list == null || item.list.size == 0) {
            helper.setVisible(R.id.cl_left, false)
                .setVisible(R.id.cl_right, false)
            return
        }

        // The prefix string is placed before the product name, and the span covers exactly its
        // characters, so only the prefix gets the rounded background.
        val haoWuJuString = getString(R.string.haowuju)
        val productBean1 = item.list[0]
        val builder =
            SpannableString(haoWuJuString + productBean1.productName)
        builder.setSpan(
            bss,
            0,
            haoWuJuString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        helper.setVisible(R.id.cl_left, true)
            .setText(R.id.tv_name, builder)
        Glide.with(context!!).load(productBean1.productImg)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
        // Coupon and sold-count views are always hidden in this list.
        helper.setGone(R.id.cv_ticket_money, true)
            .setGone(R.id.tv_ticket_money, true)
            .setGone(R.id.tv_sold_num, true)
            .setText(R.id.lb_price, "¥ ")
            .setText(R.id.tv_price, formatMoney(productBean1.productPrice.toString() ?: "0"))
        // A positive buyNum shows the limited-quantity label; otherwise the label is hidden so a
        // recycled row does not keep an earlier value.
        if (productBean1.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true).setText(
                R.id.tv_limit_num, String.format(
                    getString(R.string.limited_time_num, productBean1.buyNum.toString())
                )
            )
        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }
        // With exactly one product, the right card is hidden and binding stops before index 1 is
        // read.
        if (item.list.size == 1) {
            helper.setVisible(R.id.cl_right, false)
            return
        }

        // The second product is bound the same way, using the views with the 1 suffix.
        val productBean2 = item.list[1]
        val builder1 =
            SpannableString(haoWuJuString + productBean2.productName)
        builder1.setSpan(
            bss,
            0,
            haoWuJuString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        helper.setVisible(R.id.cl_right, true)
            .setText(R.id.tv_name1, builder1)
        Glide.with(context!!).load(productBean2.productImg)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover1))
        helper.setGone(R.id.cv_ticket_money1, true)
            .setGone(R.id.tv_ticket_money1, true)
            .setGone(R.id.tv_sold_num1, true)
            .setText(R.id.lb_price1, "¥ ")
            .setText(R.id.tv_price1, formatMoney(productBean2.productPrice.toString() ?: "0"))
        if (productBean2.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num1, true).setText(
                R.id.tv_limit_num1, String.format(
                    getString(R.string.limited_time_num, productBean2.buyNum.toString())
                )
            )
        } else {
            helper.setGone(R.id.tv_limit_num1, true)
        }
    }

    /**
     * Pulling to refresh calls refreshData from the base class.
     */
    override fun setRefresh() {
        refresh.setOnRefreshListener { refreshData() }
    }
}
