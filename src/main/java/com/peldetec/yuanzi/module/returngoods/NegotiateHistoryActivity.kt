/*
 * Shows the negotiation history of one after-sale application. initView attaches a shared adapter
 * to the list and adds an inflated header view. initData then reads "applyId" from the intent
 * extras and posts it as a JSON body with the stored token. When the request succeeds, the header
 * is filled with the creation time and a formatted reason line, and the adapter receives the
 * history entries. The header must be inflated in initView before the response arrives, because
 * onSuccess reads the lateinit view field.
 */
package com.peldetec.yuanzi.module.returngoods

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.net.RetrofitClient

import kotlinx.android.synthetic.main.activity_negotiate_history.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import java.util.HashMap
import java.util.Locale

class NegotiateHistoryActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_negotiate_history
    }

    override fun initView() {
        this.tv_title.text = "协商历史"
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(applicationContext)
        // The header is inflated with a null parent and kept in the field so onSuccess can find
        // its text views later.
        view = layoutInflater.inflate(R.layout.activity_negotiate_history_header, null, false)
        adapter.addHeaderView(view)
    }

    override fun initData() {
        // Both !! operators throw if the activity starts without extras or without an "applyId"
        // string.
        applyId = intent.extras!!.getString("applyId")!!

        getNegotiateHistory()
    }


    private fun getNegotiateHistory() {

        val map = HashMap<String, String>()
        map["id"] = applyId
        val params = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        RetrofitClient.apiService.getNegotiateHistory(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<NegotiateBean>(this) {
                    override fun onSuccess(result: NegotiateBean) {
                        // Turns a value shaped like "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd
                        // HH:mm:ss"; a null cTime leaves the text null.
                        view.findViewById<TextView>(R.id.tv_time).text = result.apply.cTime?.replace("T", " ")
                        // The service type picks the word inserted into the string resource, and
                        // the return reason fills the second slot; unknown types insert an empty
                        // string.
                        view.findViewById<TextView>(R.id.tv_reason).text = String.format(Locale.CHINA, getString(R.string.negotiate_dietial), when (result.apply.returnServiceType) {
                            ReturnConst.SERVICE_REFUND -> "退款"
                            ReturnConst.SERVICE_RETURN -> "退货"
                            ReturnConst.SERVICE_EXCHANGE -> "换货"
                            else -> ""
                        }, result.apply.returnReason)

                        view.findViewById<View>(R.id.tv_refund)
                        // Replaces any rows already in the adapter with the returned histories.
                        adapter.setNewInstance(result.appHistories)
                    }
                })
    }

    private var applyId = ""
    private lateinit var view: View
    private var adapter = NegotiateAdapter()
    @OnClick(R.id.iv_back)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
        }
    }
}
