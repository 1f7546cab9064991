/*
 * Shows a paged product list for one category, with a composite sort, a cycling price sort and a
 * price-range filter popup. initData reads the ids from the intent and calls getNetworkData, which
 * sends one of two model requests; the result comes back through getProductList, which fills the
 * adapter and the empty-state text. Each control sets pageNo back to 1 before calling
 * switchPriceTextColor and getNetworkData. This order matters because switchPriceTextColor only
 * repaints on page 1, and getProductList replaces rather than appends on page 1. Load-more raises
 * pageNo while the server reports more pages.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.global.setColor
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ClassThirdListAdapter
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean
import com.peldetec.yuanzi.module.mall.dialog.ProductFilterDialog
import com.peldetec.yuanzi.module.mall.model.MClassification
import com.peldetec.yuanzi.module.mall.presenter.PClassification
import com.peldetec.yuanzi.module.mall.view.IClassification

class AClassThird : BaseMvpActivity<PClassification, MClassification>(), IClassification {

    /**
     * -1 means no classId extra was passed, and getNetworkData then calls getProductListFront with
     * the category only.
     */
    private var mClassId: Int = -1
    private var mClassName: String = ""
    private var mCategoryId: Int = 0
    private lateinit var mAdapter: ClassThirdListAdapter

    /**0为综合排序，1为按实际价格从低到高排序，2为按实际价格从高到低排序**/
    private var sortType: Int = 0
    /**
     * Both 0.0 means no price range is applied. The filter popup sets these bounds and the
     * composite button clears them.
     */
    private var priceStart: Double = 0.0
    private var priceEnd: Double = 0.0
    /**
     * 1-based page counter sent with every request. It is reset to 1 whenever the sort or the
     * filter changes.
     */
    internal var pageNo: Int = 1
    /**
     * Taken from page.pages in each response and checked by the load-more listener.
     */
    internal var totalPages: Int = 0
    /**
     * Held so a dismissed filter popup is shown again instead of being rebuilt.
     */
    private var mPopupView: BasePopupView? = null

    override fun getLayoutId(): Int = R.layout.activity_class_three

    override fun initTitle(): String = mClassName

    override fun initView() {
        super.initView()
        ivBack.setImageResource(R.mipmap.ic_back)
        findViewById<TextView>(R.id.tv_filtrate).setOnClickListener {
            initFilterPopup()
        }
        findViewById<ImageView>(R.id.iv_filtrate).setOnClickListener {
            initFilterPopup()
        }
        // Composite clears the sort and the price range together, so it returns the list to its
        // unfiltered state.
        findViewById<TextView>(R.id.tv_composite).setOnClickListener {
            pageNo = 1
            sortType = 0
            priceStart = 0.0
            priceEnd = 0.0 // 重置过滤
            switchPriceTextColor()
            getNetworkData()
        }
        // The price text and the arrow area do the same thing: cycle the sort 0 → 1 → 2 → 0 and
        // reload from page 1.
        findViewById<TextView>(R.id.tv_price).setOnClickListener {
            pageNo = 1
            switchPriceSortKey()
            switchPriceTextColor()
            getNetworkData()
        }
        findViewById<LinearLayout>(R.id.ll_price_sort).setOnClickListener {
            pageNo = 1
            switchPriceSortKey()
            switchPriceTextColor()
            getNetworkData()
        }
        initRv()
        switchPriceTextColor()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // These must be read before the first getNetworkData, because the request depends on them.
        mClassId = intent.getIntExtra("classId", -1)
        mCategoryId = intent.getIntExtra("categoryId", 0)
        mClassName = intent.getStringExtra("className") ?: ""
        showLoading()
        getNetworkData()
    }

    internal fun getNetworkData() {
        // A class id selects the request scoped by both class and category; otherwise the request
        // uses the category only.
        if (mClassId != -1) {
            mModel.getProductList(mClassId, mCategoryId, pageNo, sortType, priceStart, priceEnd)
        } else {
            mModel.getProductListFront(mCategoryId, pageNo, sortType, priceStart, priceEnd)
        }
    }

    private fun initRv() {
        mAdapter = ClassThirdListAdapter()
        findViewById<RecyclerView>(R.id.rv)?.apply {
            layoutManager = LinearLayoutManager(this@AClassThird)
            mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            mAdapter.loadMoreModule.isEnableLoadMore = true
            mAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                // Loads the next page only while pages remain and the item count is a multiple of
                // 10. For example, 20 items on page 2 of 3 requests page 3, while 25 items ends
                // loading.
                if (pageNo < totalPages && mAdapter.data.size % 10 == 0) {
                    pageNo++
                    getNetworkData()
                } else {
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
            }
            // Opens the product detail route, passing the clicked item's productId.
            mAdapter.setOnItemClickListener { _, _, i ->
                ARouter.getInstance().build("/mall/commodity").withInt("id", mAdapter.data[i].productId).navigation()
            }
            adapter = mAdapter
        }
    }

    private fun initFilterPopup() {
        // Reuses the existing popup only if it has been dismissed; otherwise a new one is built
        // and shown.
        if (mPopupView != null && mPopupView?.isDismiss == true) {
            mPopupView?.show()
        } else {
            mPopupView = XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .atView(findViewById(R.id.popup_guideline))
                .asCustom(ProductFilterDialog(this, object : ProductFilterDialog.OnConfirmListener {
                    override fun onClick(start: String, end: String) {
                        // If only an end price is given, the start resets to 0.0. If only a start
                        // is given, the previous priceEnd stays in effect.
                        if (start.isNotEmpty()) priceStart = start.toDouble() else if (end.isNotEmpty()) priceStart = 0.0
                        if (end.isNotEmpty()) priceEnd = end.toDouble()
                        // When both fields are empty, nothing is refetched and the popup simply
                        // closes.
                        if (start.isNotEmpty() || end.isNotEmpty()) {
                            pageNo = 1
                            switchPriceTextColor()
                            getNetworkData()
                        }
                        mPopupView?.dismiss()
                    }
                }))
            mPopupView?.show()
        }
    }

    private fun switchPriceSortKey() {
        // Wraps back to 0 after 2, so a tap on descending (2 → 3 % 3) returns to composite.
        sortType++
        sortType %= 3 // 0,1,2切换
    }

    override fun getClassList(result: List<ClassifyBean.ClassBean>) {

    }

    override fun getProductList(data: AllCommodity) {
        hideLoading()
        totalPages = data.page.pages
        // Page 1 replaces the whole list after a sort or filter change; later pages are appended.
        if (pageNo == 1) mAdapter.setList(data.page.list) else mAdapter.addData(data.page.list)
        // Marking the load complete lets the load-more listener fire again for the next page.
        mAdapter.loadMoreModule.loadMoreComplete()
        // The not-found text is shown only when the adapter holds no items after this response.
        if (mAdapter.data.size == 0) {
            if (findViewById<TextView>(R.id.tv_not_found).visibility == View.GONE) {
                findViewById<TextView>(R.id.tv_not_found).visibility = View.VISIBLE
            }
        } else {
            if (findViewById<TextView>(R.id.tv_not_found).visibility == View.VISIBLE) {
                findViewById<TextView>(R.id.tv_not_found).visibility = View.GONE
            }
        }
    }

    private fun switchPriceTextColor() {
        // 0.综合排序，1.按实际价格从低到高排序，2.按实际价格从高到低排序
        if (pageNo == 1) {
            when (sortType) {
                // Composite: its label is highlighted and both price arrows are shown in grey.
                0 -> {
                    findViewById<TextView>(R.id.tv_composite).setTextColor(setColor(R.color.color_D22E1B))
                    findViewById<TextView>(R.id.tv_price).setTextColor(setColor(R.color.color_333333))
                    findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_price_sort_asc).drawable.setTint(setColor(R.color.color_999999))
                    findViewById<ImageView>(R.id.iv_price_sort_desc).drawable.setTint(setColor(R.color.color_999999))
                }
                // Ascending: the price label is highlighted, the up arrow is shown in red and the
                // down arrow is hidden.
                1 -> {
                    findViewById<TextView>(R.id.tv_composite).setTextColor(setColor(R.color.color_333333))
                    findViewById<TextView>(R.id.tv_price).setTextColor(setColor(R.color.color_D22E1B))
                    findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_price_sort_asc).drawable.setTint(setColor(R.color.color_D22E1B))
                    findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.GONE
                }
                // Descending: the reverse of ascending, with only the down arrow shown in red.
                2 -> {
                    findViewById<TextView>(R.id.tv_composite).setTextColor(setColor(R.color.color_333333))
                    findViewById<TextView>(R.id.tv_price).setTextColor(setColor(R.color.color_D22E1B))
                    findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_price_sort_desc).drawable.setTint(setColor(R.color.color_D22E1B))
                }
            }
        }
    }
}
