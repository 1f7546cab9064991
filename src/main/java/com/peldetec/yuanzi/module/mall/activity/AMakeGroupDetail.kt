/*
 * Shows one group-buy order: the detail is requested with the intent's id and pt_order_id, and the
 * IMakeGroupDetail callbacks hand the response to setDetailData. setDetailData fills the product,
 * avatars and countdown according to statusMsg, then attaches the click listeners. ptDetailBean
 * and shareUrl are shared with those listeners, so the buttons act on the most recently loaded
 * detail. While the group is still forming, the countdown requests the detail again when it
 * expires, and that reload renders the page anew.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.peldetec.yuanzi.module.common.basemvp.BaseMvpActivity
import com.peldetec.yuanzi.module.common.helper.getProductName
import com.peldetec.yuanzi.module.common.helper.getProductType
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.goOrderDetailActivity
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.common.widget.CountDownTimerView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.PTInvitationHeaderAdapter
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean
import com.peldetec.yuanzi.module.mall.bean.PTDetailBean
import com.peldetec.yuanzi.module.mall.bean.UrlBean
import com.peldetec.yuanzi.module.mall.dialog.ShareProductDialog
import com.peldetec.yuanzi.module.mall.model.MMakeGroup
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.presenter.PMakeGroup
import com.peldetec.yuanzi.module.mall.view.IMakeGroupDetail

import de.hdodenhof.circleimageview.CircleImageView

class AMakeGroupDetail : BaseMvpActivity<PMakeGroup, MMakeGroup>(), IMakeGroupDetail {

    /**
     * Lists the member avatars that are not shown in a separate leader view. It must be built in
     * initView before setDetailData passes it the headers.
     */
    private lateinit var adapter: PTInvitationHeaderAdapter
    /**
     * Starts as an empty bean and is replaced on every load. The click listeners read it when
     * clicked, not when they are attached, so they always see the latest status and product.
     */
    var ptDetailBean = PTDetailBean()
    /**
     * Caches the share link after the first fetch, so later invite clicks open the dialog without
     * another request.
     */
    var shareUrl: String? = null

    override fun getLayoutId(): Int = R.layout.activity_make_group_detail

    override fun setStatusBar() {
        transparentStatusBar()
    }

    override fun initTitle(): String = getString(R.string.pt_detail)

    /**
     * Switches the back icon and title to white and puts the banner image behind the title bar,
     * which suits the transparent status bar set in setStatusBar.
     */
    override fun initView() {
        getStatusBarHeight(true)
        ivBack.setImageResource(R.mipmap.fanhui_white)
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        titlebar.setBackgroundResource(R.mipmap.bg_mall_banner_top)
        adapter = PTInvitationHeaderAdapter(R.layout.item_pt_detail_rv)
        findViewById<RecyclerView>(R.id.rv_pt_detail_head).adapter = adapter
    }

    /**
     * A missing extra is sent as 0. The same two extras are read again whenever the countdown
     * reloads the page.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mModel.getMakeGroupDetail(
            intent.getLongExtra("id", 0L),
            intent.getLongExtra("pt_order_id", 0L)
        )
    }

    /**
     * View callback for the detail request, used both on the first load and on each countdown
     * reload.
     */
    override fun getMakeGroupDetail(result: PTDetailBean) {
        setDetailData(result)
    }

    /**
     * Reached only from an invite click with no cached link. It stores ptUrl and then opens the
     * share dialog that the click deferred.
     */
    override fun getProductShareBean(result: UrlBean) {
        shareUrl = result.ptUrl
        shareProduct()
    }

    @SuppressLint("SetTextI18n")
    private fun setDetailData(result: PTDetailBean) {
        ptDetailBean = result
        findViewById<TextView>(R.id.tv_pt_detail_name).text = getProductName(
            getProductType(result.productInfo.productSourceType),
            result.productInfo.productName
        )
        findViewById<TextView>(R.id.tv_pt_detail_price).text =
            result.productInfo.productPrice.formatMoney()
        Glide.with(this).load(result.productInfo.productImgUrl)
            .into(findViewById<XCRoundRectImageView>(R.id.iv_pt_detail))
        // The list is mutable because the in-progress and expired branches remove its first entry.
        // For example, if it comes back as [leader, a, b], the leader goes to the leader view and
        // the adapter receives [a, b].
        val headers =
            mPresenter.getHeaders(result.orderItemList, result.orderItemRemainderNum)
        // A statusMsg that matches none of the three branches leaves every view in its layout
        // default. The headers are still bound.
        when (result.statusMsg) {
            "拼团中" -> {
                // The remaining time is endTime minus nowTime, both from the response, so the
                // device clock is not involved. With a step of 1000, a gap of 60000 runs for 60
                // steps.
                findViewById<CountDownTimerView>(R.id.tv_pt_detail_time).visibility =
                    View.VISIBLE
                // Reload the detail once the countdown has run out
                findViewById<CountDownTimerView>(R.id.tv_pt_detail_time)
                    .setColor(R.color.color_ffffff, R.color.color_D22E1B)
                    .setBgResource(R.drawable.shape_bg_red_round_4px)
                    .startCountDown(
                    result.endTime - result.nowTime,
                    1000,
                    object : CountDownTimerView.TimerFinish {
                        override fun onFinish() {
                            mModel.getMakeGroupDetail(intent.getLongExtra("id", 0),
                                intent.getLongExtra("pt_order_id", 0))
                        }
                    })
                findViewById<TextView>(R.id.tv_pt_detail_award).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pt_detail_join).text =
                    "还需邀请${result.orderItemRemainderNum}人参团"
                Glide.with(this).load(result.thisUserHead)
                    .into(findViewById<CircleImageView>(R.id.ci_pt_header))
                Glide.with(this).load(headers[0])
                    .into(findViewById<CircleImageView>(R.id.ci_pt_detail_leader))
                // Drops the leader so it is not shown a second time in the list.
                headers.removeAt(0)
            }
            "拼团成功" -> {
                // In the success state the leader layout is hidden, so the whole headers list goes
                // to the adapter and nothing is removed.
                adapter.isSuccess(true)
                findViewById<Group>(R.id.group_pt_detail1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_pt_leader_head).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_pt_detail_status)
                    .setImageResource(R.mipmap.ic_pt_status_success)
                findViewById<ImageView>(R.id.iv_pt_detail_status).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_pt_detail_award).visibility = View.GONE
                findViewById<CountDownTimerView>(R.id.tv_pt_detail_time).visibility =
                    View.GONE
                findViewById<TextView>(R.id.tv_pt_detail_status).text = "恭喜您拼团成功"
                findViewById<TextView>(R.id.tv_pt_detail_status)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_D22E1B))
                findViewById<TextView>(R.id.tv_pt_detail_invite).text =
                    "查看更多拼团产品"
            }
            "拼团失效" -> {
                findViewById<Group>(R.id.group_pt_detail1).visibility = View.GONE
                findViewById<TextView>(R.id.tv_pt_detail_award).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_pt_detail_status).visibility =
                    View.VISIBLE
                findViewById<CountDownTimerView>(R.id.tv_pt_detail_time).visibility =
                    View.GONE
                findViewById<TextView>(R.id.tv_pt_detail_status).text = "拼团已失效"
                findViewById<TextView>(R.id.tv_pt_detail_status)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_999999))
                findViewById<TextView>(R.id.tv_pt_detail_invite).text =
                    "查看更多拼团产品"
                Glide.with(this).load(headers[0])
                    .into(findViewById<CircleImageView>(R.id.ci_pt_detail_leader))
                // Same leader split as the in-progress branch. The countdown is hidden because the
                // group has expired.
                headers.removeAt(0)
            }
        }
        // This runs for every status, after any leader removal above.
        adapter.setNewInstance(headers)
        adapter.setItemDecoration(
            findViewById(R.id.rv_pt_detail_head),
            resources.getDimension(R.dimen.qb_px_18)
        )
        // Runs on every load, including countdown reloads. setOnClickListener replaces the
        // previous listener, so the listeners do not pile up.
        setListener()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.tv_pt_detail_order).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Source type 1 opens the order detail with the saved order status and id. Types 2
                // and 3 open the same route with channel 2 and 1 respectively. Any other type does
                // nothing.
                when (ptDetailBean.productInfo.productSourceType) {
                    1 -> {
                        goOrderDetailActivity(ptDetailBean.orderStatus, ptDetailBean.orderId.toString())
                    }
                    2 -> {
                        ARouter.getInstance().build("/mall/union/retuan")
                            .withInt("channel", 2).navigation()
                    }
                    3 -> {
                        ARouter.getInstance().build("/mall/union/retuan")
                            .withInt("channel", 1).navigation()
                    }
                }
            }

        })

        findViewById<TextView>(R.id.tv_pt_detail_invite).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // While the group is forming, the button shares the product. In any other status
                // it leads to more products from the same activity.
                if (ptDetailBean.statusMsg == "拼团中") {
                    // On the first click the link is fetched, and getProductShareBean opens the
                    // dialog once the link arrives.
                    if (shareUrl == null) {
                        mModel.getProductShareUrl(intent.getLongExtra("id", 0L))
                    } else {
                        shareProduct()
                    }
                } else {
                    val map = HashMap<String, String>()
                    map["activityId"] = ptDetailBean.ptId.toString()
                    // Posts the activity id as a request body to find out whether the activity has
                    // other products before navigating.
                    RetrofitClient.getApiService().skipActivity(map.mapToRequestBody())
                        .compose(RxHelper.observableIO2Main(this@AMakeGroupDetail))
                        .subscribe(object :
                            MyObserver<ActivityPositionProductBean>(this@AMakeGroupDetail) {
                            override fun onSuccess(result: ActivityPositionProductBean?) {
                                // Only a list of exactly zero items shows the toast. A null
                                // result, page or list compares unequal to 0, so in those cases
                                // the screen still navigates.
                                if (result?.page?.list?.size == 0) {
                                    this@AMakeGroupDetail.toast("目前还没有更多活动产品哦")
                                } else {
                                    // The activity id and name come from the loaded detail, and
                                    // the next screen uses them as its filter and title.
                                    ARouter.getInstance().build("/shop/position")
                                        .withString("activityId", ptDetailBean.ptId.toString())
                                        .withString("title", ptDetailBean.ptName).navigation()
                                }
                            }
                        })
                }
            }
        })

        findViewById<ConstraintLayout>(R.id.cl_pt_order_detail).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens the product page for the product's source. Type 1 goes to the in-app
                // commodity page with fixed channel 4 and type 11. Types 2 and 3 go to the union
                // detail, passing the source type as INTENT_MALL_TYPE.
                when (ptDetailBean.productInfo.productSourceType) {
                    1 -> {
                        ARouter.getInstance().build("/mall/commodity").withInt("id", ptDetailBean.productInfo.productId.toInt())
                            .withInt("channel", 4).withInt("type", 11).navigation()
                    }
                    2 -> {
                        ARouter.getInstance().build("/mall/union/detail")
                            .withString("INTENT_MALL_ID", ptDetailBean.productInfo.productId.toString())
                            .withInt("INTENT_MALL_TYPE", 2).navigation()
                    }
                    3 -> {
                        ARouter.getInstance().build("/mall/union/detail")
                            .withString("INTENT_MALL_ID", ptDetailBean.productInfo.productId.toString())
                            .withInt("INTENT_MALL_TYPE", 3).navigation()
                    }
                }
            }

        })
    }

    /**
     * Uses the name and image of the current detail. shareUrl may still be null if this is called
     * before the link has been fetched.
     */
    fun shareProduct() {
        XPopup.Builder(this).moveUpToKeyboard(false)
            .asCustom(ShareProductDialog(this, ptDetailBean.productInfo.productName,
                ptDetailBean.productInfo.productImgUrl, shareUrl))
            .show()
    }

    /**
     * The countdown view is finished before super.onDestroy, while findViewById can still reach
     * it. Its onFinish callback would otherwise request the detail again through mModel.
     */
    override fun onDestroy() {
        findViewById<CountDownTimerView>(R.id.tv_pt_detail_time).finish()
        super.onDestroy()
    }
}
