/*
 * Shows a looping banner of interstitial items in a non-cancelable dialog and routes taps to other
 * screens. Builder.create() inflates the layout, attaches a Banner with IntersBannerAdapter over
 * the list, and returns a CustomDialog sized from the screen width. A banner tap reports the item
 * to the optional listener and logs event 2 through InterstitialsHelper. It then either opens the
 * video player for videoType 13, or dispatches on skipType through ARouter or an Intent and closes
 * the dialog. The bean field holds the last tapped item, which the jump text also dispatches.
 */
package com.peldetec.yuanzi.module.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.adapter.IntersBannerAdapter
import com.peldetec.yuanzi.module.common.bean.Interstitials
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper
import com.peldetec.yuanzi.module.common.helper.MallTypeHelper
import com.peldetec.yuanzi.module.common.ui.WebActivity
import com.peldetec.yuanzi.Utils.CheckLogin

class InterstitialDialog private constructor(context: Context) :
    Dialog(context) {

    /**
     * inters must not be empty, since create() reads its first element unconditionally.
     */
    class Builder(
        activity: Activity,
        inters: List<Interstitials.Bean>,
        dialogClickListener: InterstitialsHelper.DialogClickListener? = null
    ) {
        private var mActivity: Activity = activity
        private var mInters: List<Interstitials.Bean> = inters
        private var mDialogClickListener: InterstitialsHelper.DialogClickListener? = dialogClickListener
        private val widthScale = 0.8
        private val whScale = 1.5
        /**
         * bean starts as the first item and is replaced on each banner tap, so the jump text
         * dispatches the most recently tapped item, not necessarily the page on screen.
         */
        private lateinit var bean: Interstitials.Bean
        /**
         * These views are found in create() before the banner setup, so the non-null assertions
         * there run after assignment.
         */
        private var tvJump: TextView? = null
        private var btnBg: ImageView? = null

        fun create(): CustomDialog {
            val dialog = CustomDialog(mActivity, R.style.custom_dialog)
            val contentView = LayoutInflater.from(dialog.context)
                .inflate(R.layout.dialog_interstitial, null)
            // With setCancelable(false) below, this icon, the jump text and non-video taps are the
            // ways the dialog closes.
            contentView.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
                dialog.cancel()
            }
            bean = mInters[0]
            tvJump = contentView.findViewById(R.id.tv_jump)
            btnBg = contentView.findViewById(R.id.btn_bg)
            tvJump?.setOnClickListener {
                jumpDispatch(bean)
                dialog.cancel()
            }
            contentView.findViewById<Banner<Any, IntersBannerAdapter>>(R.id.intersBanner)
                .apply {
                    isAutoLoop(true)
                    setIndicator(CircleIndicator(context))
                    setAdapter(IntersBannerAdapter(mInters, mActivity))

                    // The jump text and its background depend only on the first item being a video
                    // and are not updated as the banner pages.
                    if (mInters.get(0).videoType == 13) {
                        tvJump!!.visibility = View.VISIBLE
                        btnBg!!.visibility = View.VISIBLE
                    } else {
                        tvJump!!.visibility = View.GONE
                        btnBg!!.visibility = View.GONE
                    }

                    setOnBannerListener { _: Any?, position: Int ->
                        bean = mInters[position]

                        mDialogClickListener?.onClick(bean)

                        // A video tap opens the player and leaves the dialog open; any other tap
                        // dispatches and then cancels the dialog.
                        if (bean.videoType == 13) {
                            playVideo(bean)
                        } else {
                            jumpDispatch(bean)
                            dialog.cancel()
                        }
                        InterstitialsHelper.event(context, 2, bean)
                    }
                    start()
                }
            dialog.setContentView(contentView)

            dialog.setCancelable(false)
            // The height follows the computed width, for example 1080 pixels × 0.8 = 864 wide and
            // 864 × 1.5 = 1296 high.
            dialog.window?.attributes?.apply {
                width = (dialog.context.resources.displayMetrics.widthPixels * widthScale).toInt()
                height = (width * whScale).toInt()
            }

            return dialog
        }


        /**
         * 点击跳转分发
         */
        private fun jumpDispatch(bean: Interstitials.Bean) {
            // A skipType with no branch does nothing. Types 9 and 12 reach handlers with empty
            // bodies, so they do nothing either.
            when (bean.skipType) {
                2 -> openLink(bean)//打开h5链接
                3 -> productDetail(bean)//商品详情
                4 -> activeDetail(bean)//活动专区
                9 -> awardHall(bean)
                10 -> earnCenter(bean)
                11 -> appInstall(bean)//APP安装
                21 -> couponCenter(bean)//优惠券中心
                12 -> jumpLeShua(bean)//跳转乐刷
            }
        }

        private fun openLink(bean: Interstitials.Bean) {
            mActivity.startActivity(Intent(mActivity, WebActivity::class.java)
                .putExtra("url", bean.interstitialLink)
            )
        }

        private fun productDetail(bean: Interstitials.Bean) {
            val skipId = bean.skipId
            val productSourceType = bean.productSourceType
            // The product source type picks the own-mall route or the third-party route, and a
            // type in neither set navigates nowhere; skipId goes to the own-mall route as an Int
            // and to the third-party route as a String.
            when {
                MallTypeHelper.ATOSHI_TYPES.contains(productSourceType) -> {
                    //跳转到商品详情页面
                    ARouter.getInstance()
                        .build("/mall/commodity")
                        .withInt("id", skipId.toInt())
                        .withInt("channel", 5)
                        .withInt("type", MallTypeHelper.coverType(productSourceType))
                        .navigation()
                }
                MallTypeHelper.THIRD_TYPES.contains(productSourceType) -> {
                    //跳转到第三方商品详情页面
                    ARouter.getInstance()
                        .build("/mall/union/detail")
                        .withString("INTENT_MALL_ID", skipId.toString())
                        .withInt("INTENT_MALL_TYPE", MallTypeHelper.coverUnionType(productSourceType))
                        .withInt("type", MallTypeHelper.coverType(productSourceType))
                        .withInt("channel", 5)
                        .navigation()
                }
                else -> {
                }
            }
        }

        private fun activeDetail(bean: Interstitials.Bean) {
            val activityId = bean.skipId
            val activityName = bean.title
            // The item's skipId is sent as the activity id, and its title as the screen title.
            ARouter.getInstance()
                .build("/shop/position")
                .withString("activityId", activityId.toString())
                .withString("title", activityName.toString())
                .navigation()
        }

        private fun awardHall(bean: Interstitials.Bean) {
        }

        private fun earnCenter(bean: Interstitials.Bean) {
            // skipId is passed as the tab index to open.
            ARouter.getInstance().build("/app/hotRecommend")
                .withInt("item_index", bean.skipId.toInt())
                .navigation()
        }

        private fun appInstall(bean: Interstitials.Bean) {
            // gotoIndex is one less than skipId, so skipId 3 opens index 2.
            if (mActivity != null && mActivity.isFinishing() == false) {
                ARouter.getInstance()
                    .build("/app/promotionList")
                    .withString("gotoIndex", (bean.skipId - 1).toString())
                    .withString("promotionId", "11")
                    .withString("title", "")
                    .navigation()
            }
        }

        /**
         * 跳转到优惠券中心
         */
        private fun couponCenter(bean: Interstitials.Bean) {
            // This method navigates only when CheckLogin reports a logged-in user; otherwise it
            // opens nothing.
            if (CheckLogin.isLogined(mActivity)) {
                ARouter.getInstance()
                    .build("/shop/couponCenter")
                    .navigation()
            }
        }

        private fun jumpLeShua(bean: Interstitials.Bean) {
        }

        /**
         * 播放视频
         */
        private fun playVideo(bean: Interstitials.Bean) {
            // The item's skipId and source type are passed along as the product the video refers
            // to.
            ARouter.getInstance()
                .build("/multimedia/video")
                .withString("url", bean.videoUrl)
                .withString("title", bean.title)
                .withString("from", "interstitial")
                .withLong("productId", bean.skipId)
                .withInt("productSourceType", bean.productSourceType)
                .withString("videoImageUrl", bean.videoImageUrl)
                .navigation() // 打开视频界面
        }
    }
}
