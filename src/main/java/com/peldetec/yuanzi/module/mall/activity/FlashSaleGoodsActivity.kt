/*
 * Lists the products of one flash-sale activity in a paged two-column grid and opens a product
 * page on tap. The activity id and title arrive as intent extras. initTitle reads the title,
 * initData reads activityId before the base class initializes, and getNetworkMethod sends that id
 * with each request. handleData feeds each page back through setList and sets totalPage, and
 * convertItemView builds each cell's tag, image and prices. bss is created in initView, so items
 * must not be bound before initView has run.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.FlashSaleProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

@Route(path = "/shop/Flash_Sale_Goods")
class FlashSaleGoodsActivity : BaseLoadDataActivity<FlashSaleProductBean, FlashSaleProductBean.PageBean.ListBean>() {

    private lateinit var bss: RoundBackgroundColorSpan
    private var mActivityId = ""
    private var titleStr: String? = ""
    private var shareUrl = ""
    override fun initTitle(): String? {
        if (intent?.extras != null) {
            titleStr = intent!!.extras!!.getString("title")
        }
        // The right title view gets a single space; the returned title falls back to an empty
        // string when the extra is missing or empty.
        tvTitleRight.text = " "
        return if (TextUtils.isEmpty(titleStr)) "" else titleStr.toString()
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (intent?.extras != null) {
            // Read before super.initData so mActivityId is already set for anything the base class
            // starts there; a missing extra leaves an empty string.
            mActivityId = intent!!.extras!!.getString("activityId", "")
        }
        super.initData(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        bss = RoundBackgroundColorSpan(
            ContextCompat.getColor(this, R.color.color_D22E1B),
            ContextCompat.getColor(this, R.color.color_D22E1B),
            resources.getDimension(R.dimen.qb_px_24).toInt()
        )
        val androidLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(globalContext(), 2)
        // Item spacing comes from a dimension resource here, not a fixed number.
        val spacing = (resources.getDimension(R.dimen.qb_px_22).toInt())
        setRecyclerView(
            androidLayoutManager,
            false,
            8,
            BaseQuickAdapter.AnimationType.ScaleIn, spacing, true)
        // Opens /mall/commodity with type 11, passing titleStr and a fixed page-type label under
        // the statistics keys for the previous page.
        adapter.setOnItemClickListener { adapter, view, position ->
            val id = (adapter.data[position] as FlashSaleProductBean.PageBean.ListBean)
                .productId
            ARouter.getInstance().build("/mall/commodity").withInt("id", id)
                .withInt("type", 11)
                .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), titleStr)
                .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "活动商品列表").navigation()
        }
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutParams = (recyclerView.getChildAt(0) ?: return)
                    .layoutParams as RecyclerView.LayoutParams
                val viewAdapterPosition = layoutParams.viewAdapterPosition
                // With the top row starting at position 2 the button stays hidden; once the top
                // child is at 3 or later, such as 4, it shows.
                if (viewAdapterPosition < 3) {
                    ivToTop.visibility = View.GONE
                } else {
                    ivToTop.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun getNetworkMethod(): Observable<BaseResponse<FlashSaleProductBean>> {
        // The whole map is serialized, so entries the base class has put there are sent along with
        // activityId and a page size of 10.
        map.put("activityId", mActivityId)
        map.put("pageSize", 10)
        val json = JSONObject(map)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            json.toString()
        )
        return RetrofitClient.apiService.getSeckillProduct(body)
    }

    override fun handleData(data: FlashSaleProductBean) {
        try {

            // A missing page clears the list and shows the empty view only while totalPage is
            // still negative; otherwise it returns and leaves the current list as it is.
            if (data.page == null){
                if (totalPage<0){
                    setList(ArrayList())
                    loadEmptyView()
                }
                return
            }
            // An empty list keeps totalPage unchanged and shows the empty view only while
            // totalPage is negative; a non-empty one takes totalPage from page.pages.
            if (data.page.list == null || data.page.list.size == 0) {
                if (totalPage < 0) {
                    loadEmptyView()
                }
            } else {
                totalPage = data.page.pages
            }
            setList(data.page.list)

        }catch (e:Exception){
            // Any exception while reading the response clears the list and shows the empty view.
            setList(ArrayList())
            loadEmptyView()
        }


    }

    override fun getItemView(): Int {
        return R.layout.item_commodity_flash
    }

    override fun convertItemView(
        helper: BaseViewHolder,
        item: FlashSaleProductBean.PageBean.ListBean
    ) {
        // bss1 is built anew for each bound item, with the same colors and radius as bss.
        val bss1 = RoundBackgroundColorSpan(
            ContextCompat.getColor(this, R.color.color_D22E1B),
            ContextCompat.getColor(this, R.color.color_D22E1B),
            resources.getDimension(R.dimen.qb_px_24).toInt()
        )
        if (!TextUtils.isEmpty(item.productLabelUrl)) {
            // The text is four characters, the two-character tag plus two spaces; bss covers
            // indexes 0 to 2, the tag itself, while bss1 spans the empty range 2 to 2.
            var sP = SpannableString("精品" + "" + "  ")
            sP.setSpan(bss, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            sP.setSpan(bss1, 2, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            helper.setText(R.id.tv_tag, sP)
        } else {
            // Without a label URL, the tag text is set when labelCode is not 1 and cleared otherwise.
            if (item.labelCode != 1) {
                var sP = SpannableString("精品" + "" + "  ")
                sP.setSpan(bss, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                helper.setText(R.id.tv_tag, sP)
            } else {
                helper.setText(R.id.tv_tag, "")
            }
        }
        // Visibility follows the text just set, so a cleared tag is GONE and takes no room.
        if (!TextUtils.isEmpty(helper.getView<TextView>(R.id.tv_tag).text)) {
            helper.getView<TextView>(R.id.tv_tag).visibility = (View.VISIBLE)
        } else {
            helper.getView<TextView>(R.id.tv_tag).visibility = (View.GONE)
        }

        Glide.with(applicationContext)
            .load(item.img)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.name)
        // Strike-through is set on every bind, before the price branch and whichever way it goes.
        helper.getView<TextView>(R.id.tv_original_price).setPaintFlags(helper.getView<TextView>(R.id.tv_original_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        // A discount item hides the original price and shows price minus discountAmount, so 50 and
        // 5 give formatMoney(45).
        if (item.isDiscount() == 1) {
            helper.setGone(R.id.tv_original_price, true)
            helper.setText(R.id.tv_price,formatMoney(item.price - item.discountAmount))
        } else {
            helper.setVisible(R.id.tv_original_price, true)
            if (item.productActivityPrice > 0 && item.productActivityPrice != item.price) { //活动价格和原价不一样
                // For example, a price of 100 with an activity price of 80 shows "¥ 100" struck
                // through and 80 as the price; an activity price of 0, or one equal to price,
                // shows only price.
                helper.setText(
                    R.id.tv_original_price, "¥ " + formatMoney(
                        item.price
                    )
                )
                    .setText(
                        R.id.tv_price,
                        formatMoney(item.productActivityPrice)
                    )
                showDeleteLine(helper)
            } else {
                helper.setText(R.id.tv_original_price, "")
                    .setText(
                        R.id.tv_price,
                        formatMoney(item.price)
                    )
            }
        }

    }

    /**
     * ORs in the strike-through flag and keeps the view's other paint flags; if the flag is
     * already set, the flags stay the same.
     */
    private fun showDeleteLine(helper: BaseViewHolder) {
        val view = helper.getView<TextView>(R.id.tv_original_price)
        view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }


}
