/*
 * Builds a non-cancelable two-button dialog from the dialog_gas layout, sized as a share of the
 * screen. The nested Builder collects title, message, button labels, icon visibility, size factors
 * and an optional callback through chained setters. create() reads them all once to fill the
 * views, wire the buttons and size the window, so setters called afterwards do not change that
 * dialog. Both buttons dismiss, but only confirm reaches the ClickListener.
 */
package com.peldetec.yuanzi.Dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peldetec.yuanzi.R

class GasDialog : Dialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    class Builder(var context: Context) {
        private var title = ""
        private var content = ""
        // Fractions of screen width and height used in create(); an x of 0 keeps the theme's
        // window size and ignores y.
        private var x = 0.8f
        private var y = 1.28f
        private var cancel = "取消"
        private var confirm = "导航到油站"
        private var listener: ClickListener? = null
        // Passed unchanged to ImageView.visibility, so it takes View.VISIBLE (0, the default),
        // INVISIBLE or GONE.
        private var icVisibilty = 0

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setCancelText(cancel: String): Builder {
            this.cancel = cancel
            return this
        }

        fun setConfirmText(confirm: String): Builder {
            this.confirm = confirm
            return this
        }

        fun setIcVisibilty(icVisibilty: Int): Builder {
            this.icVisibilty = icVisibilty
            return this
        }

        fun setListener(listener: ClickListener): Builder {
            this.listener = listener
            return this
        }

        fun setProperties(x: Float, y: Float): Builder {
            this.x = x
            this.y = y
            return this
        }

        fun create(): GasDialog {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = GasDialog(context)
            val layout = inflater.inflate(R.layout.dialog_gas, null)
            dialog.setContentView(layout)
            layout.setBackgroundResource(android.R.color.transparent)
            val tv_name = layout.findViewById<TextView>(R.id.tv_gas_name)
            val tv_msg = layout.findViewById<TextView>(R.id.tv_gas_msg)
            val tv_confirm = layout.findViewById<TextView>(R.id.tv_gas_confirm)
            val tv_cancel = layout.findViewById<TextView>(R.id.tv_gas_cancel)
            tv_name.text = title
            tv_msg.text = content
            tv_cancel.text = cancel
            tv_confirm.text = confirm

            // The callback runs before dismiss; with no listener set the button only closes the
            // dialog.
            tv_confirm.setOnClickListener(View.OnClickListener {
                listener?.confirm()
                dialog.dismiss()
            })
            val imageView = layout.findViewById<ImageView>(R.id.iv_notice)
            imageView.visibility = icVisibilty
            tv_cancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })
            // Together these leave the buttons as the only way to close the dialog: outside taps
            // and the back key are ignored.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            val window = dialog.window
            window?.apply {
                val params = window.attributes
                // Each axis scales its own screen dimension, e.g. a 1080x1920 screen with the
                // defaults gives 864 by 2457 pixels (1920 * 1.28 = 2457.6, truncated).
                if (x != 0f) {
                    val width = this@Builder.context.resources.displayMetrics.widthPixels
                    val height = this@Builder.context.resources.displayMetrics.heightPixels
                    params.width = (width * x).toInt()
                    params.height = (height * y).toInt()
                }
                window.attributes = params
                // Clears the default dialog frame so only the layout's own drawing shows.
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
            return dialog
        }
    }

    interface ClickListener {
        fun confirm()

    }
}
