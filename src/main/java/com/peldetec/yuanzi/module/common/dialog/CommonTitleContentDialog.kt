/*
 * Builds a confirmation dialog with an optional title, content text and one confirm button, sized
 * from the screen width. The Builder collects the texts, two callbacks and two size factors
 * through chained setters. create() then inflates the layout, fills the views, wires both buttons
 * to run their callback and dismiss, and sizes the window. Fields are read only inside create(),
 * so setters called afterwards do not change a dialog that was already built.
 */
package com.peldetec.yuanzi.module.common.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peldetec.yuanzi.module.common.R

class CommonTitleContentDialog : Dialog {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
    }

    class Builder(var context: Context) {
        var title = ""
        var content = ""
        var buttonContent = ""
        var clickListener: (() -> Unit)? = null
        var closeListener: (() -> Unit)? = null
        /**
         * x is the width as a fraction of the screen width, and y is the height-to-width ratio;
         * with the defaults on a 1080-pixel-wide screen the window is 864 by 1105 pixels.
         */
        private var x = 0.8F
        private var y = 1.28F

        fun setDialogTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setDialogButtonTitle(title: String): Builder {
            this.buttonContent = title
            return this
        }

        fun setDialogContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setListener(onclick: () -> Unit): Builder {
            this.clickListener = onclick
            return this
        }

        fun setCloseListener(onclick: () -> Unit): Builder {
            this.closeListener = onclick
            return this
        }

        /**
         * Passing x as 0 skips sizing in create(), so the window keeps its default size and y is
         * ignored.
         */
        fun setProperties(x: Float, y: Float): Builder {
            this.x = x
            this.y = y
            return this
        }

        fun create(): CommonTitleContentDialog {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val dialog = CommonTitleContentDialog(context)

            val layout =
                inflater.inflate(R.layout.dialog_common_title_content, null)

            dialog.setContentView(layout)
            layout.setBackgroundResource(android.R.color.transparent)
            val tvTitle = layout.findViewById<TextView>(R.id.tv_title)
            val tvContent = layout.findViewById<TextView>(R.id.tv_content)
            val btnYes = layout.findViewById<TextView>(R.id.tv_confirm)
            val ivClose = layout.findViewById<ImageView>(R.id.iv_close)

            // An empty title also hides the close icon, so the confirm button becomes the only way
            // to close the dialog; the content is then centered horizontally.
            if (title.isEmpty()) {
                tvTitle.visibility = View.GONE
                ivClose.visibility = View.GONE
                tvContent.gravity = Gravity.CENTER_HORIZONTAL
            } else {
                tvTitle.text = (title)
            }

            // Empty content or button text leaves the layout's own text in place rather than
            // clearing it.
            if (content.isNotEmpty()) {
                tvContent.text = (content)
            }

            if (buttonContent.isNotEmpty()) {
                btnYes.text = (buttonContent)
            }

            // The callback runs before dismissal, and a null listener still dismisses the dialog.
            btnYes.setOnClickListener {
                clickListener?.invoke()
                dialog.dismiss()
            }

            ivClose.setOnClickListener {
                closeListener?.invoke()
                dialog.dismiss()
            }

            // Back press and outside touches cannot close it, so only the two buttons dismiss the
            // dialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            dialog.window?.let {
                val params = it.attributes
                if (x != 0F) {
                    // width is a fraction of the screen width, height is a multiple of that width
                    val widthPixels = context.resources.displayMetrics.widthPixels.toFloat()
                    params.width = (widthPixels * x).toInt()
                    params.height = (widthPixels * x * y).toInt()
                }
                it.attributes = params
                it.setBackgroundDrawableResource(android.R.color.transparent)
            }
            return dialog
        }
    }
}
