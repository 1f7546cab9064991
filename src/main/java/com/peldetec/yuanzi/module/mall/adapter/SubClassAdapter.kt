/*
 * Binds each second-level category row: its title plus a three-column grid of child categories,
 * where tapping a child opens AClassThird. Each bind builds a new ClassRvAdapter and click
 * listener, both reading item.children by position.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.AClassThird
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean

class SubClassAdapter :
    BaseQuickAdapter<ClassifyBean.ClassBean.Children, BaseViewHolder>(R.layout.item_sub_classification) {
    override fun convert(helper: BaseViewHolder, item: ClassifyBean.ClassBean.Children) {
        val rv = helper.getView<RecyclerView>(R.id.rv)
        val adapter = ClassRvAdapter()
        rv.adapter = adapter
        rv.layoutManager = GridLayoutManager(globalContext(),3)
        // The title falls back to className when frontName is null or empty; otherwise frontName
        // is shown.
        if(item.frontName.isNullOrEmpty()){
            helper.setText(R.id.tv_class_name,item.className)
        }else{
            helper.setText(R.id.tv_class_name,item.frontName)
        }
        adapter.replaceData(item.children)
        adapter.setOnItemClickListener { adapter2, view, position ->
            val className = if(item.children[position].frontName.isEmpty()){
                item.children[position].className
            }else{
                item.children[position].frontName
            }
            // The extras pass the child's productClassId as categoryId, the row's parentClassId as
            // classId, and the chosen display name as className.
            context.startActivity(Intent(context, AClassThird::class.java).putExtra("categoryId", item.children[position].productClassId)
                .putExtra("classId", item.parentClassId)
                .putExtra("className",className))
        }
    }
}
