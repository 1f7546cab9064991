/*
 * Builds a themed Dialog whose window is sized as a fraction of the screen. The Builder collects
 * the settings through chained setters, and create() then applies them. It sets the content view,
 * then width, optional height and vertical offset on the window attributes, then gravity and
 * cancel behaviour.
 */
package com.peldetec.yuanzi.Dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.peldetec.yuanzi.R

class DialogAgreement(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    class Builder(val context: Context) {
        /**
         * Fraction of the display width in pixels; the default 0.8 on a 1080-pixel-wide screen
         * gives a window 864 pixels wide.
         */
        private var widthScale = 0.8f

        /**
         * A value of 0 means create() leaves the height from the theme untouched; any other value
         * is multiplied by the display height.
         */
        private var heightScale = 0f

        /**
         * -1 is the "not set" marker; create() only calls setGravity when gravity differs from it.
         */
        var gravity = -1
        /**
         * Written to the window's y attribute, which Android reads as an offset relative to the
         * gravity edge.
         */
        var marginBottom = 0

        private var themeResId = R.style.custom_dialog

        private var canceledOnTouchOutside = true

        private var view: View? = null

        fun setView(view: View?): Builder {
            this.view = view
            return this
        }


        fun setThemeResId(themeResId: Int): Builder {
            this.themeResId = themeResId
            return this
        }

        fun setWidth(widthScale: Float): Builder {
            this.widthScale = widthScale
            return this
        }

        /**
         * 设置对话框的高度
         */
        fun setHeight(heightScale: Float): Builder {
            this.heightScale = heightScale
            return this
        }

        /**
         * 设置对话框的位置
         *
         * @param gravity Gravity.TOP或Gravity.BOTTOM
         * @return Builder
         */
        fun setWindowGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }


        fun setYOffset(margin: Int): Builder {
            marginBottom = margin
            return this
        }

        /**
         * 点击空白处时，是否关闭对话框
         */
        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        /**
         * Window attributes can only be changed when dialog.window is non-null; otherwise only the
         * content view and cancel flags are applied.
         */
        fun create(): DialogAgreement {
            val dialog = DialogAgreement(context, themeResId)
            view?.let { dialog.setContentView(it) }
            val window: Window? = dialog.window
            if (window != null) {
                val attributes = window.attributes
                val displayMetrics = context.resources.displayMetrics
                attributes.width = (displayMetrics.widthPixels * widthScale).toInt()
                if (heightScale != 0f) {
                    attributes.height = (displayMetrics.heightPixels * heightScale).toInt()
                }
                attributes.y = marginBottom
                window.attributes = attributes
                // 设置弹窗位置
                if (gravity != -1) {
                    window.setGravity(gravity)
                }
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Cancelable follows the same flag, so turning off outside-touch dismissal also stops
            // the back key from cancelling the dialog.
            dialog.setCancelable(canceledOnTouchOutside)
            return dialog
        }
    }
}
