package com.peldetec.yuanzi.module.mall

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.bean.ShareCallBack
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.rx.RxBus
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean
import com.peldetec.yuanzi.module.mall.bean.UrlBean
import com.peldetec.yuanzi.module.mall.dialog.ShareProductDialog
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import rx.functions.Action1

@Route(path = "/shop/position")
class ActivityPositionListActivity : BaseLoadDataActivity<ActivityPositionProductBean, ActivityPositionProductBean.PageBean.ListBean>() {
    private var atoshiToRmbPrice = 0.0

    private lateinit var tagSpan: RoundBackgroundColorSpan

    private lateinit var headerView: View

    var lastPageId: String? = null
    var lastTypeName: String? = null
    private var mSeconds: Int = 0

    private var mTimer: CountDownTimer? = null

    private var startTime = 0L //进入页面开始时间戳

    override fun initTitle(): String? {
        intent.extras?.also {
            titleStr = it.getString("title")

            lastPageId = it.getString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString())

            lastTypeName = it.getString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString())
        }
        tvTitleRight.text = " "
        tvTitleRight.background = ContextCompat.getDrawable(this, R.mipmap.ic_activity_share)
        findViewById<ImageView>(com.peldetec.yuanzi.module.common.R.id.iv_back).setOnClickListener {
            ActivityManager.back2Main(this@ActivityPositionListActivity)
        }
        " ".also {
            if (it.isNotEmpty()) {
                findViewById<TextView>(com.peldetec.yuanzi.module.common.R.id.tv_right).let { textView ->
                    textView.text = it
                    textView.visibility = View.VISIBLE
                    textView.setOnClickListener {
                        if (CheckLogin.isLogined(this@ActivityPositionListActivity) && adapter.data?.isNotEmpty() == true) {
                            val `data` = adapter.data
                            if (shareUrl.isEmpty()){
                                val map = HashMap<String, Any>()
                                map["activityId"] = mActivityId
                                RetrofitClient.apiService.getActivityShare(mapToRequestBody(map))
                                    .compose(RxHelper.observableIO2Main(this@ActivityPositionListActivity))
                                    .subscribe(object : MyObserver<UrlBean>(this@ActivityPositionListActivity) {
                                        override fun onSuccess(result: UrlBean?) {
                                            if (result != null){
                                                shareUrl = result.activityShareUrl
                                                showShareDialog(`data`!![0].img)
                                            }
                                        }
                                    })
                            }else {
                                showShareDialog(`data`!![0].img)
                            }
                        }
                    }
                }
            }
        }
        return if (TextUtils.isEmpty(titleStr)) "活动" else titleStr
    }

    private var mType = ""
    internal var mActivityId = ""
    private var titleStr: String? = ""
    internal var shareUrl: String = ""
    private var mInviterId: String? = ""
    private var ruleRemindMessage: String = ""

    override fun initData(savedInstanceState: Bundle?) {
        intent.extras?.also {
            mActivityId = it.getString("activityId", "")

            mInviterId = it.getString("inviterId", "")

            mType = it.getString("type", "")

            mSeconds = it.getInt("seconds", 0)
        }
        super.initData(savedInstanceState)

        startTime = StatisticsUtil.getTimeInfo()
    }

    override fun initView() {
        super.initView()
        if (mType == "game_task_water") {
            findViewById<View>(R.id.cl_hint).visibility = View.VISIBLE

            if (mSeconds > 0) {
                findViewById<TextView>(R.id.tv_hint).text = "当前页面浏览满${mSeconds}秒可获得水滴"

                findViewById<TextView>(R.id.tv_countdown).run {
                    visibility = View.VISIBLE
                    startCountDown(this, mSeconds)
                }
            } else {
                findViewById<TextView>(R.id.tv_hint).text = "在当前页面下单可获得水滴，5分钟后可领取"
            }
        } else if (mActivityId == "426") {
            findViewById<View>(R.id.cl_hint).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hint).text = "在当前页面下单可获得活跃度，5分钟后可领取"
        }

        if (mActivityId =="1013"){
            findViewById<RecyclerView>(R.id.rv).setBackgroundColor(Color.parseColor("#FF1D49"))
            initHeader()
        }
        tagSpan = RoundBackgroundColorSpan(
            ContextCompat.getColor(
                this,
                R.color.color_D22E1B
            ), ContextCompat.getColor(this, R.color.color_D22E1B),
            resources.getDimension(R.dimen.qb_px_24).toInt()
        )

        setRecyclerView(
            GridLayoutManager(
                globalContext(),
                2
            ), preLoadNumber = 8, anim = BaseQuickAdapter.AnimationType.ScaleIn,
            space = resources.getDimension(R.dimen.qb_px_22).toInt(), isEnableRefresh = true
        )

        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as ActivityPositionProductBean.PageBean.ListBean
            val productId = bean.productId
            val type = bean.type
            when (type) {
                1, 5 -> {
                    ARouter.getInstance().build("/mall/commodity")
                        .withInt("id", productId.toInt())
                        .withString("inviterId", mInviterId)
                        .withInt("type", if (type == 1) 12 else 11)
                        .withInt("channel", 4)
                        .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), titleStr)
                        .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "活动商品列表")
                        .navigation()
                }
                2 -> {
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", productId)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 3)
                        .withInt("type", 21)
                        .withInt("channel", 4)
                        .navigation()
                }
                3 -> {
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", productId)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 2)
                        .withInt("type", 22)
                        .withInt("channel", 4)
                        .navigation()
                }
                4 -> {
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", productId)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 1)
                        .withInt("type", 23)
                        .withInt("channel", 4)
                        .navigation()
                }
                6 -> {
                    ARouter.getInstance().build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", productId)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 5)
                        .withInt("type", 24)
                        .withInt("channel", 4)
                        .navigation()
                }
            }
        }

        RxBus.`$`().OnEvent(ShareCallBack::class.java, object : Action1<Any> {
            override fun call(t: Any?) {
                val map = HashMap<String, Any>()
                map["activityId"] = mActivityId
                map["clickType"] = 1
                RetrofitClient.apiService.sendActivityShareCount(mapToRequestBody(map))
                    .compose(RxHelper.observableIO2Main(this@ActivityPositionListActivity))
                    .subscribe(object : MyObserver<Empty>(this@ActivityPositionListActivity) {
                        override fun onSuccess(result: Empty?) {
                        }
                    })
            }
        })

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstView = recyclerView.getChildAt(0)
                val firstPosition = (firstView.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                if (firstPosition < 3) {
                    ivToTop.visibility = View.GONE
                } else {
                    ivToTop.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initHeader(){
        val parent: ViewGroup = findViewById<RecyclerView>(R.id.rv).parent as ViewGroup
        headerView = layoutInflater.inflate(R.layout.activity_head_view,parent, false)
        adapter.setHeaderView(headerView)

        headerView.findViewById<TextView>(R.id.tv_rule).setOnClickListener { showWelfwareDialog() }

    }

    private fun initBannerHeader(){
        val parent: ViewGroup = findViewById<RecyclerView>(R.id.rv).parent as ViewGroup
        headerView = layoutInflater.inflate(R.layout.activity_banner_head_view,parent, false)
        adapter.setHeaderView(headerView)

        headerView.findViewById<ImageView>(R.id.rule_remind_view).setOnClickListener { showRemindDialog() }

    }

    override fun getNetworkMethod(): Observable<BaseResponse<ActivityPositionProductBean>> {
        map["activityId"] = mActivityId

        map["pageSize"] = 10

        val obj = JSONObject(map)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString())

        return RetrofitClient.apiService.skipActivity(requestBody)
    }

    private fun showWelfwareDialog(){
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_duoduolijin_message)
        dialog.findViewById<TextView>(R.id.tv_dia_iknow).setOnClickListener { dialog.dismiss() }
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

    private fun showRemindDialog(){
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_remind_message)
        val view = dialog.findViewById<TextView>(R.id.iv_close)
        val descView = dialog.findViewById<TextView>(R.id.desc_view)
        descView.text = ruleRemindMessage
        view.setOnClickListener { dialog.dismiss() }
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

    override fun handleData(data: ActivityPositionProductBean) {
        try {
            var isShowHeader = false
            if (data.resHeadPics != null && data.resHeadPics!!.size > 0){
                if (!adapter.hasHeaderLayout()) {
                    initBannerHeader()
                }
                Glide.with(applicationContext).load(data.resHeadPics!![0].bannerImg).into(headerView.findViewById<ImageView>(R.id.banner_view))
                Glide.with(applicationContext).load(data.resHeadPics!![0].headButtonUrl).error(R.mipmap.rule_banner)
                    .into(headerView.findViewById<ImageView>(R.id.rule_remind_view))

                if (!TextUtils.isEmpty(data.resHeadPics!![0].headPicContent)) {
                    ruleRemindMessage = data.resHeadPics!![0].headPicContent
                    headerView.findViewById<ImageView>(R.id.rule_remind_view)?.visibility = View.VISIBLE
                } else {
                    headerView.findViewById<ImageView>(R.id.rule_remind_view)?.visibility = View.GONE
                }
                isShowHeader = true
            }
            atoshiToRmbPrice = data.atoshiToRmbPrice
            if (data.title.isNotEmpty() && mActivityId != "426") {
                tvTitle.text = data.title
                if (titleStr.isNullOrEmpty()){
                    titleStr = data.title
                }
            }

            val page = data.page
            if (null == page) {
                if (totalPage < 0) {
                    setList(ArrayList())
                    if (!isShowHeader) {
                        loadEmptyView()
                    }
                }
                return
            }
            if (page.list == null || page.list.size == 0) {
                if (totalPage < 0 && !isShowHeader) {
                    loadEmptyView()
                }
            } else {
                totalPage = page.pages
            }
            setList(page.list)
        } catch (e: Exception) {
            setList(ArrayList())
            loadEmptyView()
        }
    }

    internal fun showShareDialog(imgUrl: String) {
        XPopup.Builder(this@ActivityPositionListActivity)
            .moveUpToKeyboard(false)
            .asCustom(ShareProductDialog(this@ActivityPositionListActivity, tvTitle.text.toString(), imgUrl, shareUrl)
                .setSharePassWord(mActivityId)
                .showInviteIcon(true)
            )
            .show()
    }

    override fun getItemView(): Int {
        return R.layout.item_commodity_all
    }

    override fun convertItemView(helper: BaseViewHolder, item: ActivityPositionProductBean.PageBean.ListBean) {
        when (item.type) {
            1,5 -> {
                helper.
                setGone(R.id.cv_ticket_money,true).
                setGone(R.id.tv_ticket_money,true).
                setGone(R.id.tv_sold_num,true).
                setText(R.id.lb_price,"¥ ")
                switchShowActivity(helper,item,11)
            }
            2,3,4,6 -> {
                helper.
                setGone(R.id.cv_ticket_money,true).
                setGone(R.id.tv_ticket_money,true).
                setGone(R.id.tv_sold_num,true).
                setText(R.id.lb_price,"¥ ")
                switchShowActivity(helper,item,12)
            }

            else -> {
                helper.
                setGone(R.id.cv_ticket_money,true).
                setGone(R.id.tv_ticket_money,true).
                setGone(R.id.tv_sold_num,true).
                setText(R.id.lb_price,"¥ ")
                switchShowActivity(helper,item,12)
            }
        }


        Glide.with(applicationContext).load(item.img).into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))

        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true).setText(R.id.tv_limit_num, String.format(getString(R.string.limited_time_num,item.buyNum.toString())))
        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }

        val colorSpan = RoundBackgroundColorSpan(
            ContextCompat.getColor(
                this,
                R.color.color_D22E1B
            ), ContextCompat.getColor(this, R.color.color_D22E1B),
            resources.getDimension(R.dimen.qb_px_24).toInt()
        )

        if (!TextUtils.isEmpty(item.productLabelUrl)) {
            val spannableString = SpannableString("精品" + "  ")
            spannableString.setSpan(tagSpan, 0, "精品".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(
                colorSpan,
                "精品".length,
                "精品".length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            helper.setText(R.id.tv_tag, spannableString)
        } else {
            if (item.labelCode != 1) {

                val spannableString = SpannableString("精品" + "  ")
                spannableString.setSpan(tagSpan, 0, "精品".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                helper.setText(R.id.tv_tag, spannableString)

            } else {
                helper.setText(R.id.tv_tag, "")
            }
        }
        if (!TextUtils.isEmpty(helper.getView<TextView>(R.id.tv_tag).text)) {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.GONE
        }

        helper.setText(R.id.tv_name, item.name)

    }

    private fun switchShowActivity(helper: BaseViewHolder, item: ActivityPositionProductBean.PageBean.ListBean, type: Int) {
        // 判断活动价和原价
        if (!TextUtils.isEmpty(item.productActivityPrice)
            && item.productActivityPrice != item.price) {
            helper.setText(R.id.tv_original_price,"¥ " + formatMoney(item.price))
                .setText(R.id.tv_price,formatMoney(item.productActivityPrice))
            showDeleteLine(helper)
        } else {
            helper.setText(R.id.tv_original_price,"")
                .setText(R.id.tv_price,formatMoney(item.price))
            val tvTopPrice = helper.getView<TextView>(R.id.tv_original_price)
            tvTopPrice.paintFlags = tvTopPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            if (item.buyNum == 0 && !TextUtils.isEmpty(item.saleNum)) {
                helper.setText(R.id.tv_original_price,String.format(getString(R.string.sold_num, item.saleNum)))
            }else{
                helper.setText(R.id.tv_original_price,"")
            }
        }
    }

    private fun showDeleteLine(helper: BaseViewHolder) {
        val tvTopPrice = helper.getView<TextView>(R.id.tv_original_price)
        tvTopPrice.paintFlags = tvTopPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG //中间带横线
    }

    private fun startCountDown(tv: TextView, seconds: Int) {
        mTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onFinish() {
                EventBus.getDefault().post("GAME_TASK_WATER")
                tv.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                tv.text = (millisUntilFinished / 1000).toInt().toString()
            }
        }.start()
    }

    var timeMap: HashMap<Int, Map<String,Long>> = HashMap()

    override fun onViewToWindow(item: ActivityPositionProductBean.PageBean.ListBean, position: Int) {
        val productId = item.productId
        StatisticsUtil.saveDisplaysProductStartTime(timeMap,productId.toLong(),position)
    }

    override fun onViewFromWindow(item: ActivityPositionProductBean.PageBean.ListBean, position: Int) {
        super.onViewFromWindow(item, position)
        StatisticsUtil.saveDisplaysProductDuration(timeMap,position)
    }


    override fun onDestroy() {
        StatisticsUtil.savePageInfo(
            lastPageId,
            lastTypeName,
            titleStr,
            "",
            null,
            StatisticsUtil.saveDisplaysProductDurationByDestroy(timeMap,"商城活动页"),
            startTime
        )
        super.onDestroy()
        RxBus.`$`().unregister(ShareCallBack::class.java.name)

        mTimer?.cancel()
    }
}
