/*
 * Displays an HTML rules text in a WebView. start() puts the text into the intent under
 * BUNDLE_CONTENT, and initView reads it back. The page fails without that extra, because of the
 * !!.
 */
package com.peldetec.yuanzi

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import com.peldetec.yuanzi.module.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_travel_return_money.*

class TravelReturnMoneyRuleActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_travel_return_money

    override fun initData() {
    }

    override fun initView() {
        initSetting()
        tv_title.text = getString(R.string.return_money_rule)
        val content = intent.getStringExtra(BUNDLE_CONTENT)!!
        // Example: "<img src=a>" becomes "<img style=\"max-width:100%;height:auto\"  src=a>", so
        // images shrink to the view width.
        val newContent = content.replace("<img", "<img style=\"max-width:100%;height:auto\" ")
        // Loads the string directly with no base URL, as UTF-8 HTML.
        web_view.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null)

    }

    private fun initSetting(){
        val webSettings = web_view.settings
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings.javaScriptEnabled = true
    }

    companion object{
        const val BUNDLE_CONTENT = "content"
        /**
         * Entry point that guarantees the content extra initView needs.
         */
        fun start(context: Context, content: String){
            val intent = Intent(context, TravelReturnMoneyRuleActivity::class.java)
            intent.putExtra(BUNDLE_CONTENT, content)
            context.startActivity(intent)
        }
    }


}
