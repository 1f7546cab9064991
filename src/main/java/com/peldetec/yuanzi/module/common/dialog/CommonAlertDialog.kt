/*
 * Builds an alert dialog with a title, content text, a confirm button and a cancel icon.
 * Builder.init inflates the layout and fills the three text views. The later calls that touch
 * views (confirm background, cancel visibility, create) work on that inflated view, so init must
 * run first. create wraps the view in a non-cancelable dialog 80% of the screen wide and wires
 * both buttons to dismiss before calling the stored listeners.
 */
package com.peldetec.yuanzi.module.common.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peldetec.yuanzi.module.common.R

/**
 * The constructor is private, so instances come only from Builder.create.
 */
class CommonAlertDialog private constructor(context: Context): Dialog(context) {

    class Builder(val context: Context) {

        /**
         * Fraction of the screen width given to the dialog; for example, 1080 px times 0.8 gives
         * 864 px.
         */
        private val widthScale = 0.8f

        private var mLayoutId: Int = R.layout.dialog_common_alert
        private var mTitle = ""
        private var mContent = ""
        private var mConfirm = ""
        /**
         * No setter changes this, so create always turns off cancelling by back press and by
         * touching outside.
         */
        private var mCancelable: Boolean = false
        internal var mOnCancelListener: DialogInterface.OnCancelListener? = null
        internal var mConfirmClickListener: View.OnClickListener? = null

        /**
         * Set only by init; reading it before init throws UninitializedPropertyAccessException.
         */
        private lateinit var mContentView: View

        fun init(title: String , content: String, confirm: String = "确定"): Builder {
            mTitle = title
            mContent = content
            mConfirm = confirm
            // The layout id is read here, so setLayoutId has an effect only if it is called before
            // init.
            val root = LayoutInflater.from(context).inflate(mLayoutId, null)
            root.findViewById<TextView>(R.id.tvTitle).text = mTitle
            root.findViewById<TextView>(R.id.tvContent).text = mContent
            root.findViewById<TextView>(R.id.tvConfirm).text = mConfirm
            mContentView = root
            return this
        }

        /**
         * Only stores the value; the views show the text set in init, and create does not read
         * this field.
         */
        fun setTitle(title: String): Builder {
            mTitle = title
            return this
        }
        fun setContent(content: String): Builder {
            mContent = content
            return this
        }
        fun setConfirm(confirm: String = "确定"): Builder {
            mConfirm = confirm
            return this
        }

        fun setLayoutId(layoutId: Int): Builder {
            mLayoutId = layoutId
            return this
        }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener?): Builder {
            mOnCancelListener = listener
            return this
        }

        fun setConfirmBackground(resId: Int): Builder {
            mContentView.findViewById<TextView>(R.id.tvConfirm).background = context.getDrawable(resId)
            return this
        }

        fun setCancelVisibility(visibility: Boolean): Builder {
            mContentView.findViewById<ImageView>(R.id.ivCancel).visibility = if (visibility) View.VISIBLE else View.GONE
            return this
        }

        fun setCancelVisibility(visibility: Int): Builder {
            mContentView.findViewById<ImageView>(R.id.ivCancel).visibility = visibility
            return this
        }

        fun setOnConfirmClickListener(lister: View.OnClickListener): Builder {
            mConfirmClickListener = lister
            return this
        }

        fun create(): CommonAlertDialog {
            val dialog = CommonAlertDialog(context)
            dialog.setContentView(mContentView)
            dialog.setCancelable(mCancelable)
            dialog.setCanceledOnTouchOutside(mCancelable)
            val window = dialog.window
            if (window != null) {
                val attributes = window.attributes
                attributes.width = ((window.context.resources.displayMetrics.widthPixels) * widthScale).toInt()
                // A transparent window background lets the layout's own background be the visible
                // shape.
                window.setBackgroundDrawableResource(R.color.transparent)
                window.attributes = attributes
            }

            // 取消按钮
            mContentView.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
                dialog.dismiss()
                // The listener gets the dialog after it is dismissed, because the cancel icon
                // replaces the disabled system cancel.
                mOnCancelListener?.onCancel(dialog)
            }

            // 确认按钮
            mContentView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
                dialog.dismiss()
                // The listener receives the confirm TextView as the clicked view, after the dialog
                // is already dismissed.
                mConfirmClickListener?.onClick(it)
            }

            return dialog
        }
    }

}
