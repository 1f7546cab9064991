/*
 * Shows a remaining time as separate day, hour, minute and second text views inflated from one
 * layout, and counts it down on each timer tick. startCountDown splits the millisecond total into
 * the day, hour, minute and ss fields, then starts a CountDownTimer whose onTick calls
 * startCountDownTimer to lower and redraw them, hiding the day views once days reach zero.
 * onFinish hides the hour, minute and second views and then notifies the listener. setColor and
 * setBgResource return the view so they can be chained.
 */
package com.peldetec.yuanzi.module.common.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.peldetec.yuanzi.module.common.R

class CountDownTimerView : LinearLayout {

    /**
     * Set by init from the inflated layout; tvTian is hidden together with tvD once the day count
     * is zero.
     */
    internal var tvTian: TextView? = null
    internal var tvD: TextView? = null
    internal var tvH: TextView? = null
    internal var tvM: TextView? = null
    internal var tvS: TextView? = null

    /**
     * Recolored with bgColor in setColor rather than with the digit color.
     */
    private var tvM1: TextView? = null
    private var tvM2: TextView? = null

    /**
     * The day, hour, minute and ss fields hold the time currently shown; getCountDown loads them
     * and every tick lowers them by one second.
     */
    var day: Long = 0

    var hour: Long = 0

    var minute: Long = 0

    var ss: Long = 0
    /**
     * startCountDown cancels any previous timer before replacing it, and finish cancels and clears
     * it.
     */
    private var cdt: CountDownTimer? = null

     constructor(context: Context) : super(context) {
        init(context)
    }

     constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }


    private fun init(context: Context) {
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // lookups below search them.
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_count_down_timer, this)
        tvD = inflate.findViewById(R.id.tv_day)
        tvH = inflate.findViewById(R.id.tv_hour)
        tvM = inflate.findViewById(R.id.tv_minute)
        tvS = inflate.findViewById(R.id.tv_mill)
        tvTian = inflate.findViewById(R.id.tv_tian)
        tvM1 = inflate.findViewById(R.id.tv_m1)
        tvM2 = inflate.findViewById(R.id.tv_m2)
    }


    /**
     * Both arguments are color resource ids resolved through ContextCompat, not color values.
     */
    fun setColor(color: Int, bgColor: Int): CountDownTimerView {
        tvD?.setTextColor(ContextCompat.getColor(context, color))
        tvH?.setTextColor(ContextCompat.getColor(context, color))
        tvM?.setTextColor(ContextCompat.getColor(context, color))
        tvS?.setTextColor(ContextCompat.getColor(context, color))

        tvM1?.setTextColor(ContextCompat.getColor(context, bgColor))
        tvM2?.setTextColor(ContextCompat.getColor(context, bgColor))
        return this
    }


    fun setBgResource(resource: Int): CountDownTimerView {
        tvD?.setBackgroundResource(resource)
        tvH?.setBackgroundResource(resource)
        tvM?.setBackgroundResource(resource)
        tvS?.setBackgroundResource(resource)
        return this
    }

    /**
     * Each onTick lowers the shown time by exactly one second, whatever countDownInterval is.
     */
    fun startCountDown(timeStamp: Long, countDownInterval: Long, listener: TimerFinish) {
        //毫秒
        val countdown = timeStamp / 1000
        getCountDown(countdown)

        cdt?.cancel()
        cdt = object : CountDownTimer(timeStamp, countDownInterval) {
            override fun onFinish() {
                tvH?.visibility = View.GONE
                tvM?.visibility = View.GONE
                tvS?.visibility = View.GONE
                // The listener runs 200 ms later through tvD's message queue, after the views are
                // hidden.
                tvD?.postDelayed({
                    listener.onFinish()
                }, 200)

            }

            override fun onTick(millisUntilFinished: Long) {

                // A true result means the day count is zero, so the day number and its tvTian
                // label are hidden once.
                if (startCountDownTimer(tvD, tvH, tvM, tvS)) {
                    if (tvD?.visibility != View.GONE) {
                        tvD?.visibility = View.GONE
                        tvTian?.visibility = View.GONE
                    }
                }

            }

        }
        cdt!!.start()

    }

    /**
     * Splits seconds by whole days, then removes the larger units from each smaller one; 90061
     * gives 1 day, 1 hour, 1 minute, 1 second.
     */
    private fun getCountDown(diff: Long): String {
        val day = diff / (24 * 60 * 60)
        val hour = diff / (60 * 60) - day * 24
        val minute = diff / 60 - day * 24 * 60 - hour * 60
        val second = diff - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60

        // With zero or negative input the fields keep their previous values.
        if (diff > 0) {
            this.day = day
            this.hour = hour
            this.minute = minute
            this.ss = second

        }
        return if (day == 0L) {
            "$hour:$minute:$second"
        } else {
            "$day" + "天" + "$hour:$minute:$second"
        }

    }


    /**
     * Borrows like a clock: when ss drops below zero it wraps to 59 and takes a minute, and so on
     * up to days; from day 1, 0:00:00 one call gives day 0, 23:59:59 and returns true.
     */
    internal fun startCountDownTimer(tvD: TextView?, tvH: TextView?, tvM: TextView?, tvS: TextView?): Boolean {
        ss += -1
        if (ss < 0) {
            minute += -1
            ss = 59
            if (minute < 0) {
                minute = 59
                hour += -1
                if (hour < 0) {
                    hour = 23
                    day += -1
                }
            }
        }
        // The day text stays unchanged once it reaches zero, since those views are then hidden.
        if (day != 0L) {
            tvD?.text = day.toString()
        }

        tvH?.text = hour.toString()
        tvM?.text = minute.toString()
        tvS?.text = ss.toString()
        return day == 0L
    }


    fun finish() {
        cdt?.cancel()
        cdt = null
    }

    interface TimerFinish {

        fun onFinish()
    }
}
