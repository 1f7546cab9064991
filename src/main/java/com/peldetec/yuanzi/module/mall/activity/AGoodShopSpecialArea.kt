/*
 * Shows a paged two-column grid of products for one special area, and each tapped product opens
 * the commodity route. initData reads the area name and id from the intent before calling
 * super.initData. getNetworkMethod then posts the page number, a page size of 20 and that id as a
 * JSON body. handleData passes the total page count and the product list back to the base class,
 * and convertItemView binds each product row. A scroll listener shows or hides the back-to-top
 * icon depending on how far down the list is.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopSpecialBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_good_shop_special_area.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class AGoodShopSpecialArea : BaseLoadDataActivity<ShopSpecialBean, ShopSpecialBean.ProductMapListBean>() {
    private lateinit var ss : SpannableString     //记录tvname样式
    /**
     * Prefix placed before every product name; its length sets where the badge span ends in
     * convertItemView.
     */
    private var mType:String = "精品"
    private var mTitle : String = ""
    /**
     * Stays 0 if the intent has no "specialAreaId"; every page request sends it as the area
     * filter.
     */
    private var mSpecialAreaId : Int = 0
    /**
     * Built once in initView and shared by all rows as the badge style over the mType prefix.
     */
    private lateinit var bss : RoundBackgroundColorSpan
    override fun initTitle(): String? {
        return null
    }

    override fun setStatusBar() {
        transparentStatusBar()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_good_shop_special_area
    }

    override fun initView() {
        super.initView()
        // Created before the grid is set up, since convertItemView applies it to every bound row.
        bss = RoundBackgroundColorSpan(
                ContextCompat.getColor(this, R.color.color_D22E1B),
                ContextCompat.getColor(this, R.color.color_D22E1B),
                resources.getDimension(R.dimen.qb_px_24).toInt())
        // preLoadNumber of 20 equals the pageSize sent in getNetworkMethod.
        setRecyclerView(GridLayoutManager(globalContext(), 2), space = 8, anim = BaseQuickAdapter.AnimationType.ScaleIn, preLoadNumber = 20, isEnableRefresh = true)
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as ShopSpecialBean.ProductMapListBean
            // Navigates by the tapped item's productId.
            ARouter.getInstance().build("/mall/commodity").withInt("id", item.product.productId).navigation()
        }
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // An empty list has no first child, so there is nothing to check.
                val firstChild = recyclerView.getChildAt(0) ?: return
                val layoutParams = firstChild.layoutParams as RecyclerView.LayoutParams
                val position = layoutParams.viewAdapterPosition
                // The first visible child's adapter position decides: positions 0 to 4 hide the
                // icon, 5 or more show it.
                if (position < 5) {
                    iv_to_top.visibility = View.GONE
                } else {
                    iv_to_top.visibility = View.VISIBLE
                }
            }
        })
        //返回
        iv_back_zhuanqu.setOnClickListener {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The !! throws if the intent lacks "specialAreaName"; name and id are read before
        // super.initData so they are set before anything it starts.
        mTitle = intent.getStringExtra("specialAreaName")!!
        mSpecialAreaId = intent.getIntExtra("specialAreaId", 0)
        tv_title_zhuanqu.text = mTitle
        super.initData(savedInstanceState)
    }

    override fun getNetworkMethod(): Observable<BaseResponse<ShopSpecialBean>> {
        // Cleared first so each request carries only these three keys for the current page.
        map.clear()
        map.put("pageNo", page)
        map.put("pageSize", 20)
        map.put("specialAreatId", mSpecialAreaId)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val jsonObject = JSONObject(map)
        // Concatenating with "" yields the JSON text, such as
        // {"pageNo":1,"pageSize":20,"specialAreatId":3}.
        val requestBody = RequestBody.create(mediaType, "" + jsonObject)
        return RetrofitClient.apiService.selectShopSpecial(requestBody)
    }

    override fun handleData(data: ShopSpecialBean) {
        // A reported total of 0 leaves the earlier totalPage value in place.
        if (data.page.totalPages != 0)
            totalPage = data.page.totalPages
        // The !! throws if the response has no productMapList.
        setList(data.productMapList!!)
    }

    override fun getItemView(): Int = R.layout.item_commodity_all

    override fun convertItemView(helper: BaseViewHolder, item: ShopSpecialBean.ProductMapListBean) {
        // Only the first image is shown; with no images the cover is cleared.
        if (item.productImgs != null && item.productImgs.size > 0) {
            Glide.with(this)
                    .load(item.productImgs[0].productImg)
                    .into(helper.getView<View>(R.id.iv_cover) as XCRoundRectImageView)
        } else {
            Glide.with(this).clear(helper.getView<View>(R.id.iv_cover))
        }
        if (item.product != null) {
            // Coupon and sold-count views are hidden and the original price blanked, so each row
            // shows only the price.
            helper.setGone(R.id.cv_ticket_money, true)
                    .setGone(R.id.tv_ticket_money, true)
                    .setGone(R.id.tv_sold_num, true)
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_original_price, "")
                    .setText(R.id.tv_price, formatMoney(item.product.productPrice))
            ss = SpannableString(mType + item.product.productName)
            // The span covers only the prefix: with "精品" and the name "Tea", it covers indices 0
            // to 2 of "精品Tea".
            ss.setSpan(bss, 0, mType.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            helper.setText(R.id.tv_name, ss)

            // A positive buyNum shows the limited-count text built from the limited_time_num
            // string; zero or less hides it.
            if(item.buyNum > 0){
                helper.setVisible(R.id.tv_limit_num,true)
                        .setText(R.id.tv_limit_num,String.format(getString(R.string.limited_time_num,item.buyNum.toString())))
            }else{
                helper.setGone(R.id.tv_limit_num,true)
            }
        }
    }

}
