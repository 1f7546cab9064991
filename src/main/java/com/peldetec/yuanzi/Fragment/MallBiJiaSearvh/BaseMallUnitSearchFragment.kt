/*
 * Searches products by keyword across several mall sources and shows the results in a two-column
 * grid that loads more pages as the user scrolls. Callers set the term with setKeyword, which
 * resets the sort state and, if the term changed, runs searchProductByKeyword. That method posts a
 * JSON body built from the shared paging, sort, price and mall-type fields, then either replaces
 * or appends adapter data. The sort buttons and the filter popup change those same fields, set
 * pageNo back to 1 and search again. initView must run before any search, because it creates the
 * adapter and the lateinit mallTypeList.
 */
package com.peldetec.yuanzi.Fragment.MallBiJiaSearvh

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.orhanobut.logger.Logger
import com.peldetec.yuanzi.Activity.MallUnion.MallUnionCommodityDetailActivity
import com.peldetec.yuanzi.Adapter.SearchCommodityAdapterNew
import com.peldetec.yuanzi.Bean.ProductSearchNew
import com.peldetec.yuanzi.Bean.SearchFilterBean
import com.peldetec.yuanzi.CommodityActivity
import com.peldetec.yuanzi.Dialog.ProductSearchFilterDialogTwo
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.SpaceItemDecoration
import com.peldetec.yuanzi.net.RetrofitClient

import kotlinx.android.synthetic.main.fragment_unit_base_search.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Subclasses provide getMallType. All search state lives in this base class: pageNo, maxPage,
 * priceOrder, priceStart, priceEnd and mallTypeList.
 */
abstract class BaseMallUnitSearchFragment : BaseFragment() {
    /**
     * Argument key whose Int value initView copies into channel.
     */
    private val BUNDLE_CHANNEL = "channel"

    private var channel = 0

    /**
     * 搜索框
     */
    private var searchText: String? = null

    /**
     * 商品adapter
     */
    private var productAdapter: SearchCommodityAdapterNew? = null

    /**
     * 全部商品——当前页
     */
    private var pageNo = 1

    /**
     * 全部商品——最大页
     */
    private var maxPage = 0

    /**
     * 单页数量
     */
    private val pageSize: Int = 20

    /**
     * 精选类型列表，京东、多多等
     */
    private var mSearchFilterList: ArrayList<SearchFilterBean>? = null

    /**
     * 用户选择的查询商品的来源类型
     */
    private lateinit var mallTypeList: MutableList<String>

    /**
     * 最低价格区间
     */
    private var priceStart: String? = null

    /**
     * 最高价格区间
     */
    private var priceEnd: String? = null

    /**
     * 商品排序（0:综合排序，1:最低价，2:最高价）
     */
    private var priceOrder = 0

    /**
     * 输入法管理类
     */
    private var inputManager: InputMethodManager? = null

    /**
     * 当前搜索的关键词
     */
    var mKeyword: String? = null

