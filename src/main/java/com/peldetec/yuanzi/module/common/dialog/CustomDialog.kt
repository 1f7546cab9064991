/*
 * Wraps a caller-supplied view in a dialog using the custom_dialog style, optionally sized as a
 * fraction of the screen. Builder collects the view and the fractions, and create applies them to
 * the window attributes and clears the window background.
 */
package com.peldetec.yuanzi.module.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.peldetec.yuanzi.module.common.R

/**
 * 显示自定义 View 的对话框，通过 Builder 创建
 */
class CustomDialog : Dialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    class Builder(var context: Context) {
        private var view: View? = null

        /**
         * 宽为屏幕宽度的比例，高为屏幕高度的比例；为 0 时按内容大小
         */
        private var width = 0F
        private var height = 0F

        fun setView(view: View?): Builder {
            this.view = view
            return this
        }

        fun setWidth(width: Float): Builder {
            this.width = width
            return this
        }

        fun setHeight(height: Float): Builder {
            this.height = height
            return this
        }

        fun create(): CustomDialog {
            val dialog = CustomDialog(context, R.style.custom_dialog)
            // With no view set, the dialog has no content.
            view?.let { dialog.setContentView(it) }
            dialog.window?.let {
                val params = it.attributes
                val metrics = context.resources.displayMetrics
                // Fractions multiply the screen size in pixels and truncate, so 0.8 on a
                // 1080-pixel-wide screen gives 864. A fraction of zero leaves the style's size.
                if (width != 0F) params.width = (metrics.widthPixels * width).toInt()
                if (height != 0F) params.height = (metrics.heightPixels * height).toInt()
                it.attributes = params
                // A transparent window background means only the supplied view's own background
                // shows, with no frame around it.
                it.setBackgroundDrawableResource(android.R.color.transparent)
            }
            return dialog
        }
    }
}
