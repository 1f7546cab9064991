/*
 * Shows a non-cancelable dialog whose confirm button stays disabled through a countdown before it
 * can be pressed. create() inflates dialog_real_name_refund, wires both buttons, sizes the window
 * from the screen width and starts a main-looper Handler that calls startTimer one second later.
 * Each tick schedules the next until the count runs out. Either button clears the Handler's
 * pending messages before dismissing, so no tick touches the views after the dialog closes.
 */
package com.peldetec.yuanzi.Dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.peldetec.yuanzi.R

class RealNameRefundDialog : Dialog {
    constructor(context: Context) : super(context)


    constructor(context: Context, themeResId: Int) : super(context, themeResId)


    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)


    class Builder(var context: Context) {
        var clickListener: (() -> Unit)? = null
        private var x = 0.93f
        private var y = 1.28f
        // Applied only when non-empty, and the first countdown tick overwrites the label anyway.
        var buttonContent = ""
        private var handler: Handler? = null
        // Ticks left in the countdown; startTimer decrements it, and create() does not reset it.
        private var timerCount = 6

        fun setListener(onclick: () -> Unit): Builder {
            this.clickListener = onclick
            return this
        }

        fun create(): RealNameRefundDialog {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = RealNameRefundDialog(context)
            val layout = inflater.inflate(R.layout.dialog_real_name_refund, null)
            dialog.setContentView(layout)
            layout.setBackgroundResource(android.R.color.transparent)
            val tv_sure = layout.findViewById<TextView>(R.id.tv_confirm)
            val tv_cancel = layout.findViewById<TextView>(R.id.tv_cancel)
            tv_cancel.setOnClickListener(View.OnClickListener {
                handler?.removeCallbacksAndMessages(null)
                handler = null
                dialog.dismiss()
            })
            if (buttonContent.isNotEmpty()) {
                tv_sure.text = buttonContent
            }
            tv_sure.setOnClickListener (object : View.OnClickListener{
                override fun onClick(v: View?) {
                    clickListener?.invoke()
                    handler?.removeCallbacksAndMessages(null)
                    handler = null
                    dialog.dismiss()
                }
            })
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            val window = dialog.window
            window?.apply {
                val params = window.attributes
                params.apply {
                    if (this@Builder.x != 0f) {
                        val width = this@Builder.context.resources.displayMetrics.widthPixels.toFloat()
                        this.width = (width*this@Builder.x).toInt()
                        // Height follows width rather than screen height: on a 1080-pixel-wide
                        // screen the defaults give 1004 by 1285 pixels (1080 * 0.93 * 1.28 =
                        // 1285.6, truncated).
                        this.height = (width*this@Builder.x*this@Builder.y).toInt()
                    }
                }
                window.attributes = params
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
            // The main looper lets startTimer change views; message contents are ignored, and each
            // message is one tick.
            handler = object : Handler(context.mainLooper){
                override fun handleMessage(msg: Message) {
                    startTimer(context,tv_sure)
                }
            }
            handler?.sendEmptyMessageDelayed(0,1000)
            return dialog
        }

        //倒计时
        private fun startTimer(context: Context, tv_sure: TextView?) {
                // From 6, the first tick shows 5 and disables the button; the sixth tick, six
                // seconds after create(), reaches 0, shows the plain label and enables it.
                timerCount--
                if (timerCount<=0){
                    tv_sure?.text = "我已知晓，继续投诉"
                    tv_sure?.isSelected = true
                    tv_sure?.isEnabled = true
                }else{
                    tv_sure?.text = String.format("我已知晓，继续投诉(%d)", timerCount)
                    tv_sure?.isSelected=false
                    tv_sure?.isEnabled = false
                    // Only this branch schedules another tick, so the chain ends by itself at 0.
                    handler?.sendEmptyMessageDelayed(0,1_000)

                }



        }
    }
}
