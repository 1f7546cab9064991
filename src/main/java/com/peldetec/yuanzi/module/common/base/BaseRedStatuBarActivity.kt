/*
 * Keeps the base status bar handling switched off and recolours the title bar instead: the back
 * icon image, the title and right-text colours, and the bar background, which is set to the status
 * bar colour. Each of these views is optional and is skipped when absent.
 */
package com.peldetec.yuanzi.module.common.base

import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.peldetec.yuanzi.module.common.R

/**
 * Description: 红色状态栏样式的标题栏布局
 */
abstract class BaseRedStatuBarActivity : BaseActivity() {

    /**
     * Left empty so this activity does no status bar styling of its own.
     */
    override fun setStatusBar() {
        /**
         * 此子类不做任何处理
         */
    }

    override fun customHandle() {
        findViewById<ImageView>(R.id.iv_back)?.setImageResource(R.mipmap.iv_back_2)
        findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(this, R.color.title_color))
        findViewById<TextView>(R.id.tv_right)?.setTextColor(ContextCompat.getColor(this, R.color.title_color))
        findViewById<ViewGroup>(R.id.title_bar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_status_bar))
    }
}
