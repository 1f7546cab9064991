/*
 * Lists coupons with their amount, name and validity range. For each coupon it chooses a got
 * state, a not-yet-started state with a live countdown, or a claimable state. Countdown timers are
 * keyed by the row's TextView, so binding a recycled row first cancels the timer left from its
 * previous item. setCouponListener must be called before rows bind, because convert and the claim
 * button both use the listener.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.utils.YMDHMS
import com.peldetec.yuanzi.module.common.utils.getTimeInterval
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.CouponsBean
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

class CouponAdapter : BaseQuickAdapter<CouponsBean.ListBean, BaseViewHolder>(R.layout.item_coupont_center),
    LoadMoreModule {
    lateinit var clickListener: CouponListener

    /** The countdown each row's tv_countdown shows, stopped when the row is bound again. */
    private val countDowns = HashMap<TextView, CountDownTimer>()

    override fun convert(helper: BaseViewHolder, item: CouponsBean.ListBean) {
        val tvCountdown = helper.getView<TextView>(R.id.tv_countdown)
        // Cancelling first stops an old timer from writing another coupon's time into the reused
        // view.
        countDowns.remove(tvCountdown)?.cancel()
        // Keeps only the part of each timestamp before its first space and joins the two parts
        // with the 至 separator.
        val time = item.startTime.split(" ")[0] + "至" + item.endTime.split(" ")[0]

        helper.setText(R.id.tv_coupon_price, "${item.couponAmount}")
            .setText(R.id.tv_title, item.couponName)
            .setText(R.id.tv_time, time)

        if (item.isGet == 1) {
            helper.setVisible(R.id.iv_got, true)
                .setVisible(R.id.tv_btn, true)
                .setVisible(R.id.tv_countdown, true)
                .setVisible(R.id.tv_get_coupon, false)
                .setText(R.id.tv_btn, context.getString(R.string.go_use))
                .setText(R.id.tv_countdown, getTimeInterval(item.endTime))
        } else {
            helper.setVisible(R.id.iv_got, false)

            if (item.isStart == 0) {
                helper.setVisible(R.id.tv_btn, true)
                    .setVisible(R.id.tv_countdown, true)
                    .setVisible(R.id.tv_get_coupon, false)
                    .setText(R.id.tv_btn, context.getString(R.string.coming_into_effect))
                // This runs on every bind of a not-yet-started coupon and passes the raw start
                // time to the listener.
                clickListener.updateData(item.startTime)
                // Parsing with a ParsePosition returns null instead of throwing when the text does
                // not match YMDHMS. The timer length then becomes max(0, negative), which is zero.
                val start = SimpleDateFormat(YMDHMS, Locale.getDefault()).parse(item.startTime, ParsePosition(0))
                countDowns[tvCountdown] = object : CountDownTimer(maxOf(0L, (start?.time ?: 0L) - System.currentTimeMillis()), 60L) {
                    override fun onTick(left: Long) {
                        // Hours are not wrapped. For example, 3,725,000 ms left reads 01:02:05:
                        // 3725000/3600000 is 1, 3725000/60000 is 62 and 62%60 is 2, and 3725%60 is
                        // 5.
                        tvCountdown.text = String.format("%02d:%02d:%02d", left / 3600000, left / 60000 % 60, left / 1000 % 60)
                    }

                    // Shows 00:00:00 at the end, because the last tick can fire before zero is
                    // reached.
                    override fun onFinish() = onTick(0L)
                }.start()
            } else {
                helper.setVisible(R.id.tv_btn, false)
                    .setVisible(R.id.tv_countdown, false)
                    .setVisible(R.id.tv_get_coupon, true)
            }
        }

        helper.getView<View>(R.id.tv_get_coupon).setOnClickListener {
            clickListener.getCouponClick(item)
        }
    }


    interface CouponListener {
        fun useCouponClick(listBean: CouponsBean.ListBean)
        fun getCouponClick(listBean: CouponsBean.ListBean)
        fun updateData(startTime: String)
    }

    fun setCouponListener(listener: CouponListener) {
        clickListener = listener
    }
}
