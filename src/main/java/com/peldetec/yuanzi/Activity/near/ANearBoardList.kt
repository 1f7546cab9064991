/*
 * Shows one user's message board as a paged list and lets the viewer post a message, reply to one,
 * delete their own or report someone else's. The user id from the intent drives each
 * getHistoryMessage load: page 1 on start, on pull-to-refresh and after any successful operation,
 * and later pages from the adapter's load-more. newMessage either replaces or extends the list
 * depending on page. One input bar serves both new messages and replies, with listId and curTV
 * holding the reply target, and a layout listener keeps that bar above the soft keyboard.
 */
package com.peldetec.yuanzi.Activity.near

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.Utils.EditTextUtils
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.afterTextChanged
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import kotlinx.android.synthetic.main.activity_anear_board_list.*

class ANearBoardList : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl {
    // One-based page number; refresh resets it to 1, and newMessage uses that value to choose
    // between replacing and appending.
    private var page = 1
    private var userId = ""
    private lateinit var adapter: NearBoardAdapter
    private lateinit var sPop: PopupWindow
    private lateinit var tv: TextView
    // Id of the message being replied to; empty means the input bar posts a new top-level message.
    private var listId = ""
    // Row view that mirrors the reply text while replying; it is cleared whenever the reply target
    // is dropped.
    private var curTV: TextView? = null
    // Last visible frame height seen by the layout listener, so repeated layouts with no change in
    // keyboard state are skipped.
    private var mLastHeight = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_anear_board_list
    }

    override fun initTitle(): String {
        return "留言板"
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Requires an "id" string extra.
        userId = intent.getStringExtra("id")!!
        mModel.getHistoryMessage(userId, page)
        // adapter is lateinit and setRefresh uses it, so initView needs initData to have run
        // first.
        adapter = NearBoardAdapter()
        rv_near_board_list.adapter = adapter
        initPop()
    }

    override fun initView() {
        setInputLayout()
        setRefresh()
        // This acts only on gaining focus, and then drops any pending reply target.
        et_near_board_list.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                EditTextUtils.showSoftInput(this@ANearBoardList, et_near_board_list_msg)
                listId = ""
                curTV?.text = ""
                et_near_board_list_msg.hint = "写留言"
            }
        }
        // The send action posts only a non-empty top-level message, and returning false leaves the
        // event for default handling.
        et_near_board_list.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND && v.text.toString().isNotEmpty()) {
                EditTextUtils.hideKeyboard(this@ANearBoardList)
                mPresenter.sendMessage(userId, v.text.toString())
                v.text = ""
            }
            false
        }
        tv_near_board_list_send.setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                val send = et_near_board_list_msg.text.toString()
                if (send.isNotEmpty()) {
                    // With no reply target the text goes out as a new message; otherwise it goes
                    // to listId as a child message and the target is dropped.
                    if (listId.isEmpty()) {
                        mPresenter.sendMessage(userId, et_near_board_list_msg.text.toString())
                        et_near_board_list.setText("")
                    } else {
                        mPresenter.sendChildMessage(listId, send)
                        listId = ""
                        curTV?.text = ""
                    }
                    EditTextUtils.hideKeyboard(this@ANearBoardList)
                    // listId is already empty by this point, so if the text listener reports this
                    // clear, it writes to et_near_board_list rather than the old reply view.
                    et_near_board_list_msg.setText("")
                } else {
                    toast("请输入发送内容")
                }
            }
        }
        // Mirrors the bar's text into the top field, or into the reply row while a reply target is
        // set.
        et_near_board_list_msg.afterTextChanged {
            if (listId.isEmpty()) {
                et_near_board_list.setText(it)
            } else {
                curTV?.text = it
            }
        }
    }

    private fun setRefresh() {
        srl_near_board_list.setEnableRefresh(true)
        // The refresh layout's own load-more is switched off so paging runs only through the
        // adapter's load-more module.
        srl_near_board_list.setEnableLoadMore(false)
        adapter.loadMoreModule.isEnableLoadMore = true
        srl_near_board_list.setRefreshHeader(ClassicsHeader(this))
        srl_near_board_list.setOnRefreshListener {
            refresh()
        }
        // page is raised before the fetch, so newMessage sees a page above 1 and appends.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page++
            mModel.getHistoryMessage(userId, page)
        }
        adapter.setListener(object : NearBoardAdapter.NearBoardListener {
            override fun send(mId: String, content: String) {
                mPresenter.sendChildMessage(mId, content)
            }

            override fun setting(id: String, uid: String, view: ImageView) {
                showPop(id, uid, view)
            }

            override fun goTargetMain(id: String) {
                startActivity<ANearInfo>("id", id)
            }

            override fun operate(id: String, uid: String, accept: Int) {
                mPresenter.operate(uid, id, accept)
            }

            // Switches the bar into reply mode; the next send goes to sendChildMessage with this
            // mid.
            override fun setMid(mid: String, tv: TextView) {
                et_near_board_list_msg.hint = "回复该留言"
                ll_near_board_input.visibility = View.VISIBLE
                listId = mid
                curTV = tv
            }

            // The detail screen gets uid under "id" and id under "url", and request code 100 is
            // what onActivityResult checks.
            override fun goDetail(id: String, uid: String) {
                startActivityForResult(Intent(this@ANearBoardList, ANearBoardDetail::class.java).putExtra("id", uid).putExtra("url", id), 100)
            }

        })
    }

    // The popup's menu is cut down to one text view, and showPop relabels and rebinds that view
    // for each message.
    private fun initPop() {
        val view = View.inflate(this, R.layout.pop_near_setting, null)
        sPop = PopupWindow(view, resources.getDimension(R.dimen.qb_px_222).toInt(), resources.getDimension(R.dimen.qb_px_80).toInt())
        sPop.isOutsideTouchable = true
        tv = view.findViewById(R.id.tv_near_setting_msg)
        view.findViewById<TextView>(R.id.tv_near_setting_board).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_near_setting_setting).visibility = View.GONE
    }

    private fun showPop(mId: String, uId: String, iv: ImageView) {
        // A message whose uid matches the stored "nearid" offers delete; any other message offers
        // report.
        if (uId == PrefTool.getString("nearid")) {
            tv.text = "删除"
            // The listener is replaced on every call, so the single text view always acts on the
            // message whose icon was tapped last.
            tv.setOnClickListener {
                if (!ViewUtils.isFastDoubleClick(500)) {
                    mPresenter.deleteMessage(mId)
                    sPop.dismiss()
                }
            }
        } else {
            tv.text = "举报"
            tv.setOnClickListener {
                if (!ViewUtils.isFastDoubleClick(500)) {
                    mPresenter.reportMessage(uId, mId)
                    sPop.dismiss()
                }

            }
        }
        // A tap while the popup is open closes it instead of moving it.
        if (!sPop.isShowing) {
            sPop.showAsDropDown(iv)
        } else {
            sPop.dismiss()
        }
    }

    private fun setInputLayout() {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)    //可见区域
                val h = r.height()
                val screenHeight = resources.displayMetrics.heightPixels
                // If the visible frame is shorter than the screen below its top, something covers
                // the bottom. For example, with a 2000 px screen and top 0, a visible height of
                // 1200 counts as the keyboard being up.
                val rawHeight = (screenHeight - r.top) //屏幕高度减去可见区域顶部
                // Only a change in visible height goes on to show or hide the bar.
                if (h == mLastHeight) {
                    return
                }
                if (h < rawHeight) {
                    // 键盘弹出：显示输入栏并移到键盘上方
                    this@ANearBoardList.runOnUiThread {
                        // The 200 ms delay lets the bar lay out before its visible rect is
                        // measured for the offset.
                        ll_near_board_input.postDelayed({
                            ll_near_board_input.visibility = View.VISIBLE
                            et_near_board_list_msg.isFocusable = true
                            et_near_board_list_msg.isFocusableInTouchMode = true
                            et_near_board_list_msg.requestFocus()

                            val rect = Rect()
                            ll_near_board_input.getLocalVisibleRect(rect)
                            // yOffset is 100 minus the input bar's visible height as a percentage of
                            // qb_px_80, e.g. 40 px visible of 80 gives 100 - 50 = 50, and fully
                            // visible gives 0. Negative values above -1 are scaled by 100 and
                            // those from -1 to -10 by 10.
                            var yOffset = 100f - rect.height() * 100 / resources.getDimension(R.dimen.qb_px_80)
                            if (yOffset < 0 && yOffset > -1)
                                yOffset *= 100f
                            else if (yOffset <= -1 && yOffset >= -10)
                                yOffset *= 10f
                            // This lifts the bar by the gap between the space below the frame top
                            // and the visible height, e.g. rawHeight 2000 and h 1200 give -800 + yOffset.
                            ll_near_board_input.translationY = -(rawHeight - h) + yOffset
                        }, 200)
                    }
                } else {
                    // Once the keyboard is gone, the bar is hidden again after 100 ms.
                    ll_near_board_input.postDelayed({
                        ll_near_board_input.visibility = View.GONE
                    }, 100)
                }
                // Stored only after handling a change; the early return above leaves it unchanged.
                mLastHeight = h
            }
        })
    }

    // The first page also ends the refresh animation and replaces the whole list, and later pages
    // are appended.
    override fun newMessage(list: ArrayList<NearMessage>) {
        if (page == 1) {
            srl_near_board_list.finishRefresh()
            adapter.setNewInstance(list)
        } else {
            adapter.addData(list)
        }
        adapter.loadMoreModule.loadMoreComplete()
        // A page with fewer than 10 items is taken as the last, so load-more stops.
        if (list.size < 10) {
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    // Every successful operation reloads from page 1, but only types 1 and 2 show the sent toast.
    override fun operateSuccess(type: Int) {
        refresh()
        if (type == 1 || type == 2) {
            toast("留言发送成功")
        }
    }

    private fun refresh() {
        page = 1
        mModel.getHistoryMessage(userId, page)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when both the request code and the result code are 100, so other results
        // from the detail screen leave the list unchanged.
        if (requestCode == resultCode && resultCode == 100) {
            refresh()
        }
    }
}
