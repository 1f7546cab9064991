/*
 * Shows a paged two-column grid of discounted products and opens a product page when one is
 * tapped. The base activity drives the loading. getNetworkMethod builds the POST body for each
 * page, and handleData hands the result to setList and sets totalPage. convertItemView fills each
 * cell from a DisCountProductList. initView wires the back button, the grid, item clicks, and a
 * scroll listener that shows or hides ivToTop.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.formatAtoshi
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.DeductionZoneBean
import com.peldetec.yuanzi.module.mall.bean.DeductionZoneBean.DisCountProductList
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import io.reactivex.Observable

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class DeductionRecommActivity : BaseLoadDataActivity<DeductionZoneBean, DisCountProductList>() {
    override fun initTitle(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_deduction
    }

    override fun setStatusBar() {
        transparentStatusBar()
    }


    override fun initView() {
        super.initView()
        val ivTitle = findViewById<ImageView>(R.id.iv_title)
        ivTitle.setImageResource(R.mipmap.ic_title_deduction_recomm)
        val ivDeductionBack = findViewById<ImageView>(R.id.iv_deduction_back)
        ivDeductionBack.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }

        })
        // Two items per row; the scroll threshold below counts adapter positions, not rows.
        val gridLayout = GridLayoutManager(globalContext(), 2)
        setRecyclerView(
            gridLayout,
            false,
            8,
            BaseQuickAdapter.AnimationType.ScaleIn,
            20,true)

        // Each tap reads productId and mall from the tapped item and opens /mall/commodity with
        // channel 3, passing mall on as the type extra.
        adapter.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val id = (adapter.data[position] as DisCountProductList).productId
                val mall = (adapter.data[position] as DisCountProductList).mall
                val postcard = ARouter.getInstance().build("/mall/commodity")
                    .withInt("id", id).withInt("channel", 3)
                postcard.withInt("type",mall).navigation()

            }

        })
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // getChildAt(0) is the first laid-out child, so the listener returns early while
                // the list has no children.
                val layoutParams = (recyclerView.getChildAt(0) ?: return)
                    .layoutParams as RecyclerView.LayoutParams
                val viewAdapterPosition = layoutParams.viewAdapterPosition
                // The button appears once the top child is at adapter position 5 or later: a top
                // row starting at position 4 still hides it, and one starting at 6 shows it.
                if (viewAdapterPosition < 5) {
                    ivToTop.visibility = View.GONE
                } else {
                    ivToTop.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun getNetworkMethod(): Observable<BaseResponse<DeductionZoneBean>> {
        // page is sent as pageNo with a fixed page size of 10; the whole map is serialized, so any
        // other entries in it go into the body too.
        map.put("pageNo", page)
        map.put("pageSize", 10)
        val json = JSONObject(map)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            json.toString()
        )
        // Maps the "mall" domain name to ShopAppConfig's base URL before each request, so
        // RetrofitUrlManager routes calls tagged with that domain there.
        RetrofitUrlManager.getInstance().putDomain("mall",ShopAppConfig().baseUrl)
        return RetrofitClient.apiService.listDiscountProduct(body)
    }
    override fun handleData(data: DeductionZoneBean) {
        // A null or empty list shows the empty view and leaves totalPage as it was; setList still
        // runs with that list afterwards.
        if (data.disCountProductList==null || data.disCountProductList.isEmpty())
        {
            loadEmptyView()
        }else{
            totalPage = data.page.totalPages
        }
        setList(data.disCountProductList)
    }

    override fun getItemView(): Int {
        return R.layout.item_commodity_deduction
    }

    override fun convertItemView(helper: BaseViewHolder, item: DisCountProductList) {

        // The shown price is productPrice minus discountAmount, so 100 and 20 give
        // formatMoney(80); discountCount is formatted by formatAtoshi behind a plus sign.
        helper.setText(R.id.tv_title, item.productName)
            .setText(R.id.tv_original_price,"¥" + formatMoney(item.productPrice))
            .setText(R.id.tv_price, "¥" + formatMoney(item.productPrice?.minus(item.discountAmount)))
            .setText(R.id.tv_dk_yzb, "+" + formatAtoshi(item.discountCount))
            .setText(R.id.tv_unit, "/"+item.skuType)
        val showDiscount = item.showDiscount
        // INVISIBLE rather than GONE keeps the original price's space, so cells line up whether or
        // not it is shown.
        if (showDiscount!=null&&showDiscount == 1){
            helper.getView<TextView>(R.id.tv_original_price).visibility = View.VISIBLE
        }else{
            helper.getView<TextView>(R.id.tv_original_price).visibility = View.INVISIBLE
        }
        // OR keeps the view's other paint flags and adds strike-through.
        helper.getView<TextView>(R.id.tv_original_price).paintFlags = helper.getView<TextView>(R.id.tv_original_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val  mall=item.mall
        // Only mall values 1, 2 and 3 show the tag; any other value removes it from the layout.
        if (mall==1||mall==2||mall==3){
            helper.setVisible(R.id.tv_title_tag,true)
            helper.setText(R.id.tv_title_tag,"精品")
        }else{
            helper.setGone(R.id.tv_title_tag,true)
        }
        // Images load against the application context, not the activity.
        Glide.with(
            applicationContext
        ).load(item.productImg).into(
            helper.getView<XCRoundRectImageView>(R.id.iv_cover)
        )

    }
}
