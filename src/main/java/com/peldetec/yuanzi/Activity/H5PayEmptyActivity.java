/*
 * Shows a web page inside a full-screen WebView. initView reads the target URL and an optional
 * Referer from the launching Intent, configures the WebView, shows a loading indicator and loads
 * the URL. The page-finished callback then hides that indicator. Scripts on the page call back
 * into the activity through the bridge object registered as "Android". The back icon walks the
 * WebView history and, once none is left, destroys the WebView and finishes; onDestroy destroys it
 * only if that has not already happened.
 */
package com.peldetec.yuanzi.Activity;

import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.m7.imkfsdk.KfStartHelper;
import com.yz.mall.R;
import com.peldetec.yuanzi.Utils.CheckLogin;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class H5PayEmptyActivity extends BaseActivity {

    public static final String TAG = "H5PayActivity";

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private String wxH5PayUrl;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return com.peldetec.yuanzi.R.layout.activity_h5_pay_empty;
    }

    @Override
    protected void initView() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();
        // A top margin equal to the status bar height is applied 200 ms later by a posted
        // runnable. With the transparent status bar requested in setStatusBar, this places the
        // back icon below the status bar.
        ivBack.postDelayed(() -> {
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            ivBack.setLayoutParams(layoutParams);
        }, 200);
        orderId = getIntent().getStringExtra("orderId");
        wxH5PayUrl = getIntent().getStringExtra("INTENT_WX_H5_PAY_URL");
        Map<String, String> extraHeaders = new HashMap<>();
        // A missing Referer extra becomes an empty string, so the header map never holds a null
        // value.
        extraHeaders.put("Referer", getIntent().getStringExtra("Referer") == null ? "" : getIntent().getStringExtra("Referer"));
        mWebView.addJavascriptInterface(new WebAppInterface(), "Android");
        WebSettings settings = mWebView.getSettings();
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);// 是否是js
        settings.setSaveFormData(false);// 不保存表单
        settings.setSavePassword(false);  //不保存密码
        settings.setAllowFileAccess(true);// 可以读取文件缓存
        settings.setDomStorageEnabled(true);// 开启本地DOM存储  鉴于它的安全特性（任何人都能读取到它，并且可以在任何地方访问），任何敏感数据都应该不能被存储在这个存储对象中
        settings.setUseWideViewPort(true);//将图片调整到适合wenview的大小
        settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        settings.setLoadsImagesAutomatically(true);// 加载图片
        settings.setSupportZoom(false); //  设置不支持放大缩小
        String ua = settings.getUserAgentString();
        // Appends "android" with no separator, e.g. "...Mobile Safari/537.36" becomes "...Mobile
        // Safari/537.36android".
        settings.setUserAgentString(ua + "android");

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading indicator that was shown just before loadUrl.
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default result, so no URL is intercepted here.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        showLoading();
        mWebView.loadUrl(wxH5PayUrl, extraHeaders);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setStatusBar() {
        transparentStatusBarNew();
    }


    public class WebAppInterface {
        /**
         * 联系客服
         */
        @JavascriptInterface
        public void contactCustomerService() {
            boolean isLogined = CheckLogin.isLogined(H5PayEmptyActivity.this);
            // When the user is not logged in, the call does nothing; otherwise the stored userid
            // is passed as both of the last two chat arguments.
            if (isLogined) {
                //接入七陌客服---联系客服
                KfStartHelper helper = new KfStartHelper(H5PayEmptyActivity.this);
                //自定义用户信息，
                helper.initSdkChat("YOUR_KF_ACCESS_ID"
                        , PrefTool.getString("userid")
                        , PrefTool.getString("userid"));
            }
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back first pops the page history; only on the first page is the WebView torn down and
        // the activity finished.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mWebView.removeAllViews();
            mWebView.destroy();
            // Clearing the field lets onDestroy skip a second destroy.
            mWebView = null;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The back icon may already have destroyed and cleared the WebView.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

}
