/*
 * Shows the detail of one user appeal. It reads the user's mobile, password and appeal id from the
 * "bundle" intent extra, posts them as JSON to the userAppealDetail endpoint, and fills the screen
 * from the reply. The reply's status code picks the label, the ribbon color, which timestamp is
 * shown and whether the group holding the denial reason is visible. The appeal's image URLs feed a
 * list adapter, and tapping an image opens a full-screen preview of all of them, starting at the
 * tapped one. initData must run before initView, because the request is built from the stored
 * bundle.
 */
package com.peldetec.yuanzi.Activity.Appeal

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.orhanobut.logger.Logger
import com.peldetec.yuanzi.Bean.AppealStatusListDetail
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.net.RetrofitClient
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class AppealStatusDetailActivity : BaseActivity2() {

    /**
     * Set by initData. When the extra is missing it stays null, and every request field becomes
     * null.
     */
    private var bundle: Bundle? = null
    /**
     * Assigned only inside onSuccess, so it is uninitialized until the first successful reply, and
     * reading it earlier throws.
     */
    private lateinit var dataAdapter: BaseQuickAdapter<String, BaseViewHolder>
    override fun initData(savedInstanceState: Bundle?) {
        bundle = intent.getBundleExtra("bundle")
    }

    override fun initView() {
        loadListData()
    }

    fun loadListData() {
        val params = HashMap<String, String?>(3)
        // The stored password is passed through SecurityUtils.getCString before it is sent. The
        // mobile and appeal id are sent exactly as stored.
        params["password"] = SecurityUtils.getCString(bundle?.getString("user_password"))
        params["userMobile"] = bundle?.getString("user_mobile")
        params["userAppealId"] = bundle?.getString("userAppealId")

        val jsonObject = JSONObject(params)
        // The JSON text is sent as the raw request body with a UTF-8 JSON content type, not as
        // form fields.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        // The call is composed with RxHelper.observableIO2Main and consumed by a MyObserver. Only
        // the success path is handled here, so failures are left to MyObserver.
        RetrofitClient.apiService.userAppealDetail(body)
                .compose(RxHelper.observableIO2Main(this@AppealStatusDetailActivity))
                .subscribe(object : MyObserver<AppealStatusListDetail>(this@AppealStatusDetailActivity) {
                    override fun onSuccess(result: AppealStatusListDetail) {
                        // Collects one URL per attached image. The 4 is only the starting
                        // capacity, so any number of images still fits.
                        val imageUrl = ArrayList<String>(4)
                        Logger.e("imageUrl: " + result.userAppeal.listImage)
                        for (i in 0 until result.userAppeal.listImage.size) {
                            imageUrl.add(result.userAppeal.listImage[i].url)
                        }
                        findViewById<TextView>(R.id.tv_account).text = "账号： ${result.userAppeal.userMobile}"
                        // Statuses "1", "2" and "3" each get their own ribbon color and the same
                        // label that getStatus returns. For example, "2" shows 通过 in both the
                        // status text and the ribbon and hides the reason group. Only "3" fills in
                        // the denial reason.
                        when (result.userAppeal.status) {
                            "1" -> {
                                findViewById<TextView>(R.id.tv_reason).text = result.userAppeal.isDeleteText
                                findViewById<TextView>(R.id.tv_check_status).text = getStatus(result.userAppeal.status)
                                findViewById<SlantedTextView>(R.id.slv_right).text = getStatus(result.userAppeal.status)
                                findViewById<SlantedTextView>(R.id.slv_right).slantedBackgroundColor = Color.parseColor("#4184f5")
                                // The T separator in the creation time is replaced by a space, so
                                // an ISO-style timestamp reads as date and time. A null time
                                // leaves the field empty.
                                findViewById<TextView>(R.id.tv_time).text = result.userAppeal?.cTime?.replace("T", " ")
                                val group: Group = findViewById(R.id.group)
                                group.visibility = View.GONE
                            }
                            "2" -> {
                                findViewById<TextView>(R.id.tv_reason).text = result.userAppeal.isDeleteText
                                findViewById<TextView>(R.id.tv_check_status).text = getStatus(result.userAppeal.status)
                                findViewById<SlantedTextView>(R.id.slv_right).text = getStatus(result.userAppeal.status)
                                findViewById<SlantedTextView>(R.id.slv_right).slantedBackgroundColor = Color.parseColor("#f56a00")
                                findViewById<TextView>(R.id.tv_time).text = result.userAppeal?.cTime?.replace("T", " ")
                                val group: Group = findViewById(R.id.group)
                                group.visibility = View.GONE
                            }
                            "3" -> {
                                findViewById<TextView>(R.id.tv_reason).text = result.userAppeal.isDeleteText
                                findViewById<TextView>(R.id.tv_check_status).text = getStatus(result.userAppeal.status)
                                findViewById<SlantedTextView>(R.id.slv_right).text = getStatus(result.userAppeal.status)
                                findViewById<SlantedTextView>(R.id.slv_right).slantedBackgroundColor = Color.parseColor("#f52800")
                                findViewById<TextView>(R.id.tv_time).text = result.userAppeal?.cTime?.replace("T", " ")
                                val group: Group = findViewById(R.id.group)
                                group.visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_denial_reason).text = result.userAppeal.refuseContent
                            }
                            else -> {
                                findViewById<TextView>(R.id.tv_reason).text = result.userAppeal.isDeleteText
                                findViewById<TextView>(R.id.tv_check_status).text = getStatus(result.userAppeal.status)
                                findViewById<SlantedTextView>(R.id.slv_right).text = getStatus(result.userAppeal.status)
                                findViewById<SlantedTextView>(R.id.slv_right).slantedBackgroundColor = Color.parseColor("#f3f3f5")
                                // Unlike the other branches, an unknown status shows the
                                // modification time (mTime) instead of the creation time, and the
                                // reason group stays visible.
                                findViewById<TextView>(R.id.tv_time).text = result.userAppeal?.mTime?.replace("T", " ")
                                val group: Group = findViewById(R.id.group)
                                group.visibility = View.VISIBLE
                            }
                        }
                        findViewById<TextView>(R.id.tv_describe).text = result.userAppeal.content
                        // The adapter is rebuilt on every successful load. Each row uses Glide to
                        // load one URL into the rounded image view.
                        dataAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_appeal_status_detail) {

                            override fun convert(helper: BaseViewHolder, item: String) {
                                Glide.with(context)
                                        .load(item)
                                        .into(helper.getView<XCRoundRectImageView>(R.id.iv_pic))
                            }
                        }
                        Logger.e("imageUrl2:" + imageUrl)
                        // The same imageUrl list backs both the adapter and the preview, so a
                        // tapped position indexes the matching image.
                        dataAdapter.setNewInstance(imageUrl)
                        findViewById<RecyclerView>(R.id.rv).adapter = dataAdapter
                        // For example, tapping the third image gives position 2, and the preview
                        // opens the full list at index 2, so the user can swipe to the others.
                        dataAdapter.setOnItemClickListener { adapter, view, position ->
                            ImagePreview
                                    .getInstance()
                                    .setContext(this@AppealStatusDetailActivity)
                                    // 图片地址集合, 可以是 url 或者 本地 path
                                    .setImageList(imageUrl)
                                    // 当前预览的图片位置
                                    .setIndex(position)
                                    .start()
                        }
                    }
                })

    }

    /**
     * Turns a status code into its label: "1" gives 待处理 (pending), "2" gives 通过 (approved), "3"
     * gives 拒绝 (rejected). Null or any other value gives 其他.
     */
    fun getStatus(string: String?): String {
        return when (string) {
            "1" -> {
                "待处理"
            }
            "2" -> {
                "通过"
            }
            "3" -> {
                "拒绝"
            }
            else -> {
                "其他"
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_appeal_status_detail

    override fun initTitle(): String? = "申诉"

}
