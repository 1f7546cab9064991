/*
 * Banner page holder listing group invitations in a RecyclerView and forwarding a tap as a
 * position and group leader id. bindData creates a new PTInvitationRvAdapter on every bind and
 * relays its callback to listener, which is read when the tap happens, so it may be assigned after
 * binding.
 */
package com.peldetec.yuanzi.module.mall.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.PTInvitationRvAdapter
import com.peldetec.yuanzi.module.mall.bean.PtGroupList
import com.zhpan.bannerview.BaseViewHolder

class PTViewHolder(itemView: View) : BaseViewHolder<java.util.ArrayList<PtGroupList>>(itemView) {

    var listener: PTBannerClick? = null

    override fun bindData(data: ArrayList<PtGroupList>, position: Int, pageSize: Int) {
        val bannerRecycler = findView<RecyclerView>(R.id.rv_pt_banner)
        val ptAdapter = PTInvitationRvAdapter()
        ptAdapter.setClickListener(object : PTInvitationRvAdapter.GoMakeGroupClickListener {
            override fun onClickListener(position: Int, groupLeaderId: Long) {
                // If listener is null the tap is ignored; otherwise the adapter's position and
                // groupLeaderId pass through unchanged.
                listener?.onBannerClick(position, groupLeaderId)
            }
        })
        bannerRecycler.adapter = ptAdapter
        ptAdapter.setNewInstance(data)
    }

    fun setClickListener(listener: PTBannerClick) {
        this.listener = listener
    }

    interface PTBannerClick {
        fun onBannerClick(position: Int, id: Long)
    }
}
