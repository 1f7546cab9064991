/*
 * Shows one category's products in a two-column grid, fetched one page at a time through the
 * model. Every response arrives in parseHomeProductList, which replaces the list for page 1 and
 * appends for later pages. Pull-to-refresh resets pageNum to 1, and load-more raises it while it
 * is below totalPage, so those two fields are the state shared by the requests and the callback. A
 * scroll listener keeps a running scroll offset and shows a back-to-top button once that offset
 * passes one screen height.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.peldetec.yuanzi.module.common.basemvp.BaseFrameFragment
import com.peldetec.yuanzi.module.common.helper.setRvItemDecoration
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ProductAdapter
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean
import com.peldetec.yuanzi.module.mall.helper.jumpIntoCommodity
import com.peldetec.yuanzi.module.mall.model.MMallFragment
import com.peldetec.yuanzi.module.mall.presenter.PMallFragment
import com.peldetec.yuanzi.module.mall.util.DeviceUtils
import com.peldetec.yuanzi.module.mall.view.IMallFragment

class MallFragment : BaseFrameFragment<PMallFragment, MMallFragment>(), IMallFragment {

    override fun getContentViewLayoutId(): Int = R.layout.fragment_mall_type

    var mProductClassId: Int = 0
    /**
     * Running sum of vertical scroll deltas, set back to 0 whenever the list reports a scroll
     * offset of 0.
     */
    private var rvScrolledDy: Int = 0
    /**
     * Page most recently requested; the failure path in parseHomeProductList lowers it again so
     * the same page is retried.
     */
    var pageNum = 1
    /**
     * Comes from the response's pages field and stays 1 until a response reports a nonzero count,
     * so until then load-more ends after the first page.
     */
    var totalPage = 1
    private val space=20
    private var mIndex = 1

    private var mAdapter: ProductAdapter = ProductAdapter()
    override fun initView() {
        setRefresh()//设置刷新内容
        initAdapter()
    }

    override fun initData() {
        arguments?.run {
            // getInt returns 0 for a missing key, so arguments without "index" overwrite the
            // default of 1 with 0.
            mProductClassId = getInt("productClassId")
            mIndex = getInt("index")
        }
        if (mProductClassId == 0) {
            mModel.getHomeProductList(pageNum, mProductClassId)
        } else {
            mModel.getHomeProductList(pageNum, mProductClassId)
        }
    }


    private fun initAdapter() {
        val rv=requireView().findViewById<RecyclerView>(R.id.rv)
        rv?.run {
            layoutManager = GridLayoutManager(activity, 2)
            setRvItemDecoration(this, space,true)
            mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            mAdapter.loadMoreModule.isEnableLoadMore = true
            // With pageNum 2 and totalPage 3, this requests page 3; a later trigger at pageNum 3
            // calls loadMoreEnd instead of requesting.
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                if (pageNum < totalPage) {
                    pageNum++
                    mModel.getHomeProductList(pageNum, mProductClassId)
                } else {
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
            }
            // Position indexes the adapter's current data, which holds every page loaded so far.
            mAdapter.setOnItemClickListener { _, _, position ->
                val item = mAdapter.data[position]
                //跳转到商品详情页
                jumpIntoCommodity(item.productId,1,11)

            }
            adapter = mAdapter

            val ivToTop = requireView().findViewById<ImageView>(R.id.iv_to_top)
            ivToTop?.setOnClickListener {
                requireView().findViewById<RecyclerView>(R.id.rv)?.smoothScrollToPosition(0)
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Resetting at offset 0 clears any drift from summing deltas. With a 2000 px
                    // screen, the button appears after 2100 px of net downward scroll and hides
                    // again at the top.
                    rvScrolledDy = if (requireView().findViewById<RecyclerView>(R.id.rv)?.computeVerticalScrollOffset() == 0) 0 else rvScrolledDy + dy
                    requireView().findViewById<ImageView>(R.id.iv_to_top)?.let {
                        it.visibility = if (rvScrolledDy > DeviceUtils.getScreenHeight(it.context)) View.VISIBLE else View.GONE
                    }
                }
            })
        }
    }

    fun setRefresh() {
        val refresh=requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh?.run {
            setRefreshHeader(ClassicsHeader(activity))
            // Setting pageNum to 1 first makes the response replace the list instead of appending
            // to it.
            setOnRefreshListener {
                pageNum=1
                mModel.getHomeProductList(pageNum, mProductClassId)
            }
        }
    }


    override fun parseHomeProductList(result: AllCommodity) {
        //刷新结束
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
        if (null != result.page) {
            if (null != result.page.list) {
                mAdapter.loadMoreModule.loadMoreComplete()
                requireView().findViewById<TextView>(R.id.tv_no_data)?.visibility=View.GONE
                // A page count of 0 is ignored, which keeps the previous totalPage.
                if (0 != result.page.pages)
                    totalPage = result.page.pages
                if (pageNum == 1)
                    mAdapter.setList(result.page.list)
                else
                    mAdapter.addData(result.page.list)
                return
            }
        }
        // Reached when page or list is null. If page 3 was requested, pageNum goes back to 2, so
        // the next load-more asks for page 3 again. The no-data text is shown even when earlier
        // pages are still on screen.
        if (pageNum > 1) {
            pageNum--
            mAdapter.loadMoreModule.loadMoreFail()
        }
        requireView().findViewById<TextView>(R.id.tv_no_data)?.visibility=View.VISIBLE
    }

    /**
     * Left empty; this fragment reacts only to the product-list callback.
     */
    override fun parseActiveList(result: AllCommodity) {

    }

    override fun parseSubClass(result: MutableList<MallHomeClassBean.FirstCategory>) {

    }

    override fun parseBannerData(result: AllCommodity) {
    }

}
