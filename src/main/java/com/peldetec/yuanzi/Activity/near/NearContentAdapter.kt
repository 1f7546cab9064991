/*
 * Binds one reply row inside a board message, showing the writer's name and text. A row with a
 * non-empty fid gets a trailing colon after the name, and tapping the name opens ANearInfo with
 * that fid under the "id" extra. Other rows send the tap to goDetail with the parent id and uid
 * stored by setListener.
 */
package com.peldetec.yuanzi.Activity.near

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.ViewUtils

class NearContentAdapter : BaseQuickAdapter<NearMessage, BaseViewHolder>(R.layout.item_near_msg_board2) {

    private var listener: NearBoardAdapter.NearBoardListener? = null

    /**
     * These stay empty until setListener runs, and NearBoardAdapter calls it only when it has a
     * listener.
     */
    private var id = ""
    private var uid = ""


    override fun convert(helper: BaseViewHolder, item: NearMessage) {
        if (item.fid.isNotEmpty()) {
            //他人内容
            helper.setText(R.id.tv_near_board_name, "${item.friendName}:")
        } else {
            //自己内容
            helper.setText(R.id.tv_near_board_name, item.friendName)
        }

        helper.setText(R.id.tv_near_board_content, item.content)

        helper.getView<View>(R.id.tv_near_board_name).setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500))
                if(item.fid.isNotEmpty()){
                    context.startActivity(Intent(context,ANearInfo::class.java).putExtra("id",item.fid))
                }else listener?.goDetail(id,uid)
        }
    }

    fun setListener(listener: NearBoardAdapter.NearBoardListener, id: String, uid: String) {
        this.id = id
        this.uid = uid
        this.listener = listener
    }

}
