/*
 * Builds the mall "me" screen: it fetches the user's avatar and name, followed-shop count,
 * favourite count, and browsing-history and order-status counts, then writes them into the layout.
 * initView registers the fragment with EventBus and routes the listed views' clicks to onClick.
 * initData runs the first user, follow and recharge requests and sets up pull-to-refresh. onResume
 * refetches the favourite and order counts each time the screen returns. String events posted on
 * EventBus trigger further refetches. The order-count response also drives lazily created number
 * badges, and its pending-review count is kept in notRemarkCount for the click handler.
 */
package com.peldetec.yuanzi.Fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldetec.yuanzi.Bean.CollectCount
import com.peldetec.yuanzi.Bean.MallOrderCount
import com.peldetec.yuanzi.FavActivity
import com.peldetec.yuanzi.FeaturedProductActivity
import com.peldetec.yuanzi.LoginActivity
import com.peldetec.yuanzi.MallHistoryActivity
import com.peldetec.yuanzi.MyInfoActivity
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.RemarkCenterActivity
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.bean.UserInfo
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.mall.activity.FollowShopActivity
import com.peldetec.yuanzi.module.mall.bean.RechargeBean
import com.peldetec.yuanzi.module.returngoods.OrderAllActivity
import com.peldetec.yuanzi.module.returngoods.RefundAndAfterSaleOrderActivity
import com.peldetec.yuanzi.net.RetrofitClient

import de.hdodenhof.circleimageview.CircleImageView

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import q.rorbin.badgeview.QBadgeView

/**
 * Acts as the click listener for every view passed to setViewClick, so each of those views needs a
 * matching branch in onClick.
 */
