/*
 * Loads a paged list over the network into a RecyclerView inside an optional pull-to-refresh
 * layout, with subclasses supplying the request, item layout, item binding and result handling.
 * initView creates LoadDataAdapter and wires the RecyclerView, then initData clears list and calls
 * requestNetworkData. On success, handleData is expected to fill list (and totalPage), and the
 * adapter then replaces its items on page 1 or appends them on later pages. Pull-to-refresh and
 * load more both go back through requestNetworkData after changing page, and a failed later page
 * steps page back so the next attempt asks for it again.
 */
package com.peldetec.yuanzi.module.common.base

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import io.reactivex.Observable

abstract class BaseLoadDataFragment<T, U> : BaseFragment() {
    protected var data: T? = null
    /**
     * Holds only the latest page's items, which the adapter replaces or appends after handleData.
     * The JVM setter is renamed so it does not clash with the explicit setList.
     */
    @set:JvmName("list")
    protected lateinit var list: List<U>
    protected fun setList(list: List<U>) { this.list = list }
    private var loadFinishListener: LoadFinishListener? = null
    var startTime: Long = 0L
    /**
     * One-based page number sent as pageNum: load more raises it, a failed later page lowers it
     * again, and refresh resets it to 1.
     */
    @get:JvmName("page")
    @set:JvmName("page")
    protected var page = 1
    protected fun getPage() = page
    protected fun setPage(page: Int) { this.page = page }

    /**
     * -1 means the page count is unknown, and in that case no load-more listener is installed.
     */
    @set:JvmName("totalPage")
    protected var totalPage = -1
    protected fun setTotalPage(totalPage: Int) { this.totalPage = totalPage }

