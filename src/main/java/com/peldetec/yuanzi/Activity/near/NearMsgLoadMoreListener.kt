package com.peldetec.yuanzi.Activity.near

import com.chad.library.adapter.base.listener.OnLoadMoreListener

// Loads the next page of message history
internal class NearMsgLoadMoreListener(private val activity: ANearMsgList) : OnLoadMoreListener {
    override fun onLoadMore() {
        // Increments first: after a refresh resets page to 1, this requests page 2.
        activity.page++
        activity.mModel.getHistoryMessage(activity.id,activity.page)
    }
}
