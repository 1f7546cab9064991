/*
 * Binds each board message to one row: a chat entry (msgType 1) with an inline reply field, or a
 * system entry (msgType 2) with accept and refuse buttons. Each row also holds a nested list of
 * replies drawn by NearContentAdapter. Taps and IME sends go to the NearBoardListener given
 * through setListener, read when the event happens, so with none set they do nothing. The reply
 * lists get the listener at bind time, so rows bound before setListener pass none to their
 * replies. Clicks are ignored whenever ViewUtils.isFastDoubleClick(500) returns true.
 */
package com.peldetec.yuanzi.Activity.near

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.ViewUtils

class NearBoardAdapter : BaseQuickAdapter<NearMessage, BaseViewHolder>(R.layout.item_near_msg_board), LoadMoreModule {

    private var listener: NearBoardListener? = null

    override fun convert(helper: BaseViewHolder, item: NearMessage) {
        helper.setText(R.id.tv_near_msg_time1, item.addTime)
        helper.setText(R.id.tv_near_board_msg1, item.content)
        // The clicked view is passed on cast to ImageView, so the settings view in the layout must
        // be an ImageView.
        helper.getView<View>(R.id.iv_near_board_setting).setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500))
                listener?.setting(item.id, item.uid, it as ImageView)
        }

        // Each branch sets the visibility of both the input field and the system panel because
        // holders are reused. A msgType other than 1 or 2 leaves both as the previous row set
        // them.
        when (item.msgType) {
            1 -> {
                //聊天消息
                helper.getView<EditText>(R.id.et_near_board_msg1).visibility = View.VISIBLE
                helper.getView<ConstraintLayout>(R.id.cl_near_board_system).visibility = View.GONE
                helper.setText(R.id.tv_near_msg_name1, item.friendName)
                Glide.with(context).load(item.friendHead).into(helper.getView<ImageView>(R.id.iv_near_msg_header1))

                // On the IME send action the field's text goes to send with this message's id, and
                // the field is cleared. Returning false leaves the event unconsumed, so the
                // default editor handling still runs.
                helper.getView<EditText>(R.id.et_near_board_msg1).setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        listener?.send(item.id, v.text.toString())
                        v.setText("")
                    }
                    return@setOnEditorActionListener false
                }

                // setMid runs both when focus is gained and when it is lost, because hasFocus is
                // not checked.
                helper.getView<EditText>(R.id.et_near_board_msg1).setOnFocusChangeListener { v, hasFocus ->
                    listener?.setMid(item.id, v as TextView)
                }

                helper.getView<EditText>(R.id.et_near_board_msg1).setOnClickListener {
                    listener?.setMid(item.id, it as TextView)
                }

            }
            2 -> {
                //系统消息
                helper.getView<ConstraintLayout>(R.id.cl_near_board_system).visibility = View.VISIBLE
                helper.getView<EditText>(R.id.et_near_board_msg1).visibility = View.GONE

                helper.setText(R.id.tv_near_msg_name1, "系统消息")
                Glide.with(context).load(R.mipmap.ic_notifaction).into(helper.getView<ImageView>(R.id.iv_near_msg_header1))

                // Status 0 shows the accept and refuse buttons and hides the result label. Any
                // other status hides the buttons and shows the label, with one text for status 1
                // and another for every other value.
                helper.setGone(R.id.tv_near_board_accept, item.status != 0)
                helper.setGone(R.id.tv_near_board_refuse, item.status != 0)
                helper.setGone(R.id.tv_near_board_operate, item.status == 0)
                helper.setText(R.id.tv_near_board_operate, if (item.status == 1) "已接受" else "已拒绝")

                helper.getView<View>(R.id.tv_near_board_accept).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500))
                        // Accept and refuse both call operate with the message id and its fid,
                        // passing 1 or 0.
                        listener?.operate(item.id, item.fid, 1)
                }
                helper.getView<View>(R.id.tv_near_board_refuse).setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500))
                        listener?.operate(item.id, item.fid, 0)
                }
            }
        }

        if (item.respMsgs.isNotEmpty()) {
            val recyclerView = helper.getView<RecyclerView>(R.id.rv_near_board1)

            val adapter = NearContentAdapter()

            val list: MutableList<NearMessage> = java.util.ArrayList<NearMessage>()

            // A message of type 1 shows its replies in reverse order. The reversed list is a view,
            // so item.respMsgs keeps its order and every bind shows the same replies.
            val respMsgs = if (item.msgType == 1) item.respMsgs.asReversed() else item.respMsgs

            // With more than three replies, the nested list gets a leading entry carrying the
            // parent's id and uid, followed by the first three entries of respMsgs; for example,
            // five replies become four rows. Three or fewer replies are shown as they are.
            if (respMsgs.size > 3) {
                list.add(NearMessage(content = "查看全部", id = item.id, uid = item.uid))
                list.add(respMsgs[0])
                list.add(respMsgs[1])
                list.add(respMsgs[2])

                adapter.setNewInstance(list)
            } else
                adapter.setNewInstance(respMsgs)

            // The reply adapter gets the parent's id and uid so that taps inside it can open this
            // message's detail.
            listener?.let { adapter.setListener(it, item.id, item.uid) }
            recyclerView.adapter = adapter

        } else {
            // An empty adapter is still set so that a reused holder drops the replies of the row
            // it showed before.
            val recyclerView = helper.getView<RecyclerView>(R.id.rv_near_board1)

            val adapter = NearContentAdapter()
            adapter.setNewInstance(java.util.ArrayList<NearMessage>())
            recyclerView.adapter = adapter
        }

        // A tap anywhere else on the row opens the message detail.
        helper.itemView.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500))
                listener?.goDetail(item.id,item.uid)

        }
    }

    interface NearBoardListener {
        fun send(mId: String, content: String)
        fun operate(id: String, uid: String, accept: Int)
        fun setting(id: String, uid: String, view: ImageView)
        fun goDetail(id: String, uid: String)
        fun setMid(mid: String, tv: TextView)
        fun goTargetMain(id: String)
    }

    fun setListener(listener: NearBoardListener) {
        this.listener = listener
    }

}
