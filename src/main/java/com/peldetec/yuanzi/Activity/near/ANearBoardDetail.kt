/*
 * Shows one nearby message-board post with its replies and lets the user reply to it, delete it or
 * report it. initData reads the user id and message id from the intent and requests the detail,
 * and detailMessage fills the header, the content and the reply list from a NearMessage. initView
 * wires the send actions, the settings popup built by initPop, and a layout listener that shows a
 * floating input bar above the soft keyboard. After an operation succeeds, operateSuccess requests
 * the detail again and sets result code 100.
 */
package com.peldetec.yuanzi.Activity.near

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import com.peldetec.yuanzi.module.common.utils.afterTextChanged
import kotlinx.android.synthetic.main.item_near_msg_board3.*
import kotlin.math.abs

class ANearBoardDetail : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl {
    /**
     * Poster's user id from the "id" extra; initPop compares it with the stored "nearid" to decide
     * between delete and report.
     */
    private var userId = ""
    /**
     * Message id taken from the "url" extra; every send, delete, report and reload uses it.
     */
    private var mId = ""
    private lateinit var sPop: PopupWindow


    private lateinit var adapter: NearContentAdapter

    override fun initData(savedInstanceState: Bundle?) {
        // Both extras are required, because the !! throws if either is absent.
        userId = intent.getStringExtra("id")!!
        mId = intent.getStringExtra("url")!!
        mModel.getMessageDetail(userId, mId)
        adapter = NearContentAdapter()
        rv_near_board1.adapter = adapter
    }

    override fun initView() {

        setInputLayout()
        initPop(mId, userId)
        et_near_board_msg1.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                mPresenter.sendChildMessage(mId, v.text.toString())
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs after the send.
            false
        }

