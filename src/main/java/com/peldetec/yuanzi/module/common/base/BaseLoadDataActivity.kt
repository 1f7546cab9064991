/*
 * Provides a generic activity base that loads paged data of type T from a network observable, lets
 * the subclass turn each response into a list of U items, and shows them in a RecyclerView with
 * pull-to-refresh and load-more. initData starts requestNetworkData, which writes page and
 * pageSize into the shared map, subscribes to getNetworkMethod(), and on success calls handleData
 * before pushing list into the adapter. Inside handleData the subclass must assign list and, for
 * paging, totalPage. The first page-1 success with a known totalPage installs a load-more listener
 * that advances page until it reaches totalPage, while refresh resets page to 1 so the adapter
 * data is replaced.
 */
package com.peldetec.yuanzi.module.common.base

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver

import io.reactivex.Observable

abstract class BaseLoadDataActivity<T, U> : BaseActivity2() {
    /**
     * The JvmName renames the generated getter so it does not collide with the explicit
     * getAdapter() below, which would otherwise compile to the same JVM signature.
     */
    @get:JvmName("adapter")
    lateinit var adapter: BaseQuickAdapter<U, BaseViewHolder>
        protected set
    fun getAdapter() = adapter
    protected var data: T? = null
    @set:JvmName("list")
    protected lateinit var list: List<U>
    /**
     * handleData must assign list before onSuccess reads it, otherwise the lateinit read throws on
     * the first successful response.
     */
    protected fun setList(list: List<U>) { this.list = list }

    /**
     * 各自页面 需要的参数 需要的时候 自己先把map put进去
     */
    @get:JvmName("map")
    protected var map: MutableMap<String, Any> = HashMap(3)
    protected fun getMap() = map
    /**
     * Called anew for every request, so the subclass should build the call from map to pick up the
     * current page and pageSize.
     */
    protected abstract fun getNetworkMethod(): Observable<BaseResponse<T>>

    private var loadFinishListener: LoadFinishListener? = null
    @get:JvmName("page")
    protected var page = 1
    protected fun getPage() = page
    @set:JvmName("totalPage")
    protected var totalPage = -1
    protected fun setTotalPage(totalPage: Int) { this.totalPage = totalPage }
    override fun getLayoutId(): Int
        = R.layout.activity_base_load_data

