/*
 * Feeds a banner view in which each page is a list of group entries. Every page uses one layout,
 * each holder is a PTViewHolder wired to the given click listener, and binding hands the page
 * data, position and page size to that holder.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.view.View
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.PtGroupList
import com.peldetec.yuanzi.module.mall.viewholder.PTViewHolder
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class PTInvitationAdapter(
    val listener: PTViewHolder.PTBannerClick
) :
    BaseBannerAdapter<ArrayList<PtGroupList>, BaseViewHolder<ArrayList<PtGroupList>>>() {
    /**
     * Keeps only the most recently created holder, since each createViewHolder call replaces it.
     */
    private lateinit var ptViewHolder: PTViewHolder
    override fun createViewHolder(
        itemView: View,
        viewType: Int
    ): BaseViewHolder<ArrayList<PtGroupList>> {
        ptViewHolder = PTViewHolder(itemView)
        ptViewHolder.setClickListener(listener)
        return ptViewHolder
    }

    override fun onBind(
        holder: BaseViewHolder<ArrayList<PtGroupList>>?,
        data: ArrayList<PtGroupList>?,
        position: Int,
        pageSize: Int
    ) {
        holder?.bindData(data, position, pageSize)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_pt_mall_invitation_banner

}