class MallMeFragment : BaseFragment(), View.OnClickListener {
    private var headerMeView: View? = null
    private var headerInfoView: View? = null
    /**
     * Inflates with attachToRoot false, because the fragment machinery attaches the returned view;
     * the view is stored in the inherited content field.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        content = inflater.inflate(getContentViewLayoutId(), container, false)
        headerMeView = LayoutInflater.from(activity).inflate(R.layout.header_mall_me, container, false)
        headerInfoView = LayoutInflater.from(activity).inflate(R.layout.header_mall_info, container, false)
        return content
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_mall_me
    }

    override fun initView() {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay matched.
        EventBus.getDefault().register(this)
        // Every id here must exist in the layout, since a missing view would put null into a
        // non-null vararg and fail at once.
        setViewClick(
            requireView().findViewById(R.id.iv_head),
            requireView().findViewById(R.id.iv_setting),
            requireView().findViewById(R.id.tv_fav),
            requireView().findViewById(R.id.tv_all_order),
            requireView().findViewById(R.id.tv_my_order),
            requireView().findViewById(R.id.lb_fav),
            requireView().findViewById(R.id.tv_history),
            requireView().findViewById(R.id.lb_history),
            requireView().findViewById(R.id.lb_remark),
            requireView().findViewById(R.id.tv_remark),
            requireView().findViewById(R.id.iv_delivering),
            requireView().findViewById(R.id.iv_unpaied),
            requireView().findViewById(R.id.tv_unpaied),
            requireView().findViewById(R.id.iv_not_send),
            requireView().findViewById(R.id.tv_not_send),
            requireView().findViewById(R.id.iv_part_send),
            requireView().findViewById(R.id.tv_part_send),
            requireView().findViewById(R.id.tv_delivering),
            requireView().findViewById(R.id.iv_return),
            requireView().findViewById(R.id.tv_return),
            requireView().findViewById(R.id.tv_not_review),
            requireView().findViewById(R.id.iv_not_review),
            requireView().findViewById(R.id.lb_follow),
            requireView().findViewById(R.id.tv_follow),
            requireView().findViewById(R.id.ll_dream_search)
        )
    }

    override fun setStatusBar() {
        transparentStatusBar()
    }

    /**
     * The first load does not fetch order counts; onResume, which runs after this, covers them.
     */
    override fun initData() {
        getUserInfo()
        getAttentionCoun()
        getRechargeCenter()
        // The safe call skips the refresh setup if the layout has no view with this id.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            ?.apply {
                setRefreshHeader(ClassicsHeader(activity))
                setOnRefreshListener(object : OnRefreshListener {
                    // Only getOrderCnt ends the refresh animation, in its doOnTerminate, so it
                    // must stay in this refresh list.
                    override fun onRefresh(it: RefreshLayout) {
                        getUserInfo()
                        getAttentionCoun()
                        getOrderCnt()
                    }
                })

            }
    }

    /**
     * Passes the stored token to the info request and fills the avatar and nickname on success.
     */
    private fun getUserInfo() {
        RetrofitClient.apiService.getInfo(PrefTool.getString("token"))
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<UserInfo>(this) {
                override fun onSuccess(result: UserInfo) {
                    // Skips the UI update when the fragment has no context by the time the
                    // response arrives.
                    context?.let {
                        // If the avatar URL fails to load, Glide shows icon_head instead.
                        Glide.with(it).load(result.user.userHead).error(R.mipmap.icon_head)
                            .into(requireView().findViewById<CircleImageView>(R.id.iv_head))
                        requireView().findViewById<TextView>(R.id.tv_nickname).text = result.user.userName
                    }

                }
            })
    }

    /**
     * 获取关注的店铺
     */
    private fun getAttentionCoun() {
        // The map holds a single entry; the capacity of 3 is only an initial size.
        val requestParams = HashMap<String, Any>(3)
        // Takes the stored user id, with "0" as the fallback; toLong throws NumberFormatException
        // if the stored value is not numeric.
        requestParams["appUserId"] = PrefTool.getString("userid", "0").toLong()
        val jsonObject = JSONObject(requestParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        // Registers the shop base URL under the domain name "mall" in RetrofitUrlManager before
        // the request is built, so requests tagged with that domain go to that host.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.apiService.getAttentionCoun(requestBody)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<CollectCount>(this) {
                override fun onSuccess(result: CollectCount) {
                    requireView().findViewById<TextView>(R.id.tv_follow).text = result.appUserAttention.toString()
                }
            })
    }

    /**
     * Posts {"mall":1} with the token and shows the returned count on tv_fav; it runs on every
     * onResume.
     */
    private fun getFav() {
        val requestParams = HashMap<String, Any>(3)
        requestParams["mall"] = 1
        val jsonObject = JSONObject(requestParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        RetrofitClient.apiService.getCollectShopCount(PrefTool.getString("token"), requestBody)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<CollectCount>(this) {
                override fun onSuccess(result: CollectCount) {
                    requireView().findViewById<TextView>(R.id.tv_fav).text = result.count.toString()
                }
            })
    }

    private fun getOrderCnt() {
        // doOnTerminate runs on both success and error, so the pull-to-refresh spinner stops
        // either way; view? avoids a crash if the view is already gone.
        RetrofitClient.apiService.getBrowsingHistoryCount(PrefTool.getString("token"), Empty())
            .compose(RxHelper.observableIO2Main(this))
            .doOnTerminate { view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh() }
            .subscribe(object : MyObserver<MallOrderCount>(this) {
                // Also feeds setRedPoint, which updates the badges and notRemarkCount from the
                // same response.
                override fun onSuccess(result: MallOrderCount) {
                    requireView().findViewById<TextView>(R.id.tv_history).text = result.count.toString()
                    requireView().findViewById<TextView>(R.id.tv_remark).text =
                        result.waitEvaluateCount.toString()
                    setRedPoint(result)
                }
            })
    }

    /**
     * Stores totalRedPacket from the response in rechargeUrl; nothing on screen changes.
     */
    private fun getRechargeCenter() {
        RetrofitClient.apiService.getRechargeCenter()
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<RechargeBean>(this) {
                override fun onSuccess(result: RechargeBean) {
                    rechargeUrl = result.totalRedPacket
                }
            })
    }

    /**
     * Handles four counters with the same rule. A count above 0 shows the anchor *_cnt view,
     * creates the badge on first use, and sets its number. A count of 0 or less hides both. For
     * example, waitSendCount 3 shows tv_not_send_cnt with a badge reading 3; a later response with
     * 0 hides it, and the badge object is kept for reuse.
     */
    private fun setRedPoint(result: MallOrderCount) {
        if (result.waitSendCount > 0) {
            requireView().findViewById<View>(R.id.tv_not_send_cnt).visibility = View.VISIBLE
            if (notSendBadge == null) {
                // The chained badge setters return a more general type, so the cast brings back
                // QBadgeView to store in the field.
                notSendBadge = QBadgeView(context)
                    .bindTarget(requireView().findViewById<View>(R.id.tv_not_send_cnt))
                    .setBadgeTextColor(getColor(R.color.color_f93b01))
                    .stroke(getColor(R.color.color_f93b01), 1f, true)
                    .setBadgeBackgroundColor(getColor(R.color.color_ffffff)) as QBadgeView
            }
            notSendBadge?.badgeNumber = result.waitSendCount
            notSendBadge?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.tv_not_send_cnt).visibility = View.GONE
            // The safe call leaves the badge alone if no positive count has ever created it.
            notSendBadge?.visibility = View.GONE
        }
        if (result.waitReceiveCount > 0) {
            requireView().findViewById<View>(R.id.tv_delivering_cnt).visibility = View.VISIBLE
            if (deliveringBadge == null) {
                deliveringBadge = QBadgeView(context)
                    .bindTarget(requireView().findViewById<View>(R.id.tv_delivering_cnt))
                    .setBadgeTextColor(getColor(R.color.color_f93b01))
                    .stroke(getColor(R.color.color_f93b01), 1f, true)
                    .setBadgeBackgroundColor(getColor(R.color.color_ffffff)) as QBadgeView
            }
            deliveringBadge?.badgeNumber = result.waitReceiveCount
            deliveringBadge?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.tv_delivering_cnt).visibility = View.GONE
            deliveringBadge?.visibility = View.GONE
        }
        // Recorded before the visibility check, so a 0 count also overwrites the older value that
        // onClick passes on.
        notRemarkCount = result.waitEvaluateCount
        if (result.waitEvaluateCount > 0) {
            requireView().findViewById<View>(R.id.tv_not_review_cnt).visibility = View.VISIBLE
            if (notReviewBadge == null) {
                notReviewBadge = QBadgeView(context)
                    .bindTarget(requireView().findViewById<View>(R.id.tv_not_review_cnt))
                    .setBadgeTextColor(getColor(R.color.color_f93b01))
                    .stroke(getColor(R.color.color_f93b01), 1f, true)
                    .setBadgeBackgroundColor(getColor(R.color.color_ffffff)) as QBadgeView
            }
            notReviewBadge?.badgeNumber = result.waitEvaluateCount
            notReviewBadge?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.tv_not_review_cnt).visibility = View.GONE
            notReviewBadge?.visibility = View.GONE
        }
        if (result.portionSendCount > 0) {
            requireView().findViewById<View>(R.id.tv_part_send_cnt).visibility = View.VISIBLE
            if (partSendBadge == null) {
                partSendBadge = QBadgeView(context)
                    .bindTarget(requireView().findViewById<View>(R.id.tv_part_send_cnt))
                    .setBadgeTextColor(getColor(R.color.color_f93b01))
                    .stroke(getColor(R.color.color_f93b01), 1f, true)
                    .setBadgeBackgroundColor(getColor(R.color.color_ffffff)) as QBadgeView
            }
            partSendBadge?.badgeNumber = result.portionSendCount
            partSendBadge?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.tv_part_send_cnt).visibility = View.GONE
            partSendBadge?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the fragment from EventBus when its view is destroyed, matching the register
        // call in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus matches events by type, so any String posted on the default bus reaches this method
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(
        type: String?
    ) {
        // A null event is ignored, and so is any string not listed below.
        type?.let {
            when (it) {
                "ORDER_RECEIVE",
                "ORDER_REFRESH",
                "ORDER_CANCEL",
                "ORDER_DELETE",
                "ORDER_REMARK" -> {
                    getOrderCnt()
                }
                "FOLLOW_SHOP" -> {
                    getAttentionCoun()
                }
                "DISMISS" -> {
                    dismissDialog()
                }
            }
        }
    }

    /**
     * Each badge is created on the first positive count in setRedPoint and reused after that; null
     * means it has not been created yet.
     */
    private var notSendBadge: QBadgeView? = null
    private var deliveringBadge: QBadgeView? = null
    private var notReviewBadge: QBadgeView? = null
    private var partSendBadge: QBadgeView? = null

    /**
     * Last pending-review count from setRedPoint; it stays 0 until an order-count response
     * succeeds.
     */
    private var notRemarkCount = 0
    /**
     * Sets this fragment as the listener for every view passed in.
     */
    private fun setViewClick(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    /**
     * Refetches the favourite and order counts each time the fragment resumes, so the numbers
     * change after the user returns from a screen opened here.
     */
    override fun onResume() {
        super.onResume()
        getFav()
        getOrderCnt()
    }


    /**
     * Sends back presses to ActivityManager.back2Main and returns true to report the press as
     * handled.
     */
    override fun onKeyBackPressed(): Boolean {
        ActivityManager.getInstance().back2Main(requireActivity())
        return true
    }

    /**
     * Holds totalRedPacket from the last recharge-center response.
     */
    private var rechargeUrl = ""
    /**
     * when(v) checks the branches in order, comparing the clicked view with each looked-up view
     * until one matches, so each branch runs findViewById again. Order rows open OrderAllActivity
     * with a tab index: 0 for all orders, 1 unpaid, 2 not sent, 3 partly sent, 4 delivering, 5 not
     * reviewed. Tapping tv_unpaied, for example, opens it with index 1.
     */
    override fun onClick(v: View?) {
        when (v) {
            // Only the avatar checks the login state: it opens MyInfoActivity when logged in and
            // the login screen otherwise.
            requireView().findViewById<CircleImageView>(R.id.iv_head) -> {
                if (CheckLogin.isLogined(requireActivity()))
                    startActivity(Intent(requireActivity(), MyInfoActivity::class.java))
                else {
                    navi(LoginActivity::class.java)
                }
            }
            // The image and text of each order row share a branch, so either one opens the same
            // tab.
            requireView().findViewById<TextView>(R.id.tv_all_order),
            requireView().findViewById<TextView>(R.id.tv_my_order) -> {
                startActivity(
                    Intent(
                        context,
                        OrderAllActivity::class.java
                    ).putExtra("index", 0)
                )
            }

            // Index 1 matches the iv_unpaied/tv_unpaied row.
            requireView().findViewById<ImageView>(R.id.iv_unpaied),
            requireView().findViewById<TextView>(R.id.tv_unpaied) -> {
                startActivity(
                    Intent(
                        context,
                        OrderAllActivity::class.java
                    ).putExtra("index", 1)
                )

            }
            requireView().findViewById<ImageView>(R.id.iv_not_send),
            requireView().findViewById<TextView>(R.id.tv_not_send) -> {
                startActivity(
                    Intent(
                        context,
                        OrderAllActivity::class.java
                    ).putExtra("index", 2)
                )

            }

            requireView().findViewById<ImageView>(R.id.iv_part_send),
            requireView().findViewById<TextView>(R.id.tv_part_send) -> {
                startActivity(
                    Intent(
                        context,
                        OrderAllActivity::class.java
                    ).putExtra("index", 3)
                )

            }
            requireView().findViewById<ImageView>(R.id.iv_delivering),
            requireView().findViewById<TextView>(R.id.tv_delivering) -> {
                startActivity(
                    Intent(
                        context,
                        OrderAllActivity::class.java
                    ).putExtra("index", 4)
                )
            }
            requireView().findViewById<ImageView>(R.id.iv_not_review),
            requireView().findViewById<TextView>(R.id.tv_not_review) -> {
                startActivity(
                    Intent(
                        context,
                        OrderAllActivity::class.java
                    ).putExtra("index", 5)
                )

            }
            // Opens the refund and after-sale screen with no extras.
            requireView().findViewById<ImageView>(R.id.iv_return),
            requireView().findViewById<TextView>(R.id.tv_return) -> {
                startActivity(
                    Intent(
                        context,
                        RefundAndAfterSaleOrderActivity::class.java
                    )
                )

            }
            requireView().findViewById<TextView>(R.id.tv_fav),
            requireView().findViewById<TextView>(R.id.lb_fav) -> {
                startActivity(Intent(activity, FavActivity::class.java))
            }
            // Opens MyInfoActivity directly, without the login check used for the avatar.
            requireView().findViewById<ImageView>(R.id.iv_setting) -> {
                startActivity(Intent(activity, MyInfoActivity::class.java))
            }
            requireView().findViewById<TextView>(R.id.tv_history),
            requireView().findViewById<TextView>(R.id.lb_history) -> {
                startActivity(Intent(context, MallHistoryActivity::class.java))
            }
            requireView().findViewById<TextView>(R.id.tv_remark),
            requireView().findViewById<TextView>(R.id.lb_remark) -> {
                // Passes the last count stored by setRedPoint.
                startActivity(
                    Intent(context, RemarkCenterActivity::class.java)
                        .putExtra(
                            "notRemarkCount",
                            notRemarkCount
                        )
                )
            }
            requireView().findViewById<LinearLayout>(R.id.ll_dream_search) -> {
                startActivity(Intent(context, FeaturedProductActivity::class.java))
            }


            // Passes the same notRemarkCount extra key and value as the review-center branch.
            requireView().findViewById<TextView>(R.id.lb_follow),
            requireView().findViewById<TextView>(R.id.tv_follow) -> {
                startActivity(
                    Intent(
                        context,
                        FollowShopActivity::class.java
                    ).putExtra("notRemarkCount", notRemarkCount)
                )
            }
        }
    }

}
