/*
 * Runs the launch screen. On first launch it shows a two-step agreement and permission dialog;
 * after that it either sends the user home or routes a deep link. initView picks the path from the
 * stored IS_AGREE_SPECIFICATION flag: an empty flag opens the dialog, and a set flag starts the
 * two-second timer in setAwardTimerOver. doOther then checks for a VIEW intent and, once the
 * agreement exists, hands its URI to gotoCommodity, which posts the routing on routeHandler. The
 * timer and goHome share isDestroy, so the move to MallActivity happens at most once.
 */
package com.peldetec.yuanzi

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.mob.MobSDK
import com.peldetec.yuanzi.Dialog.DialogAgreement
import com.peldetec.yuanzi.global.InitSDK
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.utils.requestPermission
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.alibaba.android.arouter.launcher.ARouter

class GuideActivity : BaseActivity() {
    /**
     * Holds the productId query parameter once gotoCommodity reads it; it is null until then, and
     * also when the link has no productId.
     */
    var id: String? = null
    /**
     * goHome sets this before it leaves, so later goHome calls return at once and the timer in
     * setAwardTimerOver does not route a second time.
     */
    private var isDestroy = false
    /**
     * Created with the activity on the main thread, so the delayed deep-link route runs on the UI
     * thread; onDestroy clears it.
     */
    private val routeHandler = Handler()
    /**
     * Requested only on the second agree click in checkReadRule.
     */
    private var permissions = arrayListOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * The deep link's type query parameter. The value "0" keeps the link from being routed, and
     * the agree handler reads it again after doOther has set it.
     */
    var type: String? = null
    override fun setStatusBar() {
        transparentStatusBarNew()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    private fun doOther(){
        // Only a VIEW intent with data can be routed. Any other start, a type of "0", or an
        // agreement not yet accepted falls through to wiring the skip button.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null){
                type = uri.getQueryParameter("type")
                if ("0" != type && !TextUtils.isEmpty(PrefTool.getString("IS_AGREE_SPECIFICATION"))){
                    gotoCommodity(uri)
                    // Returning here leaves the skip button without a click handler, since
                    // gotoCommodity routes away on its own.
                    return
                }
            }
        }
        findViewById<TextView>(com.yz.mall.R.id.tv_skip_ad).setOnClickListener { goHome() }
    }


    override fun initView() {
        // An empty flag means the agreement was never accepted, so the dialog comes first and no
        // timer starts here.
        if (TextUtils.isEmpty(PrefTool.getString("IS_AGREE_SPECIFICATION"))){
            checkReadRule()
        }else{
            setAwardTimerOver()
        }
        // Runs after either branch; a deep link is routed only once the agreement was accepted.
        doOther()
    }

    /**
     * False until the first agree click. That click turns the dialog from the agreement page into
     * the permission page, so accepting takes two clicks.
     */
    private var isSecond = false

    private fun setAwardTimerOver() {
        // After 2000 ms the skip button appears. If the activity has not already left and nothing
        // was added to rl_ad_container, the user goes home; a view added there in the meantime
        // keeps the screen open with the skip button.
        findViewById<FrameLayout>(R.id.rl_ad_container)?.postDelayed({
            findViewById<TextView>(R.id.tv_skip_ad)?.visibility = View.VISIBLE
            val noAdShown = !isDestroy && findViewById<FrameLayout>(R.id.rl_ad_container).childCount == 0
            if (noAdShown) {
                goHome()
            }
        }, 2000)
    }



    @SuppressLint("SetTextI18n")
    private fun checkReadRule() {
        val view = View.inflate(this, R.layout.dialog_notification, null)
        val dialog = DialogAgreement.Builder(this)
            .setView(view)
            .setWindowGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(false)
            .setWidth(0.92f)
            .setYOffset(50)
            .create()
        // Declining closes the dialog and the activity without storing the flag, so the dialog
        // appears again on the next launch. Clicks that ViewUtils.isFastDoubleClick(500) flags are
        // ignored here and in the other handlers.
        view.findViewById<View>(R.id.tv_not_agree).setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                dialog.dismiss()
                finish()
            }
        }
        view.findViewById<View>(R.id.tv_agree).setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)) {
                if (!isSecond){
                    isSecond = true
                    view.findViewById<LinearLayout>(R.id.ll_agreement).visibility = View.GONE
                    // Hides the agreement links and swaps the body text for the permission
                    // explanation shown on the second page.
                    view.findViewById<TextView>(R.id.tv_agree_content).text = "需要获取以下权限\n1.需要获取存储权限，来保证应用的正常使用。\n2.读取手机信息，保障账户与使用安全。\n3.获取拍照、相册和语音权限，更换头像，评论分享，与客服沟通提供凭证"
                }else{
                    // The flag is written right after requestPermission is called, without waiting
                    // for its callback; that callback reports the policy grant to MobSDK.
                    requestPermission(permissions) { MobSDK.submitPolicyGrantResult(true, null) }
                    PrefTool.putString("IS_AGREE_SPECIFICATION", "1")
                    dialog.dismiss()
                    // A deep link waits for the agreement, then takes its route and the home timer
                    // as on a later launch.
                    if (Intent.ACTION_VIEW == intent.action && intent.data != null && "0" != type) {
                        doOther()
                        setAwardTimerOver()
                    } else {
                        goHome()
                    }
                }
            }
        }
        view.findViewById<View>(R.id.tv_agreement1).setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)){
                startActivity(
                    Intent(this, WebShareActivity::class.java)
                        .putExtra("url", "https://pages.app.example/#/useragreement2")
                        .putExtra("title", "用户协议")
                        .putExtra("IS_SHARE_TITLE", true)
                )
            }
        }
        view.findViewById<View>(R.id.tv_agreement2).setOnClickListener {
            if (!ViewUtils.isFastDoubleClick(500)){
                startActivity(
                    Intent(this, WebShareActivity::class.java)
                        .putExtra("url", "https://pages.app.example/#/secretagreement2")
                        .putExtra("title", "隐私政策")
                        .putExtra("IS_SHARE_TITLE", true)
                )
            }
        }

        dialog.show()
    }

    /**
     * The isDestroy check makes this a one-shot exit, because the timer, the skip button and the
     * agree handler can all call it.
     */
    private fun goHome() {
        if (isDestroy) return
        isDestroy = true
        val intent = Intent(this, MallActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Reads the link's parameters now and routes after a 2000 ms delay on routeHandler. When
     * groupActivityType is "1" or absent, productSourceType picks the target: for example, "3"
     * opens /mall/union/detail with INTENT_MALL_TYPE 3 and type 21, and an unlisted value opens
     * CommodityActivity. Any other groupActivityType asks the server through skipActivity first.
     */
    private fun gotoCommodity(uri:Uri){
        InitSDK().running(application)
        id = uri.getQueryParameter("productId")
        val inviterId = uri.getQueryParameter("userId")
        // A missing or non-numeric groupId stays null.
        val groupId = uri.getQueryParameter("groupId")?.toLongOrNull()
        routeHandler.postDelayed(object : Runnable {
            override fun run() {
                val groupActivityType = uri.getQueryParameter("groupActivityType")
                if ("1" == groupActivityType || groupActivityType == null) {
                    val productSourceType = uri.getQueryParameter("productSourceType")
                    when(productSourceType){
                        "2" -> {
                            ARouter.getInstance().build("/mall/union/detail").withString("INTENT_MALL_ID", id)
                                .withInt("INTENT_MALL_TYPE", 2)
                                .withInt("type", 22)
                                .withString("inviterId", inviterId)
                                .withInt("channel", 6)
                                .navigation()
                        }
                        "3" -> {
                            ARouter.getInstance().build("/mall/union/detail").withString("INTENT_MALL_ID", id)
                                .withInt("INTENT_MALL_TYPE", 3)
                                .withInt("type", 21)
                                .withString("inviterId", inviterId)
                                .withInt("channel", 6)
                                .navigation()
                        }
                        "4" -> {
                            ARouter.getInstance().build("/mall/union/detail").withString("INTENT_MALL_ID", id)
                                .withInt("INTENT_MALL_TYPE", 1)
                                .withInt("type", 23)
                                .withString("inviterId", inviterId)
                                .withInt("channel", 6)
                                .navigation()

                        }
                        "5" -> {
                            // Source type 5 ignores the product, inviter and group parameters.
                            startActivity(Intent(this@GuideActivity,MyInfoActivity::class.java))
                        }
                        "6" -> {
                            // groupId is passed in its string form, and a missing groupName
                            // becomes an empty title.
                            ARouter.getInstance().build("/shop/position").withString("activityId",groupId.toString()).withString("title",uri.getQueryParameter("groupName") ?:"").navigation()
                        }
                        else ->{
                            val intent = Intent(this@GuideActivity, CommodityActivity::class.java)
                            // A missing or non-numeric productId becomes 0.
                            intent.putExtra("id", (if (id == null) "0" else id!!).toIntOrNull() ?: 0)
                            intent.putExtra("inviterId", inviterId)
                            intent.putExtra("groupId", groupId ?: 0L)
                            startActivity(intent)
                        }
                    }
                } else {
                    // The raw groupId string is sent here rather than the parsed Long, so a
                    // non-numeric value still reaches the request; a missing one is sent as an
                    // empty string.
                    val map: MutableMap<String, String> = HashMap()
                    map["activityId"] = uri.getQueryParameter("groupId")?:""
                    RetrofitClient.getApiService().skipActivity(mapToRequestBody(map))
                        .compose(RxHelper.observableIO2Main(this@GuideActivity))
                        .subscribe(object : BaseObserver<ActivityPositionProductBean?>(this@GuideActivity){
                            override fun onSuccess(result: ActivityPositionProductBean?) {
                                // Only a non-null result whose page list is empty goes home. A
                                // null result, page or list falls through to the position page.
                                if (result != null && result.page != null && result.page.list != null) {
                                    val size = result.page.list.size
                                    if (size == 0) {
                                        ARouter.getInstance().build("/mall/home").navigation()
                                        return
                                    }
                                }
                                ARouter.getInstance().build("/shop/position").withString("activityId",groupId.toString()).withString("title",uri.getQueryParameter("groupName") ?:"").navigation()
                            }

                            // A failed request goes home after the base observer has handled the
                            // failure.
                            override fun onFailure(code: Int, errorMsg: String?) {
                                super.onFailure(code, errorMsg)
                                ARouter.getInstance().build("/mall/home").navigation()
                            }

                        })
                }
                // Runs in every branch right after the route starts or the request is subscribed,
                // so it does not wait for the response.
                finish()
            }
        }, 2000)
    }

    override fun onDestroy() {
        // Drops the pending deep-link route so it cannot fire after the activity is gone.
        routeHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initData() {
        // Makes the window full-screen by passing FLAG_FULLSCREEN as both the flags and the mask.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}
