/*
 * Shows a paged group-buy list for the constructor's type. initData requests page 1, and
 * getMakeGroupList receives each page. setItemData replaces or appends the data and drives the
 * load-more footer. pageNum is shared state: the load-more listener raises it before each request,
 * and the callbacks use it to tell the first page from later ones.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.peldetec.yuanzi.module.common.basemvp.BaseFrameFragment
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.MakeGroupAdapter
import com.peldetec.yuanzi.module.mall.bean.PtListBean
import com.peldetec.yuanzi.module.mall.model.MMakeGroup
import com.peldetec.yuanzi.module.mall.presenter.PMakeGroup
import com.peldetec.yuanzi.module.mall.view.IMakeGroupDetail

/**
 * 拼团
 */
class FMakeGroup(
        val type: Int
) : BaseFrameFragment<PMakeGroup, MMakeGroup>(), IMakeGroupDetail {

    val adapter: MakeGroupAdapter = MakeGroupAdapter()

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_make_group
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_make_group)
                .adapter = adapter
    }

    override fun initData() {
        mModel.getMakeGroupList(type, 1)
    }

    /**
     * Starts at 1 to match the request made in initData, and only the load-more listener changes
     * it.
     */
    var pageNum = 1

    override fun getMakeGroupList(result: PtListBean) {
        // An empty first page hides the whole list. An empty later page ends load-more.
        if (result.page.list.isEmpty() && pageNum == 1) {
            requireView().findViewById<RecyclerView>(R.id.rv_make_group).visibility = View.GONE
        } else {
            setItemData(result)
        }
    }


    private fun setItemData(result: PtListBean) {
        // Set again on every page. After page 1, a scroll to the end raises pageNum to 2 and
        // requests page 2.
        adapter.loadMoreModule.setOnLoadMoreListener {
            pageNum++
            mModel.getMakeGroupList(type, pageNum)
        }
        // Load-more starts when the list is within 3 items of its end.
        adapter.loadMoreModule.preLoadNumber = 3
        if (pageNum == 1) {
            adapter.replaceData(result.page.list)
        } else {
            // Later pages are appended in place, and the whole list is then redrawn.
            adapter.data.addAll(result.page.list)
            adapter.notifyDataSetChanged()
        }
        // fewer than a full page of 10 means there is nothing more to load
        if (result.page.list.size < 10) {
            // For example, 7 items ends paging, while 10 items marks the load complete so the next
            // scroll asks for another page.
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

}
