/*
 * Shows a two-column grid of products for one mall category taken from the fragment arguments,
 * paging through the base fragment's getNetworkMethod and handleData hooks. initView reads the
 * category and derives a select type from its name. It then wires the adapter, the item click
 * navigation, the back-to-top button and an empty header. For the "上新" category, an extra
 * eight-item preload from specialProductNewList is kept in mList and placed ahead of the first
 * page. A "LOAD_CLASSIFICATION_DATA" EventBus string triggers a reload, so the fragment registers
 * in initView and unregisters in onDestroyView.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.MallClassFirst
import com.peldetec.yuanzi.module.mall.bean.ProductByClass
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable
import java.util.ArrayList
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ClassificationFragment : BaseLoadDataFragment<ProductByClass, ProductByClass.ListBean>() {

    private lateinit var headerView: View
    private lateinit var mProductClassBean: MallClassFirst.ListBean
    private var mProductClassId = 0
    private var mProductClassName: String = ""
    private var mSelectType: Int = 1//1. 精选;  2. 上新;  3. 其他分类

    // 商品名前缀的圆角背景高亮
    private lateinit var bss: RoundBackgroundColorSpan
    /**
     * Holds the latest "上新" preload; handleData copies it ahead of page one, and the preload
     * callback compares it with the adapter's leading items.
     */
    private val mList: MutableList<ProductByClass.ListBean> = ArrayList(20)

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        mProductClassBean = arguments!!.getSerializable("productClass") as MallClassFirst.ListBean
        mProductClassId = mProductClassBean.product_class_id
        mProductClassName = mProductClassBean.class_name
        // The category name, not its id, picks mSelectType, which every page request sends as
        // goodProductSelectType.
        when (mProductClassName) {
            "精选" -> {
                mSelectType = 1
            }
            "上新" -> {
                mSelectType = 2
                MobclickAgent.onEvent(activity, "shangxin_enter_click", "点击进入上新")
                // The preload shares the base class's map with getNetworkMethod, so each request
                // builds its body right after filling the map itself.
                specialProductNewList()
            }
            else -> {
                mSelectType = 3
            }
        }
        val color = getColor(R.color.color_D22E1B)
        // One span instance is reused for the name prefix of every bound row.
        bss = RoundBackgroundColorSpan(color, color, activity!!.resources.getDimension(R.dimen.qb_px_22).toInt())


        setRecyclerView(GridLayoutManager(globalContext(), 2), false, 8, BaseQuickAdapter.AnimationType.ScaleIn, 20, false, 0)

        adapter.setOnItemClickListener { _, _, position ->
            val product = adapter.data[position]
            val productId = product.product_id
            MobclickAgent.onEvent(activity, "commodity_enter_click", "商品ID_$productId")
            ARouter.getInstance().build("/mall/commodity").withInt("id", productId).navigation()
        }
        view!!.findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The topmost laid-out child decides visibility: the button stays hidden while
                // that child's adapter position is 0 or 1, and shows from position 2 onward.
                val child = recyclerView.getChildAt(0)
                val layoutParams = child.layoutParams as RecyclerView.LayoutParams
                if (layoutParams.viewAdapterPosition < 2) {
                    topIv.visibility = View.GONE
                } else {
                    topIv.visibility = View.VISIBLE
                }
            }
        })

        topIv.setOnClickListener {
            view!!.findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)

            // This fragment's own onMessageEvent ignores this string, so it only reaches other
            // subscribers.
            EventBus.getDefault().post("SCROLL_TO_TOP")
        }

        // The RecyclerView's parent is used only for layout params; the view is not attached there
        // but handed to the adapter as its header.
        headerView = layoutInflater.inflate(R.layout.header_empty, view!!.findViewById<RecyclerView>(R.id.rv).parent as ViewGroup, false)
        adapter.setHeaderView(headerView)

        view!!.findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
        // Resets paging so the first getNetworkMethod call asks for page one.
        page = 1
    }

    override fun getNetworkMethod(): Observable<BaseResponse<ProductByClass>> {
        // Clearing drops keys left over by the preload, such as its pageSize of 8.
        map.clear()
        map.put("pageNo", page)
        map.put("pageSize", 10)
        // An id of 0 means no category filter, so productSortId is left out.
        if (mProductClassId != 0) {
            map.put("productSortId", mProductClassId)
        }
        map.put("goodProductSelectType", mSelectType)

        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(map).toString())
        return RetrofitClient.apiService.getProductByClassId(body)
    }

    override fun handleData(data: ProductByClass) {
        // Zero total pages shows the empty view and leaves totalPage unchanged.
        if (data.page.totalPages == 0) {
            loadEmptyView()
            return
        }
        totalPage = data.page.totalPages
        val list: MutableList<ProductByClass.ListBean>
        // Only page one of "上新" gets the preload in front, e.g. 8 preloaded items plus 10 page
        // items gives 18; other pages pass the server list unchanged.
        if (page == 1 && mProductClassName == "上新") {

            // mList holds the items from specialProductNewList. A copy with this page appended
            // keeps those preloaded items at the front.
            list = ArrayList(mList)
            list.addAll(data.list)
        } else {
            list = data.list
        }
        setList(list)
    }

    override fun getItemView(): Int {
        return R.layout.item_commodity_all
    }

    override fun convertItemView(helper: BaseViewHolder, item: ProductByClass.ListBean) {
        Glide.with(context!!).load(item.imgUrl).into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))


        val haoWuJuString = getString(R.string.haowuju)

        // Ticket and sold-count views are hidden for every row, and the price label is fixed.
        helper.setGone(R.id.cv_ticket_money, true).setGone(R.id.tv_ticket_money, true).setGone(R.id.tv_sold_num, true)
                .setText(R.id.lb_price, "¥ ")
                .setText(R.id.tv_price, item.skuPrice)

        val text = SpannableString(haoWuJuString + item.product_name)
        // The span covers only the prefix characters, from 0 to the prefix length, not the product
        // name.
        text.setSpan(bss, 0, haoWuJuString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        helper.setText(R.id.tv_name, text)
        // With a purchase limit, the original-price field is blanked. Otherwise the same field
        // shows the sold count, or is blanked when saleNum is empty, so a recycled holder never
        // keeps old text.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true).setText(R.id.tv_limit_num, String.format(getString(R.string.limited_time_num, item.buyNum.toString())))
            helper.setText(R.id.tv_original_price, "")
        } else {
            helper.setGone(R.id.tv_limit_num, true)


            if (!TextUtils.isEmpty(item.saleNum)) {
                helper.setText(R.id.tv_original_price, String.format(getString(R.string.sold_num, item.saleNum)))
            } else {
                helper.setText(R.id.tv_original_price, "")
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(type: String?) {
        when (type) {
            "LOAD_CLASSIFICATION_DATA" -> {
                // For "上新", the preload and the paged list are both re-requested, and their
                // responses may arrive in either order.
                if (mProductClassName == "上新") {
                    specialProductNewList()
                }
                refreshData()
            }
        }
    }

    // 上新商品列表接口
    private fun specialProductNewList() {
        map.clear()
        map.put("pageNo", 1)
        map.put("pageSize", 8)

        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(map).toString())
        RetrofitClient.apiService.selectSpecialProductNewList(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<ProductByClass>(this) {
                    override fun onSuccess(result: ProductByClass) {
                        // shown is true when the adapter starts with the old preload, and also
                        // when mList is empty, since take(0) equals an empty list. Example: an old
                        // 8-item preload with 18 adapter items leaves rest at 10, and the new
                        // preload replaces the first 8. If the adapter no longer starts with
                        // mList, only mList is updated.
                        val shown = adapter.data.take(mList.size) == mList
                        val rest = adapter.data.drop(mList.size)
                        mList.clear()
                        mList.addAll(0, result.list)
                        if (shown) {
                            adapter.setList(mList + rest)
                        }
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }
}
