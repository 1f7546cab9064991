/*
 * Picks the participant avatar URLs to display, capped at three and padded with blank entries.
 */
package com.peldetec.yuanzi.module.mall.presenter

import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.mall.bean.PTBannerBean
import com.peldetec.yuanzi.module.mall.model.MMakeGroup
import com.peldetec.yuanzi.module.mall.view.IMakeGroupDetail

class PMakeGroup : BasePresenter<MMakeGroup, IMakeGroupDetail>() {
    /**
     * 获取显示的头像（最多3个，人数不足时用空字符串补位）
     * @param  orderItemList 参团人员的list集合
     * @param  number 补位人数
     */
    fun getHeaders(orderItemList: List<PTBannerBean>, number: Int): java.util.ArrayList<String> {
        // sortedWith is a stable sort, ascending by partakeStatus, so members with equal status
        // keep their input order before the first three are taken.
        val sortedList = orderItemList.sortedWith(compareBy { it.partakeStatus })

        val headsList = arrayListOf<String>()
        //最多取前3个头像
        val min = sortedList.size.coerceAtMost(3)

        for (i in 0 until min) {
            headsList.add(sortedList[i].userHead)
        }
        //不足3个时用空字符串补位
        if (number > 0 && headsList.size < 3) {
            // The cap keeps the list at three or fewer: one member with number 5 gives one head
            // plus two blanks, while number 0 adds none.
            val padCount = number.coerceAtMost(3 - headsList.size)
            for (i in 0 until padCount) {
                headsList.add("")
            }
        }
        return headsList
    }

}
