/*
 * Shows the message inbox with two layouts, chosen by each item's itemType: 1 for chat messages
 * and 2 for system messages. Taps are passed to the NearMsgListener from setListener, read when
 * the tap happens, so with none set they do nothing. Taps are ignored while
 * ViewUtils.isFastDoubleClick(500) returns true.
 */
package com.peldetec.yuanzi.Activity.near

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.ViewUtils

class NearMsgListAdapter : BaseMultiItemQuickAdapter<NearMessage, BaseViewHolder>(null), LoadMoreModule {

    /**
     * Only itemType 1 and 2 have layouts registered.
     */
    init {
        addItemType(1, R.layout.item_near_msg)
        addItemType(2, R.layout.item_near_msg_sys)
    }


    private var listener: NearMsgListener? = null

    interface NearMsgListener {
        fun operate(id: String, uid: String, accept: Int)
        fun goMsgDetail(uId: String, mId: String)
    }

    fun setListener(listener: NearMsgListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: NearMessage) {
        // The iv_near_msg_read marker is shown only for status 0, on both row types.
        helper.setVisible(R.id.iv_near_msg_read, item.status == 0)

        when (item.itemType) {
            1 -> {
                //聊天消息
                helper.setText(R.id.tv_near_msg_name, item.friendName)
                helper.setText(R.id.tv_near_msg_time, item.addTime)
                helper.setText(R.id.tv_near_msg_content, item.content)

                Glide.with(context).load(item.friendHead).into(helper.getView<ImageView>(R.id.iv_near_msg_header))

                // Chat rows open the detail from the cl_near_board_normal area, passing uid first
                // and then mid.
                helper.getView<View>(R.id.cl_near_board_normal).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500))
                        listener?.goMsgDetail(item.uid,item.mid)
                }
            }

            2 -> {
                //系统消息
                helper.setGone(R.id.tv_near_msg_accept, item.status != 0)
                helper.setGone(R.id.tv_near_msg_refuse, item.status != 0)
                helper.setGone(R.id.tv_near_msg_handle, item.status == 0)
                helper.setText(R.id.tv_near_msg_name, "系统消息")
                Glide.with(context).load(R.mipmap.ic_notifaction).into(helper.getView<ImageView>(R.id.iv_near_msg_header))
                helper.setText(R.id.tv_near_msg_content, item.content)

                // Accept sends 1 and refuse sends 2 to operate, with mid as the id and uid as the
                // second argument.
                helper.getView<View>(R.id.tv_near_msg_accept).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500))
                        listener?.operate(item.mid, item.uid, 1)
                }
                helper.getView<View>(R.id.tv_near_msg_refuse).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500))
                        listener?.operate(item.mid, item.uid, 2)
                }

                // For system rows the whole row opens the detail, with the same arguments as chat
                // rows.
                helper.itemView.setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500))
                        listener?.goMsgDetail(item.uid,item.mid)
                }

            }

        }

    }

}
