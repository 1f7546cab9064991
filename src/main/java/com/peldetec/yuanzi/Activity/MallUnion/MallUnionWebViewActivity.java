package com.peldetec.yuanzi.Activity.MallUnion;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.mall.R;
import com.peldetec.yuanzi.module.common.base.BaseActivity;

public class MallUnionWebViewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.peldetec.yuanzi.R.id.wv)
    WebView wv;

    /**
     * Read from the "INTENT_MALL_URL" extra; it is null if the caller did not supply one, and it
     * is passed to loadUrl as is.
     */
    private String url;
    private String name;

    @Override
    protected int getLayoutId() {
        return com.peldetec.yuanzi.R.layout.activity_mall_union_web_view;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("INTENT_MALL_URL");
        name = getIntent().getStringExtra("INTENT_MALL_NAME");
        tvTitle.setText(name);

    }

    @Override
    protected void initData() {
        // The URL is requested before the settings below are applied.
        wv.loadUrl(url);
        WebSettings webSettings = wv.getSettings();
        webSettings.setTextZoom(100);
        // 设置默认的字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 使能JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置是否保存表单数据
        webSettings.setSaveFormData(false);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 启动加载页面 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 是否加载图片资源,true为加载,false为不加载
        webSettings.setLoadsImagesAutomatically(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 设置userAgent
        String ua = webSettings.getUserAgentString();
        // The suffix is appended with no separator; for example, "...Safari/537.36" becomes
        // "...Safari/537.36android".
        webSettings.setUserAgentString(ua + "android");

        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves the load to the WebView's default
                // handling.
                if (url == null) return false;
                try {
                    // 拼多多链接交给外部应用打开
                    if (url.startsWith("pinduoduo://")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If the external launch throws, for example when no app handles the scheme,
                    // true is returned so the WebView does not try to load the custom scheme
                    // itself.
                    return true;
                }
                // Every other URL is loaded into this same WebView; true is returned because the
                // load has already been started here.
                view.loadUrl(url);
                return true;
            }
        };
        wv.setWebViewClient(client);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back first steps through the page history; only when there is none is the activity
        // closed.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            wv.removeAllViews();
            wv.destroy();
            // Clearing the field makes the null check in onDestroy skip a second destroy call on
            // the same WebView.
            wv = null;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers the case where the activity ends by any route other than the back button, so
        // the WebView is removed and destroyed exactly once.
        if (wv != null) {
            wv.removeAllViews();
            wv.destroy();
            wv = null;
        }
    }
}
