/*
 * Shows a web page whose url and title come from the launching intent's extras, reached through
 * the "/share/web" route. When the IS_SHARE_TITLE extra is true, the back icon returns to the main
 * screen through ActivityManager.back2Main. A right-side "分享" text then opens a ShareDialog in an
 * XPopup, built from the same url and the stored title. A non-empty title reported by the web page
 * replaces the shown title.
 */
package com.peldetec.yuanzi

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.just.agentweb.WebChromeClient
import com.lxj.xpopup.XPopup
import com.peldetec.yuanzi.Dialog.ShareDialog
import com.peldetec.yuanzi.module.common.bean.ShareContent
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.common.ui.BaseWebActivity

@Route(path = "/share/web")
class WebShareActivity : BaseWebActivity() {

    /**
     * Set in initTitle and read by the share click handler. Being private, it keeps the intent's
     * title even after updateTitle is called.
     */
    private var title = ""

    override fun getUrl(): String {
            // The intent must carry extras; a missing "url" key gives an empty string.
            return intent?.extras!!.getString("url", "")!!
        }

    override fun initTitle(): String? {
        title = intent?.extras!!.getString("title", "")!!
        return title
    }

    override fun initView() {
        super.initView()
        // Defaults to false, so without this flag neither the back-to-main handler nor the share
        // button is set up.
        val isShareTitle = intent?.extras!!.getBoolean("IS_SHARE_TITLE", false)

        if (isShareTitle){
            findViewById<ImageView>(com.peldetec.yuanzi.module.common.R.id.iv_back).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    ActivityManager.back2Main(this@WebShareActivity)
                }
            })

            val shareStr = "分享"
            if (shareStr.isNotEmpty()) {
                val tvShare = findViewById<TextView>(com.peldetec.yuanzi.module.common.R.id.tv_right)
                with(tvShare){
                    text = shareStr
                    visibility = View.VISIBLE
                    setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Built at click time. The intent url is read again, and the stored
                            // title fills both the title and the content text.
                            val content = ShareContent().apply {
                                url = intent?.extras!!.getString("url", "")
                                title = this@WebShareActivity.title
                                this.content = this@WebShareActivity.title
                            }
                            XPopup.Builder(this@WebShareActivity)
                                    .asCustom(ShareDialog(this@WebShareActivity,content))
                                    .show()
                        }
                    })
                }
            }

        }
    }

    override fun setWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                // Empty titles are skipped, so a page without a title keeps the one taken from the
                // intent.
                if (!TextUtils.isEmpty(title)) {
                    updateTitle(title)
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }


}
