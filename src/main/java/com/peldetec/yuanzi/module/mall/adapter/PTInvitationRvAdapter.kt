/*
 * Binds one group-buy invitation per row. Each row gets a fresh nested portrait list with an
 * overlap decoration, up to three member portraits and the joined member names. A tap on tv_pt_go
 * is passed, with the row position and pintuanOrderId, to the listener set through
 * setClickListener.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.PtGroupList

import java.util.ArrayList

/**
 * 描述：  拼团邀请列表
 */
class PTInvitationRvAdapter : BaseQuickAdapter<PtGroupList, BaseViewHolder>(R.layout.item_pt_mall_invitation) {

    var listener: GoMakeGroupClickListener? = null


    override fun convert(helper: BaseViewHolder, item: PtGroupList) {

        // A new adapter is made on every bind, so its isSuccess stays false. Empty heads here
        // always use ic_pt_detail_head.
        val ptRvAdapter = PTInvitationHeaderAdapter(R.layout.item_pt_mall_invitation_rv)

        val rvPt = helper.getView<RecyclerView>(R.id.rv_pt)

        // 复用时先移除之前添加的位移，避免叠加
        while (rvPt.itemDecorationCount > 0) {
            rvPt.removeItemDecorationAt(0)
        }

        ptRvAdapter.setItemDecoration(rvPt, context.resources.getDimension(R.dimen.qb_px_40))

        rvPt.adapter = ptRvAdapter

        val portrait = ArrayList<String>()

        // 拼接字符串
        val sb = StringBuffer()
        // The loop appends the name and portrait first, then stops at three portraits before any
        // separator is added. With members A, B, C, D, E the names read "A、B、C" and three
        // portraits are shown.
        for (bean in item.activityPintuanOrderItemList) {
            sb.append(bean.userName)
            portrait.add(bean.userHead)
            if(portrait.size == 3) {
                break
            }
            // The separator is skipped for an element equal to the list's last element, so no
            // separator follows the final name.
            if(bean != item.activityPintuanOrderItemList[item.activityPintuanOrderItemList.size - 1]) {
                sb.append("、")
            }
        }

        // 设置拼团头像列表
        ptRvAdapter.setNewInstance(portrait)

        // 设置名字
        helper.setText(R.id.tv_pt_name, sb)

        // 设置点击事件
        helper.getView<TextView>(R.id.tv_pt_go).setOnClickListener{
            // The layout position is read when the tap happens, not at bind time. With no listener
            // set, the tap does nothing.
            listener?.onClickListener(helper.layoutPosition, item.pintuanOrderId)
        }
    }

    interface GoMakeGroupClickListener {
        fun onClickListener(position: Int, id: Long)
    }

    fun setClickListener(listener: GoMakeGroupClickListener) {
        this.listener = listener
    }
}
