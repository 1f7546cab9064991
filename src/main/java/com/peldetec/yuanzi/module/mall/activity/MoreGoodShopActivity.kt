/*
 * Shows a paged, pull-to-refresh list of shops from a remote endpoint, each row with the shop's
 * logo, name, follower count and up to three product images. The overrides supply the request for
 * the current page (getNetworkMethod), take in the response (handleData) and bind each row
 * (convertItemView) for BaseLoadDataActivity. Taps on a row's shop views open ShopActivity, and
 * taps on product images route to "/mall/commodity", each after logging an analytics event. A
 * scroll listener keeps a running vertical offset that toggles the header background and the
 * back-to-top button.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.RecommendProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_more_good_shop.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 超多人关注店铺
 */
class MoreGoodShopActivity : BaseLoadDataActivity<RecommendProductBean, RecommendProductBean.ShopListProductBean>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_more_good_shop
    }

    override fun setStatusBar() {
        transparentStatusBar()
    }

    /**
     * Running sum of dy from scroll events, reset to 0 whenever the list is back at its top;
     * values under 100 keep the header background visible.
     */
    private var rvScrolledDy=0
    override fun initView() {
        super.initView()
        // A grid with a span count of 1, so rows stack as a single column.
        setRecyclerView(GridLayoutManager(globalContext(),1),false,8, BaseQuickAdapter.AnimationType.ScaleIn,0, true)
        // Only clicks on these registered child views reach the item child click listener below.
        getAdapter()
            .addChildClickViewIds(
                R.id.tv_shop_more,
                R.id.iv_shop_log,
                R.id.tv_shop_name,
                R.id.iv_1, R.id.iv_2, R.id.iv_3
            )
        getAdapter().setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The tapped row's data is read from the adapter at position i and cast to the row
                // type this activity binds.
                val list = ((adapter.data[i]) as RecommendProductBean.ShopListProductBean).list
                val shopId=((adapter.data[i]) as RecommendProductBean.ShopListProductBean).shopId
                val shopName=((adapter.data[i]) as RecommendProductBean.ShopListProductBean).shopName
                when (view.id) {
                    // iv_1, iv_2 and iv_3 map to list[0], list[1] and list[2]. convertItemView
                    // only makes iv_n visible when the list has at least n entries, which keeps
                    // these indexes in range for visible images.
                    R.id.iv_1 -> {
                      jumpIntoCommodity((list[0]).productId)
                    }
                    R.id.iv_2 -> {
                        jumpIntoCommodity((list[1]).productId)
                    }
                    R.id.iv_3 -> {
                        jumpIntoCommodity((list[2]).productId)
                    }
                    // All three shop views share one action: log the shop id and name, then open
                    // ShopActivity with the id, name and a source label.
                    R.id.tv_shop_more,R.id.iv_shop_log,R.id.tv_shop_name->{
                        MobclickAgent.onEvent(this@MoreGoodShopActivity,"shop_enter_click","${shopId}_${shopName}")
                        startActivity(Intent(this@MoreGoodShopActivity, ShopActivity::class.java)
                            .putExtra("shopId",shopId)
                            .putExtra("shopName",shopName)
                            .putExtra("shop_source","超多人关注店铺"))
                    }
                }
            }
        })
        rv.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The first attached child is null when nothing is laid out, so the listener stops
                // there.
                val chaildAt=recyclerView.getChildAt(0) ?: return
                val params = chaildAt.layoutParams as RecyclerView.LayoutParams
                // 获取某一个具体的 item 在适配器中的位置
                val adapterPosition = params.viewAdapterPosition
                // Resetting at offset 0 stops the sum from drifting. For example, scrolls of +60
                // and +50 give 110 and hide the header, and returning to the top sets it back to
                // 0.
                rvScrolledDy = if (rv.computeVerticalScrollOffset()==0)0 else rvScrolledDy + dy
                // The back-to-top button appears once the first attached row has adapter position
                // 2 or more.
                if (adapterPosition<2)iv_to_top.visibility=View.GONE else iv_to_top.visibility=View.VISIBLE
                if (rvScrolledDy<100)iv_header_bg.visibility=View.VISIBLE else iv_header_bg.visibility=View.GONE
            }
        })
        iv_to_top.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                rv.scrollToPosition(0)
            }
        })
        iv_good_shop_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }
    //跳转到商品
    private fun jumpIntoCommodity(productId:Int){
        // The event label is a fixed prefix followed by the product id, for example "商品ID_42".
        MobclickAgent.onEvent(this,"commodity_enter_click","商品ID_$productId")
        ARouter.getInstance()
            .build("/mall/commodity")
            .withInt("id", productId)
            .navigation()
    }
    override fun getNetworkMethod(): Observable<BaseResponse<RecommendProductBean>> {
        // The map is cleared on each call so keys from an earlier request never carry over. On
        // page 1 the body holds pageNo=1, pageSize=10 and sortType_PageSize=3 as JSON.
        getMap().clear()
        getMap()["pageNo"]=getPage()
        getMap()["pageSize"]=10
        getMap()["sortType_PageSize"]=3
        val JSON = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(
            JSON, JSONObject(getMap()).toString()
        )
        return RetrofitClient.apiService.supperAttentionShopList(body)
    }

    override fun handleData(data: RecommendProductBean) {
        // With zero total pages the method returns before setTotalPage and setList, so the adapter
        // keeps whatever it already showed.
        if(data.page.totalPages==0){
            return
        }
        setTotalPage(data.page.totalPages)
        setList(data.shopListProduct)
    }

    override fun getItemView(): Int {
        return R.layout.item_recommend
    }

    override fun convertItemView(helper: BaseViewHolder, item: RecommendProductBean.ShopListProductBean) {
        // The shared item_recommend layout is switched to show the follower count and hide the
        // shop level.
        helper.setVisible(R.id.tv_shop_followed,true)
        helper.setVisible(R.id.tv_shop_level,false)
        helper
            .setText(R.id.tv_shop_name, item.shopName)
            .setText(R.id.tv_shop_followed, java.lang.String.format(getString(R.string.follow_num_string),item.attention))
        //店铺logo
        Glide.with(applicationContext).load(item.shopLogo)
            .into(helper.getView(R.id.iv_shop_log) as CircleImageView)
        // All three images are hidden first because view holders are reused, and an image left
        // visible from a previous row would otherwise stay on screen.
        helper.setVisible(R.id.iv_1,false).setVisible(R.id.iv_2,false).setVisible(R.id.iv_3,false)
        if(item.list==null||item.list.size==0){
            return
        }
        // Lists of three or more fall to else and show only the first three. For example, five
        // products fill iv_1 to iv_3 from list[0] to list[2].
        when(item.list.size){
            1 -> {
                helper.setVisible(R.id.iv_1,true)
                Glide.with(applicationContext).load((item.list[0]).productImg)
                    .into(helper.getView(R.id.iv_1) as XCRoundRectImageView)
            }
            2 -> {
                helper.setVisible(R.id.iv_1,true).setVisible(R.id.iv_2,true)
                Glide.with(applicationContext).load( (item.list[0]).productImg).into(helper.getView(R.id.iv_1) as XCRoundRectImageView)
                Glide.with(applicationContext).load( (item.list[1]).productImg).into(helper.getView(R.id.iv_2) as XCRoundRectImageView)
            }
            else -> {
                helper.setVisible(R.id.iv_1,true).setVisible(R.id.iv_2,true).setVisible(R.id.iv_3,true)
                Glide.with(applicationContext).load( (item.list[0]).productImg).into(helper.getView(R.id.iv_1) as XCRoundRectImageView)
                Glide.with(applicationContext).load( (item.list[1]).productImg).into(helper.getView(R.id.iv_2) as XCRoundRectImageView)
                Glide.with(applicationContext).load( (item.list[2]).productImg).into(helper.getView(R.id.iv_3) as XCRoundRectImageView)
            }
        }
    }

    override fun setRefresh() {
        // A pull gesture calls refreshData to reload the list.
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refreshData()
            }
        })
    }

    override fun initTitle(): String? {
        return null
    }
}
