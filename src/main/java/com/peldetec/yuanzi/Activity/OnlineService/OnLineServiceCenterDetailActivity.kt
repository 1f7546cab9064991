/*
 * Displays one common question and its answer, looked up by the id that the launching intent
 * carries. initData reads that id, sends it as a JSON body to getCommonQuestionById and, on
 * success, writes the question and answer into the two text views. initView lets the contact
 * button open the inherited online-service chat.
 */
package com.peldetec.yuanzi.Activity.OnlineService

import android.os.Bundle
import com.peldetec.yuanzi.Bean.CommonQuestion
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.net.RetrofitClient
import kotlinx.android.synthetic.main.activity_online_service_center_detail.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.HashMap

class OnLineServiceCenterDetailActivity : BaseOnlineServiceActivity() {

    var commonQuestionId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_online_service_center_detail
    }

    override fun initTitle(): String? {
        return "查看解决方案"
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Throws if the intent lacks the commonQuestionId extra.
        commonQuestionId = intent.getStringExtra("commonQuestionId")!!
        val params = HashMap<String, String>(1)
        params["commonQuestionId"] = commonQuestionId
        // The one-entry map becomes a body such as {"commonQuestionId":"42"}.
        val obj = JSONObject(params)
        val mediaType = MediaType.parse("application/json;charset=utf-8")
        val content = RequestBody.create(mediaType, obj.toString())

        RetrofitClient.apiService.getCommonQuestionById(content)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<CommonQuestion>(this) {
                override fun onSuccess(result: CommonQuestion) {
                    // A response without a commonQuestion leaves the text views unchanged and
                    // shows a no-data toast instead.
                    if (result.commonQuestion != null) {
                        tv_qa_q.text = result.commonQuestion?.question
                        tv_qa_a.text = result.commonQuestion?.answer
                    } else {
                        toast("暂无数据")
                    }
                }
            })
    }

    override fun initView() {
        btn_contact_us.setOnClickListener { jumpToOnlineService() }
    }
}
