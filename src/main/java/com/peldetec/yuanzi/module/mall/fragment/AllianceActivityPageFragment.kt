package com.peldetec.yuanzi.module.mall.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.base.LoadFinishListener
import com.peldetec.yuanzi.module.common.bean.ShareCallBack
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.rx.RxBus
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.AllianceActivityAdapter
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AllianceActivityPageFragment : BaseFragment() {
    private lateinit var adapter: AllianceActivityAdapter
    private lateinit var headerView: View
    override fun getContentViewLayoutId(): Int {
        return R.layout.alliance_activity_fragment
    }

    private lateinit var list: List<ActivityPositionProductBean.PageBean.ListBean>
    private var loadFinishListener: LoadFinishListener? = null
    private var atoshiToRmbPrice = 0.0
    private var mTimer: CountDownTimer? = null
    private var mSeconds: Int = 0 // 停留时间
    private var mActivityId: String = ""          // 活动id
    private var mInviterId: String? = ""
    private var mType: String = ""
    private var activityTypeId: String? = ""
    private var ruleRemindMessage: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mActivityId = it.getString("activityId") as String
            mInviterId = it.getString("inviterId")
            mType = it.getString("type") as String
            mSeconds = it.getInt("seconds")
            activityTypeId = it.getString("activityTypeId")
        }
    }

    override fun initView() {
        if (mType == "game_task_water") {
            activity?.findViewById<View>(R.id.cl_hint)!!.visibility = View.VISIBLE
            if (mSeconds > 0) {
                // 显示倒计时
                activity?.findViewById<TextView>(R.id.tv_hint)!!.text = "当前页面浏览满${mSeconds}秒可获得水滴"
                activity?.findViewById<TextView>(R.id.tv_countdown)?.let {
                    it.visibility = View.VISIBLE
                    startCountDown(it, mSeconds)
                }
            } else {
                // 下单可获得水滴
                activity?.findViewById<TextView>(R.id.tv_hint)!!.text = "在当前页面下单可获得水滴，5分钟后可领取"
            }
        }else if (mActivityId == "426") {
            activity?.findViewById<View>(R.id.cl_hint)!!.visibility = View.VISIBLE
            activity?.findViewById<TextView>(R.id.tv_hint)!!.text = "在当前页面下单可获得活跃度，5分钟后可领取"
        }

        if(mActivityId=="1013"){
            activity?.findViewById<RecyclerView>(R.id.rv)!!.setBackgroundColor(
                Color.parseColor(
                    "#FF1D49"
                )
            )
            initHeader()
        }
        setRecyclerView(
            GridLayoutManager(globalContext(), 2),
            isAnimationFirstOnly = false,
            preLoadNumber = 8,
            anim = BaseQuickAdapter.AnimationType.ScaleIn,
            space = resources.getDimension(R.dimen.qb_px_22).toInt(),
            isEnableRefresh = true
        )
        adapter.setOnItemClickListener { adapter, _, position ->

            var data: ActivityPositionProductBean.PageBean.ListBean =
                adapter.data[position] as ActivityPositionProductBean.PageBean.ListBean
            val id: String = data.productId
            when (data.type) {
                1, 5 -> {
                    ARouter.getInstance()
                        .build("/mall/commodity")
                        .withInt("id", id.toInt())
                        .withString("inviterId", mInviterId)
                        .withInt("type", if (data.type == 1) 12 else 11)
                        .withInt("channel", 4)
                        .navigation()
                }
                2 -> {
                    ARouter.getInstance()
                        .build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", id)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 3)
                        .withInt("type", 21)
                        .withInt("channel", 4)
                        .navigation()
                }
                3 -> {
                    ARouter.getInstance()
                        .build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", id)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 2)
                        .withInt("type", 22)
                        .withInt("channel", 4)
                        .navigation()
                }
                4 -> {
                    ARouter.getInstance()
                        .build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", id)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 1)
                        .withInt("type", 23)
                        .withInt("channel", 4)
                        .navigation()
                }
                6 -> {
                    ARouter.getInstance()
                        .build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", id)
                        .withString("inviterId", mInviterId)
                        .withInt("INTENT_MALL_TYPE", 5)
                        .withInt("type", 24)
                        .withInt("channel", 4)
                        .navigation()
                }
            }
        }

        // 分享次数的回调
        RxBus.`$`().OnEvent(ShareCallBack::class.java
        ) {
            val param = HashMap<String, Any?>()
            param["activityId"] = mActivityId
            param["clickType"] = 1
            RetrofitClient.apiService.sendActivityShareCount(param.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(activity))
                .subscribe(object : MyObserver<Empty>(activity) {
                    override fun onSuccess(result: Empty?) {}
                })

        }

        // 滑过前三项后显示置顶按钮
        requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val childAt = recyclerView.getChildAt(0) ?: return
                val layoutParams =
                    childAt.getLayoutParams() as RecyclerView.LayoutParams
                if (layoutParams.viewAdapterPosition < 3) {
                    requireView().findViewById<ImageView>(R.id.iv_to_top).visibility = View.GONE

                } else {
                    requireView().findViewById<ImageView>(R.id.iv_to_top).visibility = View.VISIBLE
                }
            }
        })
        // 置顶
        requireView().findViewById<ImageView>(R.id.iv_to_top).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rv).smoothScrollToPosition(0)
        }
    }

    override fun initData() {
        page = 1
        list = ArrayList(20)
        requestNetworkData()
    }

    fun newInstance(
        activityId: String,
        inviterId: String?,
        type: String,
        seconds: Int,
        activityTypeId: String?
    ): AllianceActivityPageFragment {
        val fragment = AllianceActivityPageFragment()
        val args = Bundle()
        args.putString("activityId", activityId)
        args.putString("inviterId", inviterId)
        args.putString("type", type)
        args.putInt("seconds", seconds)
        args.putString("activityTypeId", activityTypeId)

        fragment.arguments = args
        return fragment
    }

    private fun setRecyclerView(

        layoutManager: RecyclerView.LayoutManager,
        isAnimationFirstOnly: Boolean,
        preLoadNumber: Int,
        anim: BaseQuickAdapter.AnimationType,
        space: Int,
        isEnableRefresh: Boolean
    ) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
        setRefresh()
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        adapter = AllianceActivityAdapter(context, R.layout.item_commodity_all)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (adapter.data.size == 0) {
                    return
                }

                if (adapter.hasHeaderLayout()) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        return
                    }
                }

                if (adapter.hasHeaderLayout()) {
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.left = space / 4
                        outRect.right = space / 1
                    } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                        outRect.left = space
                        outRect.right = space / 4
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.left = space
                        outRect.right = space / 4
                    } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                        outRect.left = space / 4
                        outRect.right = space / 1
                    }
                }

                outRect.top = space / 4
                outRect.bottom = space / 4
            }
        })

        adapter.isAnimationFirstOnly = isAnimationFirstOnly
        adapter.loadMoreModule.preLoadNumber = preLoadNumber
        adapter.animationEnable = true
        adapter.setAnimationWithDefault(anim)
    }

    /**
     * 浏览倒计时
     */
    private fun startCountDown(tv: TextView, seconds: Int) {
        /*|
     | millisInFuture:总时长 （30 * 1000表示30秒）单位毫秒
     | countDownInterval：间隔单位（1000表示一秒）
     | 倒计时：从总时长开始，每过一个间隔单位，执行一次onTick()方法，直到时间结束*/
        val timer: CountDownTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onFinish() {
                //倒计时完毕时被调用的
                EventBus.getDefault().post("GAME_TASK_WATER")
                requireView().findViewById<TextView>(R.id.tv_hint).text = "浏览完成！快返回领取水滴吧~"
                tv.visibility = View.GONE

            }

            override fun onTick(millisUntilFinished: Long) {
                //每隔countDownInterval毫秒会回调一次onTick()方法
                tv.text = (millisUntilFinished / 1000).toInt().toString()

            }
        }
        timer.start()
        mTimer = timer
    }

    override fun onDestroyView() {
        mTimer?.cancel()
        mTimer = null
        super.onDestroyView()
    }



    private fun initHeader() {
        headerView = layoutInflater.inflate(
            R.layout.activity_head_view,
            requireActivity().findViewById<RecyclerView>(R.id.rv).parent as ViewGroup,
            false
        )
        adapter.setHeaderView(headerView)
        headerView.findViewById<TextView>(R.id.tv_rule).setOnClickListener {

            showWelfwareDialog()

        }
    }

    private fun initBannerHeader(){
        headerView = layoutInflater.inflate(
            R.layout.activity_banner_head_view,
            requireActivity().findViewById<RecyclerView>(R.id.rv).parent as ViewGroup,
            false
        )
        adapter.setHeaderView(headerView)
        headerView.findViewById<ImageView>(R.id.rule_remind_view).setOnClickListener {

            showRemindDialog()
        }
    }

    fun setRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setRefreshHeader(
            ClassicsHeader(
                activity
            )
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(object :
                OnRefreshListener {
                override fun onRefresh(layout: RefreshLayout) {
                    page = 1
                    list = ArrayList(20)
                    requestNetworkData()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    page += 1
                    requestNetworkData()
                }
            })
    }


    private fun requestNetworkData() {
        val params: MutableMap<String, Any?> = HashMap(3)
        params["activityId"] = mActivityId
        params["page"] = page
        params["pageSize"] = 20
        params["allianceCategoryId"] = activityTypeId
        val jsonParams = JSONObject(params)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            jsonParams.toString()
        )
        RetrofitClient.apiService.skipActivity(requestBody)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ActivityPositionProductBean>(this) {
                override fun onSuccess(result: ActivityPositionProductBean) {
                    handleData(result)

                    if (page < totalPage) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                            .setEnableLoadMore(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                            .setEnableLoadMore(false)
                    }

                    if (page == 1) {
                        adapter.replaceData(list)
                    } else {
                        adapter.addData(list)
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                }

                override fun onFailure(code: Int, errorMsg: String) {
                    super.onFailure(code, errorMsg)
                    if (page > 1) page -= 1
                    loadErrorView()

                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                }
            })
    }


    protected var page = 1
    protected var totalPage = -1

    fun handleData(data: ActivityPositionProductBean) {
        try {
            var haveHead = false
            if (data.resHeadPics != null && data.resHeadPics.size > 0) {
                if (!adapter.hasHeaderLayout()) {
                    initBannerHeader()
                }
                Glide.with(requireContext()).load(data.resHeadPics[0].bannerImg)
                    .into(headerView.findViewById<ImageView>(R.id.banner_view))
                Glide.with(requireContext()).load(data.resHeadPics[0].headButtonUrl).error(R.mipmap.rule_banner)
                    .into(headerView.findViewById<ImageView>(R.id.rule_remind_view))
                if (!TextUtils.isEmpty(data.resHeadPics[0].headPicContent)){
                    ruleRemindMessage = data.resHeadPics[0].headPicContent
                    headerView.findViewById<ImageView?>(R.id.rule_remind_view)?.visibility = View.VISIBLE
                }else headerView.findViewById<ImageView?>(R.id.rule_remind_view)?.visibility = View.GONE
                haveHead = true
            }

            atoshiToRmbPrice = data.atoshiToRmbPrice
            val page = data.page
            if (page == null) {
                if (totalPage < 0) {
                    list = ArrayList()
                    if (!haveHead) {
                        loadEmptyView()
                    }
                }
                return
            }
            if (page.list != null && page.list.size != 0) {
                totalPage = page.pages
            } else if (totalPage < 0 && !haveHead) {
                loadEmptyView()
            }
            list = page.list
        } catch (e: Exception) {
            list = ArrayList()
            loadEmptyView()
        }
    }

    fun loadEmptyView() {
        if (adapter.data.size == 0) {
            // 暂无数据
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
        }
    }

    fun loadErrorView() {}

    /**
     * 多多福利金说明
     */
    private fun showWelfwareDialog() {
        val dialog = Dialog(requireActivity(), R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_duoduolijin_message)
        val jifenOk = dialog.findViewById<TextView>(R.id.tv_dia_iknow)
        jifenOk.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

    private fun showRemindDialog() {
        var closeView:TextView
        val dialog = Dialog(requireActivity(), R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_remind_message)
        closeView = dialog.findViewById(R.id.iv_close)
        dialog.findViewById<TextView>(R.id.desc_view).setText(ruleRemindMessage)
        closeView.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

}