    @CallSuper
    override fun initView() {
        // The adapter must exist before setRecyclerView, which attaches and configures it.
        adapter = LoadDataAdapter()
        setRecyclerView()
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_to_top).setOnClickListener { findViewById<RecyclerView>(R.id.rv).smoothScrollToPosition(0) }
    }

    /**
     * The item layout id comes from getItemView() at construction time, so a subclass cannot base
     * it on state set later in initView.
     */
    inner class LoadDataAdapter : BaseQuickAdapter<U, BaseViewHolder>(getItemView()), LoadMoreModule {

        override fun convert(helper: BaseViewHolder, item: U) {
            // A null item in the adapter data throws here because of the non-null assertion.
            convertItemView(helper, item!!)
        }

        override fun onViewAttachedToWindow(holder: BaseViewHolder) {
            super.onViewAttachedToWindow(holder)
            //视图到窗口之后
            val index = holder.adapterPosition - headerLayoutCount
            if (index >= 0 && data.size > 0 && index < data.size) {
                val data: U?
                data = getItem(index)
                if (data != null) {
                    // The hook receives the raw adapter position, not the header-adjusted index.
                    onViewToWindow(data, holder.adapterPosition)
                }
            }

        }

        override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
            super.onViewDetachedFromWindow(holder)
            val index = holder.adapterPosition - headerLayoutCount
            if (index >= 0 && data.size > 0 && index < data.size) {
                //视图从窗口释放
                val data: U?
                data = getItem(index)
                if (data != null) {
                    onViewFromWindow(data, holder.adapterPosition)
                }
            }
        }
    }

    /**
     * No-op hooks that subclasses override to react to items entering or leaving the window.
     */
    open fun onViewToWindow(data: U, adapterPosition: Int) {

    }

    open fun onViewFromWindow(data: U, adapterPosition: Int) {

    }

    protected abstract fun convertItemView(helper: BaseViewHolder, item: U)

    protected abstract fun getItemView(): Int

    @get:JvmName("rv")
    protected val rv: RecyclerView get() = findViewById(R.id.rv)
    protected fun getRv() = rv

    @get:JvmName("ivToTop")
    protected val ivToTop: ImageView get() = findViewById(R.id.iv_to_top)
    protected fun getIvToTop() = ivToTop

    protected open fun setRecyclerView(layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(baseContext),
                                       isAnimationFirstOnly: Boolean = false, preLoadNumber: Int = 4,
                                       anim: BaseQuickAdapter.AnimationType = BaseQuickAdapter.AnimationType.ScaleIn,
                                       space: Int = 0, isEnableRefresh: Boolean = false) {
        // Pull-to-refresh is off by default even though setRefresh installs a listener; subclasses
        // enable it through the parameter or setRefreshEnable.
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(isEnableRefresh)
        setRefresh()
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // No offsets while the adapter is empty, and the header at position 0 gets none.
                if (adapter.data.size != 0 && !(adapter.hasHeaderLayout() && parent.getChildAdapterPosition(view) == 0)) {
                    if (adapter.hasHeaderLayout()) {
                        // Sides alternate by position parity; with a header the first item sits at
                        // odd position 1. With space = 16, an odd position gets left 16 and right
                        // 4, and an even one gets left 4 and right 16.
                        if (parent.getChildAdapterPosition(view) % 2 == 0) {
                            outRect.left = space / 4
                            outRect.right = space
                        } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                            outRect.left = space
                            outRect.right = space / 4
                        }

                    } else {
                        // Without a header the parity flips: position 0 gets left 16 and right 4
                        // when space = 16.
                        if (parent.getChildAdapterPosition(view) % 2 == 0) {
                            outRect.left = space
                            outRect.right = space / 4
                        } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                            outRect.left = space / 4
                            outRect.right = space
                        }
                    }
                    // Vertical gaps are always a quarter of space, e.g. 4 for space 16.
                    outRect.top = space / 4
                    outRect.bottom = space / 4
                }
            }
        })
        adapter.isAnimationFirstOnly = isAnimationFirstOnly
        // Sets how many items before the end load-more is triggered.
        adapter.loadMoreModule.preLoadNumber = preLoadNumber
        adapter.animationEnable = true
        adapter.setAnimationWithDefault(anim)

    }

    protected fun refreshData() {
        page = 1
        requestNetworkData()
    }

    internal fun requestNetworkData() {
        // Page size is fixed at 20 and overwrites any value a subclass put in map.
        map["page"] = page
        map["pageSize"] = 20

        getNetworkMethod()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<T>(this) {
                    override fun onSuccess(result: T) {
                        handleData(result)
                        // Installed only on a page-1 success, so each refresh replaces the
                        // listener rather than stacking new ones.
                        if (totalPage != -1 && page == 1) {
                            adapter.loadMoreModule
                                    .setOnLoadMoreListener(object : OnLoadMoreListener {
                                        override fun onLoadMore() {
                                            // With totalPage 3, pages 1 and 2 request the next
                                            // page, while page 3 ends loading and notifies the
                                            // finish listener.
                                            if (page < totalPage) {
                                                page += 1
                                                requestNetworkData()
                                            } else {
                                                adapter.loadMoreModule.loadMoreEnd()
                                                if (loadFinishListener != null) {
                                                    loadFinishListener!!.onLoadDataFinished()
                                                }
                                            }
                                        }
                                    })
                        }
                        if (totalPage > 0) {
                            adapter.loadMoreModule.isEnableLoadMore = true
                        }
                        // Page 1 replaces the adapter contents (initial load or refresh); later
                        // pages append.
                        if (page == 1) {
                            adapter.replaceData(list)
                        } else {
                            adapter.addData(list)
                        }
                        adapter.loadMoreModule.loadMoreComplete()
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    }

                    override fun onFailure(code: Int, errorMsg: String) {
                        super.onFailure(code, errorMsg)
                        // A failure on page 1 leaves page unchanged and only stops the refresh
                        // indicator.
                        if (page > 1) {
                            page -= 1
                            adapter.loadMoreModule.loadMoreFail()
                        }
                        loadErrorView()
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    }
                })
    }

    fun loadErrorView() {
    }

    /**
     * Swaps the list for the no-data text; refresh does not switch the views back.
     */
    fun loadEmptyView() {
        findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
    }

    @CallSuper
    override fun initData(savedInstanceState: Bundle?) {
        // Initial load runs with page 1.
        requestNetworkData()
    }

    protected abstract fun handleData(data: T)

    /**
     * recyclerView goes through this overridable method, whereas rv always looks up R.id.rv
     * directly.
     */
    open fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.rv)
    }
    @get:JvmName("recyclerView")
    val recyclerView: RecyclerView get() = getRecyclerView()

    open fun setRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refresh).setRefreshHeader(ClassicsHeader(this@BaseLoadDataActivity))
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            // The list is reset before the request; onSuccess then replaces the adapter data
            // because page is 1.
            list = ArrayList(20)
            requestNetworkData()
        }
    }

    /**
     * Toggles pull-to-refresh at runtime without touching the listener set in setRefresh.
     */
    open fun setRefreshEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(enable)
    }
}
