/*
 * Shows the common-question list in a pull-to-refresh RecyclerView and opens the detail screen for
 * a tapped question. initView sets up the toolbar, builds a one-line adapter that shows each
 * question's text, and starts the first load. The refresh listener reruns that same load. Each
 * load replaces the rows on success and shows tv_none when nothing comes back.
 */
package com.peldetec.yuanzi.Activity.OnlineService

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.QuestionListBean
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.net.RetrofitClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import okhttp3.MediaType
import okhttp3.RequestBody

// 客服中心：常见问题列表，点开看解决方案；右上角进在线客服
class OnLineServiceCenterListActivity : BaseOnlineServiceActivity() {

    private lateinit var questionAdapter: BaseQuickAdapter<QuestionListBean.ListBean, BaseViewHolder>

    override fun getLayoutId(): Int {
        return R.layout.fragment_refresh_recyclerview
    }

    override fun initTitle(): String? {
        return "客服中心"
    }

    /**
     * Nothing is read from the intent, because the list request needs no arguments.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // The left button closes the screen and the right button calls jumpToOnlineService.
        setToolbar(rightTitle = "在线客服", leftClick = { finish() }, rightClick = { jumpToOnlineService() })
        questionAdapter = object : BaseQuickAdapter<QuestionListBean.ListBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            override fun convert(holder: BaseViewHolder, item: QuestionListBean.ListBean) {
                holder.setText(android.R.id.text1, item.question)
            }
        }
        // The id is sent as a String extra, so the detail screen has to read it with
        // getStringExtra. A numeric getter would return its default value instead.
        questionAdapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, OnLineServiceCenterDetailActivity::class.java)
                .putExtra("commonQuestionId", questionAdapter.data[position].commonQuestionId.toString()))
        }
        val recycler = findViewById<RecyclerView>(com.yz.mall.R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = questionAdapter
        findViewById<SmartRefreshLayout>(com.yz.mall.R.id.refresh).setOnRefreshListener { loadQuestions() }
        loadQuestions()
    }

    private fun loadQuestions() {
        // The body is an empty JSON object, so the endpoint gets no filter or paging fields and
        // every refresh sends the same request.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}")
        // doOnTerminate fires on success and on error, so the spinner always stops.
        RetrofitClient.apiService.getQuestionList(body)
            .compose(RxHelper.observableIO2Main(this))
            .doOnTerminate { findViewById<SmartRefreshLayout>(com.yz.mall.R.id.refresh).finishRefresh() }
            .subscribe(object : MyObserver<QuestionListBean>(this) {
                override fun onSuccess(result: QuestionListBean) {
                    // A null list counts as empty, which clears the rows and shows tv_none.
                    val list = result.list ?: ArrayList()
                    questionAdapter.setList(list)
                    findViewById<TextView>(R.id.tv_none).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }
}
