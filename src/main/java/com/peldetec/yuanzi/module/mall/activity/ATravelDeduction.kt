/*
 * Shows activity products in a two-column grid, fetching each page with a JSON POST and taking the
 * screen title and deduction label from intent extras. The base class drives the flow:
 * getNetworkMethod builds the request for the current page, handleData receives the response, and
 * each row is bound through getItemView and convertItemView. initTitle and every bound row read
 * mTitle and mPriceLabel, which initData fills from the intent. Tapping a product opens the
 * commodity route with its id, and scrolling past the fifth position shows the back-to-top button.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView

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
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean.ProductMapListBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 *    desc   : 旅游活动抵扣
 */
class ATravelDeduction : BaseLoadDataActivity<ShopProductListBean, ProductMapListBean>() {
    /**
     * One span object is reused by every row to mark the string prefix, with both colors taken
     * from the same red resource.
     */
    private lateinit var bss: RoundBackgroundColorSpan
    private var mTitle = ""
    private var mPriceLabel = ""
    override fun initTitle(): String? {
        return mTitle
    }

    override fun initView() {
        super.initView()
        ivBack.setImageResource(R.mipmap.ic_back)
        bss = RoundBackgroundColorSpan(
            ContextCompat.getColor(
                this,
                R.color.color_D22E1B
            ),
            ContextCompat.getColor(this, R.color.color_D22E1B),
            resources.getDimension(R.dimen.qb_px_22).toInt()
        )
        setRecyclerView(
            GridLayoutManager(globalContext(), 2),
            space = 8,
            anim = BaseQuickAdapter.AnimationType.ScaleIn,
            preLoadNumber = 20,
            isEnableRefresh = true
        )
        getAdapter().setOnItemClickListener { adapter, _, i ->
            val bean = adapter.data[i] as ProductMapListBean
            val id = bean.product_id
            ARouter.getInstance()
                .build("/mall/commodity")
                .withInt("id", id)
                .navigation()

        }
        getRv().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Before any child is laid out there is nothing to measure, so the visibility
                // check is skipped.
                val firstChild = recyclerView.getChildAt(0) ?: return
                val firstItem = firstChild.layoutParams as RecyclerView.LayoutParams
                // Uses the adapter position of the topmost visible child: positions 0 to 4 hide
                // the button, while position 6, for example, shows it.
                if (firstItem.viewAdapterPosition < 5) {
                    getIvToTop().setVisibility(View.GONE)
                } else {
                    getIvToTop().setVisibility(View.VISIBLE)
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The !! throws if either extra is absent, so callers must pass both specialAreaName and
        // priceLabel.
        mTitle = intent.getStringExtra("specialAreaName")!!
        mPriceLabel = intent.getStringExtra("priceLabel")!!
    }

    override fun getNetworkMethod(): Observable<BaseResponse<ShopProductListBean>> {
        // The page number comes from the base class, and the same map is reused on every call, so
        // these keys overwrite their earlier values before the whole map is serialized as the
        // body.
        getMap()["pageNo"] = getPage()
        getMap()["pageSize"] = 10
        getMap()["showType"] = 1
        val jsonBody = JSONObject(getMap()).toString()
        val requestBody =
            RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonBody)
        return RetrofitClient.apiService.getActivityProductList(requestBody)
    }

    override fun handleData(data: ShopProductListBean) {
        // A non-empty list updates the total page count, while null or empty shows the empty view;
        // setList still receives the list in both cases.
        if (data.productMapList != null && data.productMapList.size != 0) {
            setTotalPage(data.page.totalPages)
        } else {
            loadEmptyView()
        }
        setList(data.productMapList)
    }

    override fun getItemView(): Int {
        return R.layout.item_commodity_all
    }

    override fun convertItemView(
        helper: BaseViewHolder,
        item: ProductMapListBean
    ) {
        val haoWuJuString = getString(R.string.haowuju)
        // The prefix string comes first, so the span covers only its characters; a three-character
        // prefix, for example, spans indices 0 to 2.
        val word = SpannableString(haoWuJuString + item.product_name)
        word.setSpan(bss, 0, haoWuJuString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The old price is visible only when beforePrice is neither null nor an empty string.
        if (item.beforePrice != null && item.beforePrice != "") {
            helper.setVisible(R.id.tv_price_old, true)
        } else {
            helper.setVisible(R.id.tv_price_old, false)
        }
        // For this screen the deduction block and its label are always shown, and the ticket and
        // price-label views are hidden.
        helper.setVisible(R.id.cl_deduction, true)
            .setVisible(R.id.tv_deduction, true)
            .setGone(R.id.cv_ticket_money, true)
            .setGone(R.id.lb_price, true)
            .setText(R.id.tv_name, word)
            .setText(R.id.tv_price_old, "¥${item.beforePrice}")
            .setText(R.id.tv_price_deduction, item.skuPrice.toString() + "")
            .setText(R.id.tv_deduction, mPriceLabel)
        // Assigning paintFlags replaces all existing flags with strike-through alone, which is why
        // anti-aliasing is switched back on just after.
        helper.getView<TextView>(R.id.tv_price_old).paintFlags =
            Paint.STRIKE_THRU_TEXT_FLAG
        val paint = helper.getView<TextView>(R.id.tv_price_old).paint
        paint.isAntiAlias = true
        // The purchase-limit line appears only when buyNum is positive, with the count inserted
        // into the limited_time_num string.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num_red, true)
                .setText(
                    R.id.tv_limit_num_red,
                    String.format(getString(R.string.limited_time_num, item.buyNum.toString() + ""))
                )
        } else {
            helper.setGone(R.id.tv_limit_num_red, true)
        }
        // The cover image is loaded through the application context into the rounded image view.
        Glide.with(applicationContext)
            .load(item.imgUrl)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
    }
}
