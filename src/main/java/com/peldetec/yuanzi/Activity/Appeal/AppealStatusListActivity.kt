/*
 * Loads the appeal records of one account and shows each one as a two-line row with the mobile
 * number, a status label, the time and the content. initData takes the caller's bundle, and the
 * load reads user_mobile and user_password from it. initView builds the adapter, wires
 * pull-to-refresh and makes the first request. Each load posts the credentials as JSON, replaces
 * the rows on success and shows or hides the empty view. A tap forwards a copy of the bundle, plus
 * the tapped row's userAppealId, to the detail screen.
 */
package com.peldetec.yuanzi.Activity.Appeal

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.AppealStatusListBean
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import com.peldetec.yuanzi.net.RetrofitClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

// 申诉进度：该账号的申诉列表，点开看详情
class AppealStatusListActivity : BaseActivity2() {

    /**
     * Null until initData runs, and still null if the intent has no "bundle" extra. In that case
     * userMobile is sent as null and the detail screen gets an empty bundle.
     */
    private var bundle: Bundle? = null
    private lateinit var appealAdapter: BaseQuickAdapter<AppealStatusListBean.ListBean, BaseViewHolder>

    override fun initData(savedInstanceState: Bundle?) {
        bundle = intent.getBundleExtra("bundle")
    }

    override fun initView() {
        appealAdapter = object : BaseQuickAdapter<AppealStatusListBean.ListBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            override fun convert(holder: BaseViewHolder, item: AppealStatusListBean.ListBean) {
                // The status code goes through getStatus, so status "1" shows as the mobile number
                // followed by 待处理.
                holder.setText(android.R.id.text1, "账号： ${item.userMobile}    ${getStatus(item.status)}")
                // A timestamp with a T between its date and time parts is shown with a space
                // instead. A null time or null content leaves that part blank rather than printing
                // null.
                holder.setText(android.R.id.text2, "${item.cTime?.replace("T", " ") ?: ""}  ${item.content ?: ""}")
            }
        }
        appealAdapter.setOnItemClickListener { _, _, position ->
            // 详情页用同一个 bundle，另加申诉 id
            val detailBundle = Bundle(bundle ?: Bundle())
            detailBundle.putString("userAppealId", appealAdapter.data[position].userAppealId)
            startActivity(Intent(this, AppealStatusDetailActivity::class.java).putExtra("bundle", detailBundle))
        }
        val recycler = findViewById<RecyclerView>(com.yz.mall.R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = appealAdapter
        findViewById<SmartRefreshLayout>(com.yz.mall.R.id.refresh).setOnRefreshListener { loadListData() }
        // Both callers of loadListData come after the lateinit adapter is assigned, so onSuccess
        // never touches it uninitialised.
        loadListData()
    }

    private fun loadListData() {
        val params = HashMap<String, String?>(2)
        // The password passes through SecurityUtils.getCString before it is sent. The mobile
        // number is sent as stored.
        params["password"] = SecurityUtils.getCString(bundle?.getString("user_password"))
        params["userMobile"] = bundle?.getString("user_mobile")
        val jsonObject = JSONObject(params)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        // doOnTerminate runs on completion and on error alike, so the refresh spinner stops
        // whether or not the request succeeds.
        RetrofitClient.apiService.userAppealList(body)
            .compose(RxHelper.observableIO2Main(this@AppealStatusListActivity))
            .doOnTerminate { findViewById<SmartRefreshLayout>(com.yz.mall.R.id.refresh).finishRefresh() }
            .subscribe(object : MyObserver<AppealStatusListBean>(this@AppealStatusListActivity) {
                override fun onSuccess(result: AppealStatusListBean) {
                    // A null list counts as empty, which clears the old rows and shows tv_none.
                    val list = result.list ?: ArrayList()
                    appealAdapter.setList(list)
                    findViewById<TextView>(R.id.tv_none).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }

    private fun getStatus(status: String?): String {
        // Example: "2" gives 通过, while null, "0" or any other unlisted code gives 其他.
        return when (status) {
            "1" -> "待处理"
            "2" -> "通过"
            "3" -> "拒绝"
            else -> "其他"
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_refresh_recyclerview

    override fun initTitle(): String? = "申诉进度"
}
