package com.peldetec.yuanzi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.peldetec.yuanzi.Bean.PayStatus;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class H5PayActivity extends BaseActivity {
    public static final String TAG = "H5PayActivity";
    @BindView(com.yz.mall.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.yz.mall.R.id.web_view)
    WebView mWebView;

    /**
     * URL of the payment page, read from "INTENT_WX_H5_PAY_URL"; if it is empty, initView closes
     * the activity.
     */
    private String wxH5PayUrl;
    private String orderId;
    private String giftAllProductAmount;
    /**
     * Number of gift items, 0 if the extra is missing; only values above zero trigger the
     * analytics events after a successful status query.
     */
    private int giftAllCount;
    /**
     * Set to true only by the "PAYED" event and never reset; onResume reads it to decide whether
     * to query the status.
     */
    private boolean isPayed = false;
    private String paySource;

    @Override
    protected void initView() {
        mWebView.setVisibility(View.INVISIBLE);
        // Registration comes before the empty-URL check, so the early finish still pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        tvTitle.setText("微信支付");

        orderId = getIntent().getStringExtra("orderId");
        wxH5PayUrl = getIntent().getStringExtra("INTENT_WX_H5_PAY_URL");
        giftAllCount = getIntent().getIntExtra("giftAllCount", 0);
        giftAllProductAmount = getIntent().getStringExtra("giftAllProductAmount");
        if (TextUtils.isEmpty(wxH5PayUrl)) {
            toast("获取支付参数失败");
            finish();
            return;
        }

        //访问h5地址时需要添加header
        Map<String, String> extraHeaders = new HashMap<>();
        // A missing Referer extra becomes "", so the header map never holds a null value.
        String referer = getIntent().getStringExtra("Referer") == null ? "" : getIntent().getStringExtra("Referer");
        extraHeaders.put("Referer", referer);

        KLog.d("", orderId + ", " + giftAllCount + ", " + giftAllProductAmount + ", " + referer + ", " + wxH5PayUrl);

        //加载地址
        mWebView.loadUrl(wxH5PayUrl, extraHeaders);

        WebSettings settings = mWebView.getSettings();

        String deviceInfo = "android";

        //设置字体缩放属性 (不缩放 100)
        settings.setTextZoom(100);

        //设置编码格式
        settings.setDefaultTextEncodingName("utf-8");

        //支持JS
        settings.setJavaScriptEnabled(true);

        //设置自动保存表单数据
        settings.setSaveFormData(false);

        //设置保存密码
        settings.setSavePassword(false);

        //设置访问文件权限
        settings.setAllowFileAccess(true);

        // 设置可以使用localStorage
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setSupportZoom(false);

        // 设置使用自定义 user-agent
        settings.setUserAgentString(settings.getUserAgentString() + deviceInfo);
        mWebView.setWebViewClient(new WebViewClient() {//添加WebViewClient子类覆盖WebViewClient方法
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                KLog.d("", url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.d("", url);
                //如果url的头部是weixin://wap/pay?, 跳转到微信去支付
                if(url.startsWith("weixin://wap/pay?")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        H5PayActivity.this.startActivity(intent);
                        // Posted as soon as the external app starts, not when payment succeeds;
                        // the real result comes later from getPayStatus. If no app can take the
                        // link, the exception is logged and isPayed stays false.
                        EventBus.getDefault().post("PAYED");
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "no activity to open pay link", e);
                    }
                    // Returning true stops the WebView from trying to load the weixin: scheme
                    // itself.
                    return true;
                };
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @OnClick(com.yz.mall.R.id.iv_back)
    public void onViewClicked() {
        // Back first steps through the page history; only at the first page does it tear down the
        // WebView and close. Setting mWebView to null makes onDestroy skip a second destroy.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_pay;
    }

    @Override
    protected void initData() {

    }

    //处理支付跳转与关闭弹窗的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        switch (message) {
            case "DISMISS":
                dismissDialog();
                break;
            case "PAYED":
                Log.i(TAG, "onMessageEvent on");
                isPayed = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.d("", "");
    }


    @Override
    protected void onStart() {
        super.onStart();
        KLog.d("", "");
    }


    @Override
    protected void onResume() {
        super.onResume();
        KLog.d("", isPayed + ", " + orderId);
        // Coming back from the WeChat app fires onResume; with isPayed set, a non-empty orderId
        // leads to a status query and an empty one just closes the page.
        if(isPayed) {
            if(!TextUtils.isEmpty(orderId)){
                getPayStatus();
            }else
            finish();
        }
    }

    //支付完成后获取订单状态
    private void getPayStatus() {
        // The dialog stays open until the "DISMISS" event, or until the activity finishes if the
        // query fails.
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        //下单来源
        params.put("mall", 3);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .payStatus(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<PayStatus>(this, true) {
                    @Override
                    public void onSuccess(PayStatus payStatus) {
                        // Both analytics events fire only for orders with gifts;
                        // giftAllProductAmount is sent as it came from the intent and may be null.
                        if (giftAllCount > 0  )  {
                            MobclickAgent.onEvent(H5PayActivity.this, "giveaway_num", String.valueOf(giftAllCount));
                            MobclickAgent.onEvent(H5PayActivity.this, "giveaway_main_money", giftAllProductAmount);
                        }
                        EventBus.getDefault().post("DISMISS");
                        startActivity(new Intent(H5PayActivity.this, PayResultActivity.class)
                                .putExtra("orderId", orderId)
                                .putExtra("number", payStatus.getAwardAtoshiNumber())
                                .putExtra("money", payStatus.getOrderAmount())
                                .putExtra("power", payStatus.getCalculatePower())
                                .putExtra("deductAtosCount", getIntent().getDoubleExtra("deductAtosCount",0d)));

                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events reaching a destroyed activity; the WebView is destroyed
        // only if onViewClicked has not already done it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

}
