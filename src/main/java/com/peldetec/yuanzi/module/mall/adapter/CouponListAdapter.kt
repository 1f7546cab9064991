/*
 * Binds coupon rows for one of three list tabs chosen by `type`: 1 for unused coupons, 2 for used
 * ones and 3 for voided ones. Each row first gets the shared text fields, then `type` picks its
 * actions or its status look. Used and voided rows go through `setCouponStatus`. Unused rows get a
 * use button, which opens a screen or a route depending on `couponType`, and a tap on the card
 * calls `showCouponDialog`. That dialog and its view are built on the first tap and reused for
 * every later tap.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.dialog.CustomDialog
import com.peldetec.yuanzi.module.common.utils.multiplyToString
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.ACouponSpecial
import com.peldetec.yuanzi.module.mall.bean.CouponBean

/**
 * 优惠券的列表适配器
 */
class CouponListAdapter(val type: Int) : BaseQuickAdapter<CouponBean, BaseViewHolder>(
    R.layout.item_red_pack_coupon, null
) {

    override fun convert(helper: BaseViewHolder, item: CouponBean) {

        // Only `couponType` 2 shows the denomination as it is; every other type passes it as a
        // string through `multiplyToString`. The last two fields map `isLimit` 1 and `couponType`
        // 1 to their labels, and any other value gets the alternative label.
        helper.setText(
            R.id.tv_coupon_denomination,
            if (item.couponType == 2) "${item.couponDenomination}" else multiplyToString(item.couponDenomination.toString())
        ).setText(
            R.id.tv_period_validity, String.format(
                context.getString
                    (R.string.coupon_endTime), "${item.endTime}"
            )
        )
            .setText(R.id.tv_activity_name, String.format(context.getString(R.string.coupon_can_use), "${item.activityName}"))
            .setText(R.id.tv_coupon_count, if (item.isLimit == 1) "单次卡" else "多次卡")
            .setText(R.id.tv_coupon_type, if (item.couponType == 1) "活动特权卡" else "优惠券")

        // A `type` other than 1, 2 or 3 leaves the row with only the text set above and attaches
        // no listeners.
        when (type) {
            1 -> { //未使用
                // For `couponType` 2 this branch only attaches the click handler and does not
                // change the visibility of the button or the status icon.
                if (item.couponType == 2) {
                    helper.getView<TextView>(R.id.tv_go_use).setOnClickListener {
                        // The gate compares the parsed `userIntegral` with 100. For example,
                        // "99.5" shows the toast and "100" opens `ACouponSpecial`.
                        if (item.userIntegral.toFloat() < 100) {
                            Toast.makeText(context, "消费满100才可以使用", Toast.LENGTH_SHORT).show()
                        } else {
                            context.startActivity(
                                Intent(context, ACouponSpecial::class.java)
                                    .putExtra("couponType", 2)
                                    .putExtra("couponId", item.couponId)
                                    .putExtra("zoneId", item.zoneId)
                            )
                        }
                    }
                } else {
                    // Shows the use button and hides the status icon, so a row that was bound
                    // earlier as used or voided looks unused again.
                    helper.setVisible(R.id.tv_go_use, true)
                    helper.setGone(R.id.iv_status, true)
                    helper.getView<TextView>(R.id.tv_go_use).setOnClickListener {
                        // Sends the activity id as a string and the activity name as the title to
                        // the "/shop/position" route.
                        ARouter.getInstance().build("/shop/position").withString(
                            "activityId",
                            item.activityId.toString()
                        ).withString("title", item.activityName).navigation()
                    }
                }

                //查看优惠券的领取详情---优惠券的说明
                helper.getView<ConstraintLayout>(R.id.cl_coupon)
                    .setOnClickListener { showCouponDialog(item) }
            }

            2 -> { //已使用
                setCouponStatus(helper, R.mipmap.icon_coupon_used)
            }

            3 -> { //作废
                setCouponStatus(helper, R.mipmap.icon_coupon_expired)
            }
        }
    }

    /**
     * Shows the given status image in place of the use button and tints the sawtooth edge grey,
     * which marks the coupon as unusable.
     */
    private fun setCouponStatus(helper: BaseViewHolder, resourceId: Int) {
        helper.setVisible(R.id.iv_status, true).setGone(R.id.tv_go_use, true)
            .setImageResource(R.id.iv_status, resourceId)
        helper.getView<ImageView>(R.id.iv_coupon_sawtooth)
            .setColorFilter(ContextCompat.getColor(context, R.color.color_C3C3C3))
    }

    /**
     * `view` and `dialog` are created together and kept for reuse, so later taps only rebind their
     * text.
     */
    var view: View? = null
    var dialog: CustomDialog? = null

    /**
     * 显示优惠券的弹窗
     */
    private fun showCouponDialog(item: CouponBean) {

        // Rebuilding when either one is null keeps the close button wired to the dialog that is
        // actually shown.
        if (view == null || dialog == null) {
            view = View.inflate(context, R.layout.dialog_coupon_rule, null)
            dialog =
                CustomDialog.Builder(context).setView(view).create()
            view!!.findViewById<ImageView>(R.id.iv_close)?.apply {
                setOnClickListener { dialog?.dismiss() }
            }
        }

        // Rebinding runs on every call, so the reused dialog always shows the coupon that was just
        // tapped.
        view!!.apply {
            findViewById<TextView>(R.id.tv_coupon_decription).text = item.decription
            findViewById<TextView>(R.id.tv_coupon_st).text =
                String.format(context.getString(R.string.dialog_coupon_start_time), item.startTime)
            findViewById<TextView>(R.id.tv_coupon_dt).text =
                String.format(context.getString(R.string.dialog_coupon_end_time), item.endTime)
        }

        dialog!!.show()
    }

}