    /**
     * The same map is reused for every request, so keys stay until they are overwritten; pageNum
     * and pageSize are rewritten on each call.
     */
    @get:JvmName("map")
    protected var map: MutableMap<String, Any> = HashMap(3)
    protected fun getMap() = map
    @get:JvmName("adapter")
    protected lateinit var adapter: BaseQuickAdapter<U, BaseViewHolder>
    protected fun getAdapter() = adapter
    var actions: ArrayList<MutableMap<String, Any>> = ArrayList()
    var timeMap: HashMap<Int, MutableMap<String, Long>> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = StatisticsUtil.getTimeInfo()
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_recyclerview
    }


    @CallSuper
    override fun initView() {
        // The adapter must exist before setRecyclerView reads it, and its constructor already
        // calls getItemView.
        adapter = LoadDataAdapter()
        setRecyclerView()
    }

    /**
     * 子类使用此方法设置自己的RecyclerView
     */
    protected open fun setRecyclerView(
        layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context),
        isAnimationFirstOnly: Boolean = false,
        preLoadNumber: Int = 4,
        anim: BaseQuickAdapter.AnimationType = BaseQuickAdapter.AnimationType.ScaleIn,
        space: Int = 0,
        isEnableRefresh: Boolean = false,
        spaceTop: Int = 0
    ) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableRefresh(isEnableRefresh)
        setRefresh() //设置刷新
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // For example, with space = 40 an even adapter position gets left 10 and right 40, an odd
        // one gets left 40 and right 10, and both get top and bottom 10. With space = 0 only top =
        // spaceTop is applied. Positions count the header, so the first item after a header is
        // odd.
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // No offsets are set while the adapter holds no items.
                if (adapter.data.size == 0) {
                    return
                }
                // A header at position 0 gets no offsets. A detached view (position -1) gives -1 %
                // 2 == -1 in Kotlin, so it matches neither branch.
                if (!(adapter.hasHeaderLayout() && parent.getChildAdapterPosition(view) == 0)) {
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.left = space / 4
                        outRect.right = space
                    } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                        outRect.left = space
                        outRect.right = space / 4
                    }
                    if (space != 0) {
                        outRect.top = space / 4
                        outRect.bottom = space / 4
                    } else {
                        outRect.top = spaceTop
                    }
                }
            }
        })
        adapter.isAnimationFirstOnly = isAnimationFirstOnly
        // Sets how close to the end of the list the load-more callback fires.
        adapter.loadMoreModule.preLoadNumber = preLoadNumber
        adapter.animationEnable = true
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.setAnimationWithDefault(anim) //设置列表项动画
    }

    /**
     * 下拉刷新请求网络
     */
    protected fun refreshData() {
        page = 1
        list = ArrayList(20)
        requestNetworkData()
    }

    override fun initData() {
        list = ArrayList(20)
        requestNetworkData()
    }

    internal fun requestNetworkData() {
        // pageSize is fixed at 20 regardless of what a subclass puts in map.
        map["pageNum"] = page
        map["pageSize"] = 20
        getNetworkMethod().compose(RxHelper.observableIO2Main(this)).subscribe(object :
            MyObserver<T>(this) {

            override fun onSuccess(result: T) {
                handleData(result)
                // The listener is only installed after a successful page 1 with a known totalPage,
                // so each refresh installs it again. For example, with totalPage = 3, once page 3
                // has loaded the next trigger calls loadMoreEnd and notifies loadFinishListener.
                if (totalPage != -1 && page == 1) {
                    adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener{
                        override fun onLoadMore() {
                            if (page < totalPage) { //分页加载
                                page += 1
                                requestNetworkData()
                            } else {
                                adapter.loadMoreModule.loadMoreEnd() //显示数据加载完全
                                loadFinishListener?.onLoadDataFinished()
                            }
                        }

                    })
                }
                if (totalPage > 0) adapter.loadMoreModule.isEnableLoadMore = true
                // Because later pages are appended, list must hold only this page's items, not the
                // accumulated ones.
                if (page == 1) adapter.replaceData(list) else adapter.addData(list)
                // Marks this load as complete so the next scroll to the end can trigger load more
                // again.
                adapter.loadMoreModule.loadMoreComplete()
                handleDateComplete()
            }

            override fun onFailure(code: Int, errorMsg: String) {
                super.onFailure(code, errorMsg)
                // Only later pages roll back, so a retry asks for the same page; a page 1 failure
                // leaves page at 1.
                if (page > 1) {
                    page -= 1
                    adapter.loadMoreModule.loadMoreFail()
                }
                loadErrorView()
            }

            // Both the normal and the error path stop the refresh animation.
            override fun onNext(response: BaseResponse<T>) {
                super.onNext(response)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
            }

        })
    }


    open fun handleDateComplete() {}

    protected abstract fun getNetworkMethod(): Observable<BaseResponse<T>>

    protected abstract fun handleData(data: T)

    protected abstract fun getItemView(): Int

    protected abstract fun convertItemView(helper: BaseViewHolder, item: U)

    open fun onViewToWindow(item: U, position: Int) {}

    open fun onViewFromWindow(item: U, position: Int) {}

    fun loadEmptyView() {
        // Shows the empty-text view if the layout has one, and hides the list.
        requireView().findViewById<TextView>(R.id.tv_no_data)?.visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
    }

    fun loadErrorView() {
    }


    /**
     * 设置数据加载完成的监听器
     */
    protected fun setOnLoadFinishedListener(onLoadFinishListener: LoadFinishListener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        this.loadFinishListener = onLoadFinishListener
    }

    inner class LoadDataAdapter : BaseQuickAdapter<U, BaseViewHolder>(getItemView()), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: U) {
            convertItemView(holder, item!!)
        }

        override fun onViewAttachedToWindow(holder: BaseViewHolder) {
            super.onViewAttachedToWindow(holder)
            // A holder that is not bound reports -1, and it is skipped here.
            if (holder.adapterPosition < 0) return
            val index = holder.adapterPosition - headerLayoutCount
            // Inside the adapter, data is the adapter's own item list, not the fragment's data
            // field. Subtracting the header count turns the adapter position into an item index,
            // and the bounds check skips header and footer views.
            if (data.size > 0 && index >= 0 && index < data.size) {
                val data = getItem(index)
                data?.let {
                    onViewToWindow(it, index)
                }
            }
        }

        override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
            super.onViewDetachedFromWindow(holder)
            if (holder.adapterPosition < 0) return
            val index = holder.adapterPosition - headerLayoutCount
            // Uses the same index mapping and bounds check as onViewAttachedToWindow.
            if (data.size > 0 && index >= 0 && index < data.size) {
                val data = getItem(index)
                data?.let {
                    onViewFromWindow(it, index)
                }
            }
        }
    }


    open fun getRecyclerView(): RecyclerView{
        return requireView().findViewById(R.id.rv)
    }
    /**
     * Delegates to the open getter so overrides apply; the JVM name avoids a clash with
     * getRecyclerView.
     */
    @get:JvmName("recyclerView")
    val recyclerView: RecyclerView get() = getRecyclerView()

    /**
     * Called from setRecyclerView; a pull gesture goes through refreshMethods, so subclasses can
     * change what a refresh does.
     */
    open fun setRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.let {
            it.setRefreshHeader(ClassicsHeader(activity))
            it.setOnRefreshListener(object :OnRefreshListener{
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshMethods()
                }
            })
        }
    }


    open fun refreshMethods(){
        page = 1
        // An empty list plus page = 1 makes onSuccess replace the adapter's items instead of
        // appending.
        list = ArrayList(20)
        requestNetworkData()
    }

    open fun setRefreshEnable(isEnable: Boolean){
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.let {
            it.setEnableRefresh(isEnable)
        }
    }

    /**
     * 获取到顶部的按钮
     */
    open fun getTopIv(): View {
        return requireView().findViewById(R.id.iv_to_top)
    }
    @get:JvmName("topIv")
    val topIv: View get() = getTopIv()

}
