/*
 * Shows messages for the id stored under "nearid" and a type taken from the launching intent, with
 * pull-to-refresh but no paging. initData reads the type and id, asks the model for messages and
 * attaches the adapter. setRefresh in initView then configures that adapter, so initData must have
 * run first. Replies arrive in newMessage, which ends the refresh and swaps in the list. Row
 * actions go to the presenter, and either operateSuccess or a returning detail screen triggers
 * another load.
 */
package com.peldetec.yuanzi.Activity.near

import android.content.Intent
import android.os.Bundle

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.utils.PrefTool
import kotlinx.android.synthetic.main.activity_anear_msg.*

import java.util.ArrayList

class ANearMsgList : BaseMvpActivity<CNear.PNear, CNear.MNear>(), CNear.INearImpl {

    private var type: Int = 0
    private lateinit var adapter: NearMsgListAdapter

    /**
     * Reset to 1 on refresh. NearMsgLoadMoreListener increments it before asking for a history
     * page.
     */
    var page = 1

    var id = ""
    override fun getLayoutId(): Int = R.layout.activity_anear_msg

    override fun initTitle(): String = "消息"


    override fun initData(savedInstanceState: Bundle?) {
        // Defaults to 1 when the intent carries no "type".
        type = intent.getIntExtra("type", 1)
        id = PrefTool.getString("nearid")
        mModel.getNewMessage(id, type)
        adapter = NearMsgListAdapter()
        rv_near_msg.adapter = adapter
    }

    override fun initView() {
        setRefresh()
    }

    private fun setRefresh() {
        srl_near_msg.setEnableRefresh(true)
        srl_near_msg.setRefreshHeader(ClassicsHeader(this))
        srl_near_msg.setOnRefreshListener { refresh() }
        srl_near_msg.setEnableLoadMore(false)
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.setListener(object : NearMsgListAdapter.NearMsgListener {
            override fun goMsgDetail(uId: String, mId: String) {
                // Opens the detail screen with request code 100. onActivityResult reloads only if
                // the detail screen also returns 100 as its result code.
                startActivityForResult(Intent(this@ANearMsgList, ANearBoardDetail::class.java).putExtra("id", uId).putExtra("url", mId), 100)
            }

            override fun operate(id: String, uid: String, accept: Int) {
                mPresenter.operate(uid, id, accept)
            }
        })
    }

    override fun operateSuccess(type: Int) {
        // Reloads with the type this screen opened with, not the callback argument.
        mModel.getNewMessage(id, this.type)
    }

    private fun refresh() {
        page = 1
        mModel.getNewMessage(id, type)
    }

    override fun newMessage(list: ArrayList<NearMessage>) {
        srl_near_msg.finishRefresh()
        // Replaces the whole list rather than appending to it.
        adapter.setNewInstance(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == resultCode && resultCode == 100) {
            refresh()
        }
    }
}
