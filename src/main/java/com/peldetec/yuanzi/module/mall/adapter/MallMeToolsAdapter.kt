/*
 * Binds tool entries, each an icon resource and a name, and reports a tap on any row to one
 * listener, passing that row's name.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.MallMeToolsBean

class MallMeToolsAdapter :
    BaseQuickAdapter<MallMeToolsBean, BaseViewHolder>(R.layout.item_mall_me_tools) {
    /**
     * Must be set through setClickListener before any row is tapped; reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var clicklistener: MallMeToolsClicklistener
    override fun convert(helper: BaseViewHolder, item: MallMeToolsBean) {
        helper.setText(R.id.tv_mall_tools_name, item.name)
        helper.getView<ImageView>(R.id.iv_mall_tools).setImageResource(item.icon)
        helper.getView<LinearLayout>(R.id.ll_mall_tools).setOnClickListener {
            clicklistener.onClickListener(item.name)
        }
    }

    fun setClickListener(clicklistener: MallMeToolsClicklistener) {
        this.clicklistener = clicklistener
    }

    interface MallMeToolsClicklistener {
        fun onClickListener(name: String)
    }
}