    /**
     * 当前商品商城，默认为全部
     */
    var mPosition: String? = null
    /**
     * Created on the first tap of either filter control, then reused for later taps instead of
     * being rebuilt.
     */
    protected var mPopupView: BasePopupView? = null
        get() = field

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_unit_base_search
    }

    override fun initView() {
        // This is the first assignment of the lateinit list. Searching or calling initMallType
        // before initView would throw.
        mallTypeList = ArrayList()
        productAdapter = SearchCommodityAdapterNew()
        // Bundle.getInt returns 0 when the key is absent, and the elvis operator covers null
        // arguments, so channel is 0 in both cases.
        channel = arguments?.getInt(BUNDLE_CHANNEL) ?: 0
        search_bar?.let {
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
            // Focusing the bar shows the history view and hides the results. The results only
            // become visible again after a response whose list is non-null.
            it.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    search_history.visibility = View.VISIBLE
                    recycler.visibility = View.GONE
                }
            }
        }
        // Text in search_bar is not read here. The search uses whatever setKeyword last stored in
        // mKeyword.
        search_bar?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1
                searchProduct()
                // Returning true consumes the IME search action. Any other action returns false
                // and falls through to default handling.
                return@setOnEditorActionListener true
            }
            false
        }
        //全部商品
        productAdapter?.let {
            it.animationEnable = true
            it.isAnimationFirstOnly = false
            it.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            // Pages are only fetched while more remain. For example, with maxPage 3 and pageNo 2,
            // the next page is 3 and is requested. At pageNo 3, loadMoreEnd is called instead.
            it.loadMoreModule.setOnLoadMoreListener {
                if (pageNo < maxPage) {
                    pageNo++
                    searchProduct()
                } else {
                    it.loadMoreModule.loadMoreEnd()
                }
            }
            it.loadMoreModule.isEnableLoadMore = true
            // Load-more fires when the list is scrolled to within 8 items of its end, so the next
            // page is requested before the user reaches the bottom.
            it.loadMoreModule.preLoadNumber = 8
        }


        recycler.addItemDecoration(SpaceItemDecoration(24))
        // Two items per row, with SpaceItemDecoration(24) between them.
        recycler.layoutManager = GridLayoutManager(recycler.context, 2)
        recycler.adapter = productAdapter

        // The adapter data is cast to a list of result beans to read the clicked item's mallType,
        // productId and originItemId.
        productAdapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, MallUnionCommodityDetailActivity::class.java)
            val result = adapter.data as ArrayList<ProductSearchNew.SearchInfoBean.ListBean>
            val bundle = Bundle()
            bundle.putString("INTENT_MALL_ID", result[position].originItemId.toString())
            // Types "11" and "12" open CommodityActivity keyed by productId. Types "22", "23" and
            // "21" open the detail screen with originItemId and INTENT_MALL_TYPE 2, 1 and 3
            // respectively. Any other type does nothing on click.
            when (result[position].mallType) {
                "11", "12" -> {
                    val intent = Intent(context, CommodityActivity::class.java)
                    val bundle = Bundle()
                    bundle.putInt("id", result[position].productId)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                "22" -> {
                    bundle.putInt("INTENT_MALL_TYPE", 2)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                "23" -> {
                    bundle.putInt("INTENT_MALL_TYPE", 1)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                "21" -> {
                    bundle.putInt("INTENT_MALL_TYPE", 3)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
        // Click listeners are attached only after the adapter and recycler are configured.
        onClickLisenter()
    }

    override fun initData() {
        // Fills mSearchFilterList, which initFilterPopup hands to the dialog the first time the
        // popup is built.
        initFilterData()
    }

    /**
     * 根据关键词搜索
     */
    fun searchProduct() {
        searchProductByKeyword(mKeyword)
    }

    fun onClickLisenter() {
        // Composite sort also clears the price bounds. The mall types in mallTypeList stay as they
        // are.
        tv_composite.setOnClickListener {
            pageNo = 1
            defaultSortComposite()
            searchProduct()
        }
        tv_price.setOnClickListener {
            pageNo = 1
            // The key must change before the color update, because switchPriceTextColor reads the
            // new priceOrder. pageNo is set to 1 first, because the color update only runs on page
            // 1.
            switchPriceSortKey()
            switchPriceTextColor()
            searchProduct()
        }
        ll_price_sort.setOnClickListener {
            pageNo = 1
            switchPriceSortKey()
            switchPriceTextColor()
            searchProduct()
        }
        tv_filtrate.setOnClickListener {
            //店铺类型筛选
            // 弹窗显示状态
            if (mPopupView == null) {
                // Both filter controls share this same lazy creation and show logic.
                mPopupView = initFilterPopup()
            }
            mPopupView?.let {
                if (!it.isShow) {
                    it.show()
                }
            }
        }
        iv_filtrate.setOnClickListener {
            //店铺类型筛选
            // 弹窗显示状态
            if (mPopupView == null) {
                mPopupView = initFilterPopup()
            }
            mPopupView?.let {
                if (!it.isShow) {
                    it.show()
                }
            }
        }
    }


    //切换价格排序key
    private fun switchPriceSortKey() {
        // priceOrder cycles through 0, 1 and 2. For example, from 2 it becomes 3, then 3 % 3 gives
        // 0, which returns to composite order.
        priceOrder++
        Logger.i("priceOrder1:${priceOrder}")
        priceOrder %= 3
        Logger.i("priceOrder2:${priceOrder}")
    }

    //切换价格排序文字切换
    private fun switchPriceTextColor() {
        // The UI only changes when pageNo is 1. Every caller shown sets pageNo = 1 just before
        // calling this.
        if (pageNo == 1) {
            when (priceOrder) {
                0 -> {
                    tv_composite.setTextColor(getColor(R.color.color_D22E1B))
                    tv_price.setTextColor(getColor(R.color.color_333333))
                    iv_price_sort_asc.visibility = View.VISIBLE
                    iv_price_sort_desc.visibility = View.VISIBLE
                    iv_price_sort_asc.drawable.setTint(getColor(R.color.color_999999))
                    iv_price_sort_desc.drawable.setTint(getColor(R.color.color_999999))
                }
                1 -> {
                    tv_composite.setTextColor(getColor(R.color.color_333333))
                    tv_price.setTextColor(getColor(R.color.color_D22E1B))
                    iv_price_sort_asc.visibility = View.VISIBLE
                    iv_price_sort_asc.drawable.setTint(getColor(R.color.color_D22E1B))
                    iv_price_sort_desc.visibility = View.GONE
                }
                2 -> {
                    tv_composite.setTextColor(getColor(R.color.color_333333))
                    tv_price.setTextColor(getColor(R.color.color_D22E1B))
                    iv_price_sort_asc.visibility = View.GONE
                    iv_price_sort_desc.visibility = View.VISIBLE
                    iv_price_sort_desc.drawable.setTint(getColor(R.color.color_D22E1B))
                }
            }
        }
    }

    //综合-初始化综合排序文字
    private fun defaultSortComposite() {
        // Resets both the sort key and the price bounds, so the next request sends priceOrder 0
        // with no minPrice or maxPrice.
        priceOrder = 0
        priceStart = null
        priceEnd = null
        tv_composite.setTextColor(getColor(R.color.color_D22E1B))
        tv_price.setTextColor(getColor(R.color.color_333333))
        iv_price_sort_asc.visibility = View.VISIBLE
        iv_price_sort_desc.visibility = View.VISIBLE
        iv_price_sort_asc.drawable.setTint(getColor(R.color.color_999999))
        tv_filtrate.setTextColor(getColor(R.color.color_999999))
        iv_price_sort_desc.drawable.setTint(getColor(R.color.color_999999))
    }

    /**
     * 根据关键词进行搜索
     *
     * @param keyword
     * 关键词
     */
    private fun searchProductByKeyword(keyword: String?) {
        // The body always carries productName, pageNo, pageSize and priceOrder. When productName
        // is null, JSONObject leaves that key out.
        val params: MutableMap<String, Any?> = HashMap(1)
        params["productName"] = keyword
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        //选择特定商品的进来后,商品类型，根据商城进行搜索
        mPosition?.let { initMallType(it) }
        // mallTypeList is only sent when it has at least one entry.
        if (mallTypeList != null && mallTypeList.size > 0) params["mallTypeList"] = mallTypeList
        params["priceOrder"] = priceOrder
        // The price bounds are sent only when non-empty, so a blank field from the popup adds no
        // limit.
        if (!TextUtils.isEmpty(priceStart)) params["minPrice"] = priceStart
        if (!TextUtils.isEmpty(priceEnd)) params["maxPrice"] = priceEnd
        val requestBody = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            JSONObject(params).toString()
        )
        // The call is composed with RxHelper.observableIO2Main(context), and the results are
        // handled in MyObserver.onSuccess.
        RetrofitClient.apiService
            .getUnitSearchAllproduct(requestBody)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<ProductSearchNew>(context) {
                override fun onSuccess(result: ProductSearchNew) {
                    result.searchInfo.let {
                        // maxPage is taken from every response. The load-more listener compares
                        // against it to decide whether to request another page.
                        it.pages.let { maxPage=it }
                        val list = it.list
                        // A null list shows not_found. A non-null but empty list still shows the
                        // recycler.
                        if (list != null) {
                            not_found.visibility = View.GONE
                            recycler.visibility = View.VISIBLE
                            // Page 1 replaces the whole list and re-enables load-more after an
                            // earlier loadMoreEnd. Later pages are appended.
                            if (pageNo == 1) {
                                //清空全部的数据
                                productAdapter?.replaceData(list)
                                productAdapter?.loadMoreModule?.isEnableLoadMore = true
                            } else {
                                productAdapter?.addData(list)
                            }
                            // Ends the current load-more state so the adapter can trigger the next
                            // page.
                            productAdapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            not_found.visibility = View.VISIBLE
                            recycler.visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * 类型选择
     * - 拼多多
     * - 京东
     * - 淘宝
     */
    abstract fun getMallType(): String

    /**
     * 筛选类型弹窗
     * - 拼多多
     * - 京东
     * - 淘宝
     */
    private fun initFilterPopup(): BasePopupView {
        return XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .atView(popup_guideline)
            .asCustom(
                ProductSearchFilterDialogTwo(
                    context!!,
                    mSearchFilterList,
                    object : ProductSearchFilterDialogTwo.OnItemClickListener {
                        override fun onItemClick(
                            startPrice: String?,
                            endPrice: String?,
                            list: ArrayList<SearchFilterBean>?
                        ) {
                            //可能选中了什么商家类型
                            mallTypeList = ArrayList(3)
                            // The dialog's list must be non-null here, or this line throws.
                            // mallTypeList is rebuilt from the checked keys only.
                            list!!.forEach { item ->
                                if (item.isChecked) mallTypeList.add(item.key)
                            }
                            priceStart = startPrice
                            priceEnd = endPrice
                            // Choosing mall types with or without prices gives priceOrder 0.
                            // Nothing chosen at all also gives 0, with grey filter colors. Prices
                            // alone give priceOrder 1. For example, minPrice "10" with no type
                            // checked falls to the last branch and sorts by lowest price.
                            if (mallTypeList != null && mallTypeList.size != 0 && (!TextUtils.isEmpty(priceStart) || !TextUtils.isEmpty(priceEnd))
                            ) {
                                //选择了精选类型，又输入了另初始价格或者最高价格
                                priceOrder = 0
                                iv_filtrate.drawable.setTint(getColor(R.color.color_D22E1B))
                                tv_filtrate.setTextColor(getColor(R.color.color_D22E1B))
                            } else if (mallTypeList != null && mallTypeList.size != 0 && TextUtils.isEmpty(
                                    priceStart
                                ) && TextUtils.isEmpty(priceEnd)
                            ) {
                                //没有输入过初始价格或者最高价格，则是单纯的店铺类型筛选
                                priceOrder = 0
                                iv_filtrate.drawable.setTint(getColor(R.color.color_D22E1B))
                                tv_filtrate.setTextColor(getColor(R.color.color_D22E1B))
                            } else if (mallTypeList.size == 0 && TextUtils.isEmpty(priceStart) && TextUtils.isEmpty(priceEnd)
                            ) {
                                //既没有选择店铺类型，也没有输入价格
                                iv_filtrate.drawable.setTint(getColor(R.color.color_333333))
                                tv_filtrate.setTextColor(getColor(R.color.color_333333))
                                priceOrder = 0
                            } else {
                                //输入了初始价格或者最高价格
                                priceOrder = 1 //修改排序方式为最低价
                                iv_filtrate.drawable.setTint(getColor(R.color.color_D22E1B))
                                tv_filtrate.setTextColor(getColor(R.color.color_D22E1B))
                            }
                            // Every submit restarts from page 1. It then updates the price sort
                            // UI, runs a new search and closes the popup.
                            pageNo = 1
                            switchPriceTextColor() //判断价格高低的颜色切换
                            searchProduct() //点击提交后，访问
                            mPopupView?.dismiss()
                        }
                    }

                )
            )
    }

    /**
     * 初始化默认根据商品分类，筛选
     */
    private fun initFilterData() {
        // Each entry pairs the mall-type key with a label, and all start unchecked. Key "11"
        // appears here but not in initMallType's lists.
        mSearchFilterList = ArrayList()
        mSearchFilterList!!.add(SearchFilterBean("21", "拼多多", false))
        mSearchFilterList!!.add(SearchFilterBean("22", "京东", false))
        mSearchFilterList!!.add(SearchFilterBean("23", "淘宝", false))
        mSearchFilterList!!.add(SearchFilterBean("11", "精品", false))
    }

    /**
     * 选定不同的值后，商品筛选
     *
     * @param position
     */
    private fun initMallType(position: String) {
        // "1", "2" and "3" select a single mall type: "21", "22" or "23". "0" and any other value
        // select all three.
        when (position) {
            "0" ->{
                mallTypeList.clear()
                mallTypeList.addAll(arrayOf("21", "22", "23"))
            }
            "1" -> {
                mallTypeList.clear()
                mallTypeList.add("21")
            }
            "2" -> {
                mallTypeList.clear()
                mallTypeList.add("22")
            }
            "3" -> {
                mallTypeList.clear()
                mallTypeList.add("23")
            }else->{
                mallTypeList.clear()
                mallTypeList.addAll(arrayOf("21", "22", "23"))

            }
        }
    }

    /**
     * 设置当前查询商品名称
     *
     * @param keyword
     */
    fun setKeyword(
        keyword: String,
        position: Int) {
        // The sort and price reset happens on every call, even when the keyword has not changed.
        defaultSortComposite();
        // Repeating the same keyword starts no request and leaves mPosition unchanged. A new
        // keyword stores both values and fetches page 1.
        if (keyword !=mKeyword) {
            this.mKeyword=keyword
            mPosition=position.toString()
            pageNo = 1
            searchProduct()
        }
    }
}
