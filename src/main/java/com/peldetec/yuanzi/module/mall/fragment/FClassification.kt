/*
 * Builds a two-pane category screen: a left list of top-level categories and a right list showing
 * the children of the selected one. initView wires the search bar to the "/mall/search" route with
 * source-page extras and sets up both lists. initData shows a loading dialog and asks the model
 * for categories. When getClassList delivers them, it fills the left list and shows the first
 * category's children. classDataList is shared between that callback and the left click handler,
 * which indexes it by position.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.basemvp.BaseFrameFragment
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ClassLeftAdapter
import com.peldetec.yuanzi.module.mall.adapter.SubClassAdapter
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean
import com.peldetec.yuanzi.module.mall.model.MClassification
import com.peldetec.yuanzi.module.mall.presenter.PClassification
import com.peldetec.yuanzi.module.mall.view.IClassification

/**
 * 分类 Fragment
 */
class FClassification : BaseFrameFragment<PClassification, MClassification>(), IClassification {

    override fun setStatusBar() {
        whiteStatusBar()
    }

    /**
     * Assigned in initLeft, which initView calls, so it exists before the load callback or any tap
     * uses it.
     */
    private lateinit var leftAdapter: ClassLeftAdapter

    private lateinit var subClassAdapter: SubClassAdapter

    /**
     * Must stay in step with what leftAdapter shows, because a tapped left position indexes
     * straight into this list.
     */
    private lateinit var classDataList: List<ClassifyBean.ClassBean>

    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_classification
    }

    override fun initView() {

        requireView().findViewById<TextView>(R.id.search_bar).setOnClickListener {
            ARouter.getInstance().build("/mall/search")
                .withString(
                    StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(),
                    "商城分类页"
                )
                .withString(
                    StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(),
                    "搜索入口"
                ).navigation()
        }
        initLeft()
        initRight()

    }

    override fun initData() {
        classDataList = ArrayList()
        showDialog(true)
        // The answer comes back through getClassList, which also dismisses the dialog opened
        // above.
        mModel.getClassList()
    }

    /**
     * 初始化左侧菜单
     */
    private fun initLeft() {
        leftAdapter = ClassLeftAdapter()
        val rvLeft = requireView().findViewById<RecyclerView>(R.id.rv_left)
        rvLeft?.let {
            it.adapter = leftAdapter
            it.layoutManager = LinearLayoutManager(activity)
        }
        leftAdapter.setOnItemClickListener { _, _, position ->
            leftAdapter.checkPosition = position
            // A category with no children shows the not-found text. For example, tapping position
            // 2 with an empty children list shows the message and empties the right list.
            if (classDataList[position].children.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_not_found).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_not_found).visibility = View.GONE
            }
            // setList replaces the right list even with an empty list, so the previous category's
            // children never linger.
            subClassAdapter.setList(classDataList[position].children)
        }
    }

    /**
     * 初始化右侧列表
     */
    private fun initRight() {
        subClassAdapter = SubClassAdapter()
        val rvRight = requireView().findViewById<RecyclerView>(R.id.rv_sub_class)
        rvRight?.let {
            it.adapter = subClassAdapter
            it.layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun getClassList(classList: List<ClassifyBean.ClassBean>) {
        dismissDialog()
        classDataList = classList
        leftAdapter.setList(classList)
        // The guard keeps an empty result from indexing element 0; the right list then keeps
        // whatever it held.
        if (classDataList.isNotEmpty()) {
            subClassAdapter.setList(classDataList[0].children)
        }
    }

    override fun getProductList(list: AllCommodity) {

    }

}
