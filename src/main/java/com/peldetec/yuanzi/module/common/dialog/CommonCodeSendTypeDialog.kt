/*
 * Builds a modal dialog that lets the user pick email or phone as the channel for a verification
 * code, and reports the choice through a callback. The nested Builder collects title, content,
 * email, callback and window proportions through chained setters, and create() inflates the
 * layout, wires the views and sizes the window. The icon and label of each option share one
 * selected state, and the email icon's state is what confirm reports. The constructors only
 * forward to Dialog, and create() uses the context-only one.
 */
package com.peldetec.yuanzi.module.common.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.utils.StringUtils

@SuppressLint("SetTextI18n", "InflateParams")
class CommonCodeSendTypeDialog : Dialog {

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    }

    constructor(context: Context) : super(context) {
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
    }

    class Builder(var context: Context) {

        var title: String = ""

        var content: String = ""

        var email: String = ""

        /**
         * Called on confirm with true when the email option is selected and false when phone is.
         * When it is null, confirm only dismisses.
         */
        var sendCode: ((Boolean) -> Unit)? = null

        /**
         * Window width as a fraction of screen width. If it is 0, create() leaves the window size
         * unchanged.
         */
        private var x = 0.8f
        /**
         * Height factor applied on top of x: height = screenWidth * x * y.
         */
        private var y = 1.28f

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setEmail(email: String): Builder {
            this.email = email
            return this
        }

        fun setListener(function: (Boolean) -> Unit): Builder {
            this.sendCode = function
            return this
        }

        /**
         * Both values are stored as given. Passing x = 0 keeps the window's own size, whatever y
         * is.
         */
        fun setProperties(x: Float, y: Float): Builder {
            this.x = x
            this.y = y
            return this
        }

        fun create(): CommonCodeSendTypeDialog {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = CommonCodeSendTypeDialog(context)
            val layout = inflater.inflate(R.layout.dialog_common_code_send_type, null)
            dialog.setContentView(layout)

            layout.setBackgroundResource(android.R.color.transparent)
            val confirm = layout.findViewById<TextView>(R.id.tv_confirm)
            val ivChooseEmail = layout.findViewById<ImageView>(R.id.iv_choose_email)
            val ivChoosePhone = layout.findViewById<ImageView>(R.id.iv_choose_phone)
            val tvChooseEmail = layout.findViewById<TextView>(R.id.tv_choose_email)
            val tvChoosePhone = layout.findViewById<TextView>(R.id.tv_choose_phone)
            val tvChoosePhoneDesc = layout.findViewById<TextView>(R.id.tv_choose_phone_desc)
            val tvChooseEmailDesc = layout.findViewById<TextView>(R.id.tv_choose_email_desc)
            // Without a bound email, the email description shows a fixed prompt. Otherwise it
            // shows the address as returned by StringUtils.removeSensitiveInfo.
            if (email.isEmpty()) {
                tvChooseEmailDesc.text = "您还未绑定邮箱，点击【确定】立即绑定。"
            } else {
                tvChooseEmailDesc.text =
                    "验证码将发送至您绑定的邮箱：\n${
                        StringUtils.removeSensitiveInfo(
                            email
                        )
                    }"
            }
            tvChoosePhoneDesc.text = "请点击确定。"
            // Email starts selected, so confirming without any tap reports true, even when email
            // is empty.
            ivChooseEmail.isSelected = true
            ivChoosePhone.isSelected = false
            tvChooseEmail.isSelected = true
            tvChoosePhone.isSelected = false
            tvChoosePhoneDesc.visibility = View.GONE
            tvChooseEmailDesc.visibility = View.VISIBLE

            // The icon and the label of each option get identical listeners. Each listener selects
            // its own pair, clears the other pair and shows only the matching description, so
            // exactly one option stays selected.
            ivChooseEmail.setOnClickListener {
                ivChooseEmail.isSelected = true
                ivChoosePhone.isSelected = false
                tvChooseEmail.isSelected = true
                tvChoosePhone.isSelected = false
                tvChoosePhoneDesc.visibility = View.GONE
                tvChooseEmailDesc.visibility = View.VISIBLE
            }
            tvChooseEmail.setOnClickListener {
                ivChooseEmail.isSelected = true
                ivChoosePhone.isSelected = false
                tvChooseEmail.isSelected = true
                tvChoosePhone.isSelected = false
                tvChoosePhoneDesc.visibility = View.GONE
                tvChooseEmailDesc.visibility = View.VISIBLE
            }
            ivChoosePhone.setOnClickListener {
                ivChooseEmail.isSelected = false
                ivChoosePhone.isSelected = true
                tvChooseEmail.isSelected = false
                tvChoosePhone.isSelected = true
                tvChoosePhoneDesc.visibility = View.VISIBLE
                tvChooseEmailDesc.visibility = View.GONE
            }
            tvChoosePhone.setOnClickListener {
                ivChooseEmail.isSelected = false
                ivChoosePhone.isSelected = true
                tvChooseEmail.isSelected = false
                tvChoosePhone.isSelected = true
                tvChoosePhoneDesc.visibility = View.VISIBLE
                tvChooseEmailDesc.visibility = View.GONE
            }
            layout.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                dialog.dismiss()
            }
            confirm.setOnClickListener {
                // ivChooseEmail.isSelected is read when confirm is clicked, not when the dialog is
                // built, so it reflects the last tap.
                sendCode?.invoke(ivChooseEmail.isSelected)
                dialog.dismiss()
            }

            // Together these stop back presses and outside taps from closing the dialog, so it
            // closes only through the cancel or confirm buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // Size the window relative to the screen width
            val window = dialog.window
            if (window != null) {
                val lp = window.attributes
                if (x != 0f) {
                    val dm = context.resources.displayMetrics
                    // Both sides are derived from screen width. For a width of 1080 px with x 0.8
                    // and y 1.28, the width is 864 px and the height is 1105 px, because 1105.92
                    // is truncated by toInt().
                    lp.width = (dm.widthPixels.toFloat() * x).toInt()
                    lp.height = (dm.widthPixels.toFloat() * x * y).toInt()
                }
                window.attributes = lp
                // A transparent window background lets the layout's own shape show, since the root
                // view was also set transparent.
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
            return dialog
        }
    }
}
