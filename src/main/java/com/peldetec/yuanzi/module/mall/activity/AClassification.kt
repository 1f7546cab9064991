/*
 * Shows a two-pane category browser: a category list on the left and, on the right, the sub
 * classes of whichever category is selected. initView sets up both lists and routes taps on the
 * search bar to the "/mall/search" page. initData shows a loading state and asks mModel for the
 * categories. getClassList then fills the left list and shows the first category's sub classes.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ClassLeftAdapter
import com.peldetec.yuanzi.module.mall.adapter.SubClassAdapter
import com.peldetec.yuanzi.module.mall.bean.AllCommodity
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean
import com.peldetec.yuanzi.module.mall.model.MClassification
import com.peldetec.yuanzi.module.mall.presenter.PClassification
import com.peldetec.yuanzi.module.mall.view.IClassification

class AClassification : BaseMvpActivity<PClassification, MClassification>(), IClassification {

    /**
     * Holds the categories from the last getClassList call; rows in the left list index into it,
     * so it and the left adapter must be replaced together.
     */
    private lateinit var classDataList:List<ClassifyBean.ClassBean>
    private lateinit var leftAdapter: ClassLeftAdapter
    private lateinit var subClassAdapter: SubClassAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_classification
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.search_bar).setOnClickListener {
            ARouter.getInstance().build("/mall/search").navigation()
        }
        initLeft()
        initRight()
    }

    private fun initLeft() {
        leftAdapter = ClassLeftAdapter()
        findViewById<RecyclerView>(R.id.rv_left)?.run {
            adapter = leftAdapter
            layoutManager = LinearLayoutManager(this@AClassification)
        }
        // A tap marks the row as checked, shows tv_not_found only when that category has no
        // children, and shows its children on the right; e.g. tapping position 2 lists
        // classDataList[2].children.
        leftAdapter.setOnItemClickListener { _, _, position ->
            leftAdapter.checkPosition = position
            if (classDataList[position].children.isEmpty()){
                findViewById<TextView>(R.id.tv_not_found).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_not_found).visibility = View.GONE
            }
            subClassAdapter.setList(classDataList[position].children)
        }
    }

    private fun initRight() {
        subClassAdapter = SubClassAdapter()
        findViewById<RecyclerView>(R.id.rv_sub_class)?.run {
            adapter = subClassAdapter
            layoutManager = LinearLayoutManager(this@AClassification)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Gives the lateinit list an empty value before the request, so reading it before the
        // reply arrives does not throw.
        classDataList = ArrayList()
        showLoading()
        mModel.getClassList()
    }

    /**
     * Called with the reply to the request made in initData; it uses both adapters, so initView
     * must have created them first.
     */
    override fun getClassList(classList: List<ClassifyBean.ClassBean>) {
        hideLoading()
        classDataList = classList
        leftAdapter.replaceData(classList)
        // Show the first category's sub classes by default
        if (classDataList.isNotEmpty()) {
            subClassAdapter.replaceData(classDataList[0].children)
        }
    }

    override fun getProductList(list: AllCommodity) {
    }

    override fun initTitle(): String? {
        return null
    }

}