        tv_near_board_list_send.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                // Sending uses the floating field's text and skips empty input; both fields are
                // then cleared because the inline field mirrors the floating one.
                if (et_near_board_msg.text.toString().isNotEmpty()) {
                    mPresenter.sendChildMessage(mId, et_near_board_msg.text.toString())
                    et_near_board_msg1.setText("")
                    et_near_board_msg.setText("")
                }
            }
        }

        iv_near_board_setting.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                // The same button toggles the popup, and the 500 ms double-click guard stops a
                // fast second tap from reopening it.
                if (sPop.isShowing) {
                    sPop.dismiss()
                } else {
                    sPop.showAsDropDown(iv_near_board_setting)
                }
            }
        }
    }

    /**
     * Visible frame height from the previous layout pass, so the listener only acts when the
     * height actually changes.
     */
    private var mLastHeight = 0
    private fun initPop(mId: String, uId: String) {
        val v = View.inflate(this, R.layout.pop_near_setting, null)
        sPop = PopupWindow(v, resources.getDimension(R.dimen.qb_px_222).toInt(), resources.getDimension(R.dimen.qb_px_80).toInt())
        sPop.isOutsideTouchable = true
        val name = v.findViewById<TextView>(R.id.tv_near_setting_msg)
        // The popup's single action depends on ownership: the poster gets delete ("删除"), and
        // anyone else gets report ("举报") with the poster's id.
        if (uId == PrefTool.getString("nearid")) {
            name.text = "删除"
            v.setOnClickListener {
                if (!ViewUtils.isFastDoubleClick(500)) {
                    mPresenter.deleteMessage(mId)
                    sPop.dismiss()
                }
            }
        } else {
            name.text = "举报"
            v.setOnClickListener {
                if (!ViewUtils.isFastDoubleClick(500)) {
                    mPresenter.reportMessage(uId, mId)
                    sPop.dismiss()
                }
            }
        }
        // Only one option is used on this screen, so the popup's board and setting entries are
        // hidden.
        v.findViewById<TextView>(R.id.tv_near_setting_board).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_near_setting_setting).visibility = View.GONE
    }

    private fun setInputLayout() {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            //获取当前界面可视部分
            this@ANearBoardDetail.window.decorView.getWindowVisibleDisplayFrame(rect)
            val height = rect.height()
            //屏幕高度减去可视部分顶部的偏移
            val rawHeight = this@ANearBoardDetail.resources.displayMetrics.heightPixels - rect.top
            // Global layout fires on every layout pass, and this early return ignores passes that
            // did not change the visible height.
            if (height == mLastHeight) {
                return@addOnGlobalLayoutListener
            }
            // A visible frame shorter than the screen below rect.top means the keyboard is open.
            // For example, with 2000 px height pixels and a top of 50, rawHeight is 1950, and a
            // 1200 px frame gives a 750 px keyboard.
            if (height < rawHeight) {  //如果弹出键盘
                runOnUiThread {
                    // The 200 ms delay lets the bar lay out after it becomes visible, so its
                    // visible rect can be measured.
                    ll_near_board_input.postDelayed({
                        //当键盘弹出后将输入布局显示出来
                        ll_near_board_input.visibility = View.VISIBLE
                        et_near_board_msg.isFocusable = true
                        et_near_board_msg.isFocusableInTouchMode = true
                        //请求焦点
                        et_near_board_msg.requestFocus()
                        //用来保存输入布局可视部分位置的对象
                        val rectInput = Rect()
                        //获取输入布局可视部分的位置
                        ll_near_board_input.getLocalVisibleRect(rectInput)
                        //根据输入布局可视高度计算需要额外上移的距离
                        val yOffset = 100f - (rectInput.height() * 100 / resources.getDimension(R.dimen.qb_px_80))
                        //这是做的缩进距离的一个范围处理
                        val result = if (yOffset < 0 && yOffset > -1) {
                            // yOffset is the percent of the bar hidden from view. If the dimension
                            // were 80 px and 85 px were visible, yOffset would be -6.25, which
                            // falls in the second band and becomes -62.5.
                            yOffset * 100
                        } else if (yOffset <= -1 && yOffset >= -10) {
                            yOffset * 10
                        } else if (yOffset > 0) {
                            // A positive offset means the bar is partly clipped, and it adds no
                            // extra shift.
                            0f
                        } else {
                            yOffset
                        }
                        //设置缩进处理
                        ll_near_board_input.translationY = -(rawHeight - height) - abs(result)
                    }, 200)
                }
            } else {  //如果键盘隐藏
                //键盘隐藏后隐藏输入布局
                ll_near_board_input.postDelayed({
                    // When the keyboard closes, the bar is hidden after 100 ms, and the height is
                    // recorded below in both branches.
                    ll_near_board_input.visibility = View.GONE
                }, 100)
            }
            // 记录本次高度，用于下次比较
            mLastHeight = height
        }

        et_near_board_msg.afterTextChanged {
            // Keeps the inline field in step with the floating field while the user types.
            et_near_board_msg1.setText(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_near_msg_board3;
    }

    override fun initTitle(): String {
        return "详情"
    }

    override fun detailMessage(msg: NearMessage) {
        // msgType 2 is a system message with a fixed icon and name, and the inline reply field is
        // hidden for it.
        if (msg.msgType == 2) {
            cl_near_board_system.visibility = View.VISIBLE
            et_near_board_msg1.visibility = View.GONE
            Glide.with(this).load(R.mipmap.ic_notifaction).into(iv_near_msg_header1)
            tv_near_msg_name1.text = "系统消息"
            // Status 0 offers accept (operate flag 1) and refuse (flag 0). Status 1 shows
            // accepted, and any other status shows refused.
            if (msg.status == 0) {
                tv_near_board_accept.visibility = View.VISIBLE
                tv_near_board_refuse.visibility = View.VISIBLE
                tv_near_board_operate.visibility = View.GONE
                tv_near_board_accept.setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500)) {
                        mPresenter.operate(msg.uid, msg.id, 1)
                    }
                }
                tv_near_board_refuse.setOnClickListener {
                    if (!ViewUtils.isFastDoubleClick(500)) {
                        mPresenter.operate(msg.uid, msg.id, 0)
                    }
                }
            } else {
                tv_near_board_accept.visibility = View.GONE
                tv_near_board_refuse.visibility = View.GONE
                tv_near_board_operate.visibility = View.VISIBLE
                if (msg.status == 1) {
                    tv_near_board_operate.text = "已接受"
                    tv_near_board_operate.setLeftDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_white_correct))
                } else {
                    tv_near_board_operate.text = "已拒绝"
                    tv_near_board_operate.setLeftDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_white_close))
                }
            }
        } else {
            cl_near_board_system.visibility = View.GONE
            et_near_board_msg1.visibility = View.VISIBLE
            Glide.with(this).load(msg.friendHead).into(iv_near_msg_header1)
            tv_near_msg_name1.text = msg.friendName
        }
        tv_near_msg_time1.text = msg.addTime
        tv_near_board_msg1.text = msg.content
        // Replaces the reply list with the message's responses each time the detail is rendered.
        adapter.setNewInstance(msg.respMsgs)
    }

    //操作成功
    override fun operateSuccess(type: Int) {
        // Reloads the detail so the new status or replies appear, and result 100 lets the caller
        // see that something changed.
        mModel.getMessageDetail(userId, mId)
        setResult(100)
        if (type == 1 || type == 2) {
            et_near_board_msg1.setText("")
        }
    }
}
