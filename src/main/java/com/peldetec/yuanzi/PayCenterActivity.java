/*
 * Runs the order payment screen: it fetches the payment methods allowed for one order, lists them,
 * and when the pay button is pressed starts the flow that matches the selected method. The flows
 * range from an in-app password payment to handing off to WeChat, to URLs opened by other apps, or
 * to other activities. initView and initData read the order from intent extras, and getPayType
 * fills generalList for display. switchShowData copies the chosen item's type and channel into
 * checkedPayType and payChannel, which onViewClick switches on. Flows that leave the app set a
 * flag, and onResume then calls getPayStatus, which opens PayResultActivity. EventBus string
 * events reach onMessageEvent, so registration in initView and unregistration in onDestroy must
 * stay paired.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.peldetec.yuanzi.Activity.H5PayEmptyActivity;
import com.peldetec.yuanzi.Adapter.PayWayGeneralOrderAdapter;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Base.BaseWhetherSendSMSActivity;
import com.peldetec.yuanzi.Bean.AsPayResult;
import com.peldetec.yuanzi.Bean.PayPreAdapay;
import com.peldetec.yuanzi.Bean.PayStatus;
import com.peldetec.yuanzi.Bean.PayTypeOrder;
import com.peldetec.yuanzi.Bean.ScanPayBean;
import com.peldetec.yuanzi.Bean.TradePsdStatus;
import com.peldetec.yuanzi.Bean.WePay;
import com.peldetec.yuanzi.Bean.WechatPrePay;
import com.peldetec.yuanzi.Bean.WhetherSendMsg;
import com.peldetec.yuanzi.Dialog.DialogAlipay;
import com.peldetec.yuanzi.Helper.LaunchAppHelper;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.PayUtils;
import com.peldetec.yuanzi.Utils.WeChatHelper;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.ShopAppConfig;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.BigDecimalUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.module.common.widget.SettingBar;
import com.peldetec.yuanzi.module.common.x5web.X5WebXieChengActivity;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.peldetec.yuanzi.view.PinDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 支付中心
 */
@Route(path = "/app/payCenter")
public class PayCenterActivity extends BaseWhetherSendSMSActivity {
    @BindView(com.yz.mall.R.id.rv)
    RecyclerView rv;
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sb_need_pay)
    SettingBar sbNeedPay;
    /**
     * Order amount string from the intent; it is shown with a "¥" prefix and sent as "amount" or
     * "price" by the pay flows.
     */
    private String money;
    private String orderId;
    /**
     * Channel of the selected method; only the type 15 and 16 branch reads it, when it calls
     * getPreAdapayNew.
     */
    private int payChannel;
    /**
     * Value returned by getPreAdapay; it becomes the qrcode parameter of the launch URL, or the
     * page offered for download.
     */
    private String payInfo;
    private PayWayGeneralOrderAdapter generalAdapter;
    /**
     * Methods of types 1, 2, 3, 8, 9, 10, 12, 15 and 16, in server order; adapter positions index
     * straight into this list.
     */
    private List<PayTypeOrder.PayTypeBean> generalList;
    /**
     * Methods of types 4, 5, 6, 7 and 11, collected apart from the displayed list.
     */
    private List<PayTypeOrder.PayTypeBean> rechargeList;
    private boolean isRealname;
    /**
     * PIN accepted by PinDialog. It is held only until afterPasswordPayAs builds its request,
     * which then resets it to "".
     */
    private String rightPwd;
    private LcsDialog mDialog;
    /**
     * Extras "channel" and "type"; analytics events are sent only when both are non-zero, tagged
     * as from_type, for example "2_5".
     */
    private int from;
    private int type;
    private boolean isSelectDeduct;
    private int giftAllCount;
    private String giftAllProductAmount;

    /**
     * Any of these flags, like isJumpNet and a jumped mLaunchAppHelper, makes onResume query the
     * order status. Once set, none of them is cleared in this class, so every later resume queries
     * again.
     */
    private boolean isWeChatH5Payed = false;
    private boolean isAliPay = false;
    private boolean isWeChatPay = false;
    /**
     * -1 before any selection and 0 when the selected method has flag 0. Both values reach the
     * default branch of onViewClick, which shows "请选择其他支付方式".
     */
    private int checkedPayType = -1;
    /**
     * Defaults to 0 when the extra is missing, and is forwarded to the pay and result screens.
     */
    private double deductAtosCount;
    /**
     * Created by the type 1 and type 2 paths; its isJump() result is one of the triggers for the
     * status query in onResume.
     */
    private LaunchAppHelper mLaunchAppHelper;
    private WeChatHelper helper;
    /**
     * While true, picking a method whose flag is 0 shows no toast. A user item click sets it to
     * false, and the adapter's check callback sets it back to true.
     */
    private boolean isDefault = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Reads the order extras and wires the list. The two adapter callbacks differ only in
     * isDefault, so a user tap on an unsupported method warns, while the adapter's own check
     * callback stays silent.
     */
    @Override
    protected void initView() {
        tvTitle.setText("支付中心");
        money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        isSelectDeduct = getIntent().getBooleanExtra("isSelectDeduct", false);
        isRealname = getIntent().getBooleanExtra("isRealname", false);
        giftAllCount = getIntent().getIntExtra("giftAllCount", 0);
        // May be null when the extra is absent; later String.valueOf calls then forward the text
        // "null".
        giftAllProductAmount = getIntent().getStringExtra("giftAllProductAmount");
        deductAtosCount = getIntent().getDoubleExtra("deductAtosCount", 0);
        sbNeedPay.setValue("¥" + money);

        generalAdapter = new PayWayGeneralOrderAdapter(getApplicationContext(), isSelectDeduct);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.setAdapter(generalAdapter);
        // Marks the tapped row in the adapter before mapping the position into checkedPayType.
        generalAdapter.setOnItemClick((view, position) -> {
            isDefault = false;
            generalAdapter.setCheckPosition(position);
            switchShowData(generalList, position);
        });
        generalAdapter.setOnCheckedkListener(position -> {
            isDefault = true;
            switchShowData(generalList, position);
        });
        // From here until onDestroy, posted strings such as "DISMISS" reach onMessageEvent on the
        // main thread.
        EventBus.getDefault().register(this);
        mDialog = new LcsDialog(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // Read here rather than in initView, but before getPayType, so the analytics check in
        // onViewClick sees them.
        from = getIntent().getIntExtra("channel", 0);
        type = getIntent().getIntExtra("type", 0);
        getPayType();
    }

    /**
     * Posts {"orderId": id, "payMethod": -1} as JSON with the stored token. The callback rebuilds
     * both lists, refreshes the adapter and preselects the first shown method.
     */
    private void getPayType() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("orderId", orderId);
        params.put("payMethod", -1);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getPayType(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<PayTypeOrder>(this) {
            @Override
            public void onSuccess(PayTypeOrder payTypeOrder) {
                // Also delivered to this activity's own onMessageEvent, which closes the loading
                // dialog.
                EventBus.getDefault().post("DISMISS");
                List<PayTypeOrder.PayTypeBean> payTypeList = payTypeOrder.getPayType();
                generalList = new ArrayList<>();
                rechargeList = new ArrayList<>();
                for (PayTypeOrder.PayTypeBean payTypeBean : payTypeList) {
                    switch (payTypeBean.getPayType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 15:
                        case 16:
                            generalList.add(payTypeBean);
                            // Each type 8 entry with flag 1 triggers addOrderForRedPacket; the
                            // payment list does not wait for it.
                            if (payTypeBean.getPayType() == 8 && payTypeBean.getFlag() == 1) {
                                addOrderForRedPacket();
                            }
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 11:
                            rechargeList.add(payTypeBean);
                            break;
                        default:
                    }
                }
                // Runs before the empty check, so the adapter is cleared even when the server
                // sends no displayable method.
                generalAdapter.updata(generalList);

                if (generalList == null || generalList.isEmpty()) {
                    return;
                }
                // Preselects item 0 with isDefault still true. Example: if item 0 is type 3 with
                // flag 0, checkedPayType becomes 0 with no toast, and pressing pay shows the
                // fallback message.
                generalList.get(0).setChecked(true);
                generalAdapter.setCheckPosition(-1);
                switchShowData(generalList, 0);

                // Hides the tag as soon as one type 15 entry is found; the return only ends this
                // callback.
                for (int i = 0; i < generalList.size(); i++) {
                    if (generalList.get(i).getPayType() == 15) {
                        generalAdapter.setShowHWJTag(false);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Asks for payInfo with payChannel "alipay". Without the Alipay app installed it shows a toast
     * and offers a download dialog. Otherwise it sets isAliPay before opening the app, so the
     * return to this screen triggers the status query.
     */
    private void getPreAdapay() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payChannel", "alipay");
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getPreAdapay(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<PayPreAdapay>(this) {
            @Override
            public void onSuccess(PayPreAdapay payPreAdapay) {
                if (payPreAdapay.getPayInfo() != null) {
                    payInfo = payPreAdapay.getPayInfo();
                    if (!PayUtils.checkAliPayInstalled(getApplicationContext())) {
                        ToastUtils.showToast("您还未安装支付宝");
                        initDialog(payInfo);
                    } else {
                        if (payInfo != null) {
                            isAliPay = true;
                            jumpAliPay("alipays://platformapi/startapp?saId=10000007&qrcode=" + payInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the numeric payChannel of a type 15 or 16 method. A non-empty prePayUrl is opened
     * through jumpAliPay; a null result or an empty URL does nothing.
     */
    private void getPreAdapayNew(int payChannel) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payChannel", payChannel);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getPreAdapayNew(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<PayPreAdapay>(this) {
            @Override
            public void onSuccess(PayPreAdapay payPreAdapay) {
                if (payPreAdapay != null && !TextUtils.isEmpty(payPreAdapay.getPrePayUrl())) {
                    jumpAliPay(payPreAdapay.getPrePayUrl());
                    // Set in the same main-thread callback as startActivity, so the flag is
                    // already true when onResume runs after the user comes back.
                    isJumpNet = true;
                }
            }
        });
    }


    private void switchPrice(boolean isShowOther) {
        sbNeedPay.setValue("¥" + money);
    }

    /**
     * Maps the method at position to checkedPayType and payChannel. A flag of 0 returns early,
     * leaving payChannel at its previous value. Only the listed types touch sbNeedPay; type 12
     * falls to default and leaves it as it is.
     */
    private void switchShowData(List<PayTypeOrder.PayTypeBean> list, int position) {
        if (list.get(position).getFlag() == 0) {
            if (!isDefault) {//默认选择第一个不弹
                showToast("该商户暂不支持此支付方式");
            }
            checkedPayType = 0;
            return;
        }
        checkedPayType = list.get(position).getPayType();
        payChannel = list.get(position).getPayChannel();
        switch (list.get(position).getPayType()) {
            case 1:
            case 2:
                switchPrice(false);
                sbNeedPay.setSecondaryVisibility(false);
                break;
            case 3:
                switchPrice(true);
                sbNeedPay.setSecondaryVisibility(false);
                break;
            case 10:
            case 15:
            case 16:
            case 9:
            case 8:
                switchPrice(false);
                sbNeedPay.setSecondaryVisibility(false);
                break;
            default:
        }
    }

    /**
     * Pay dispatch: a double tap within ViewUtils' window is dropped. Each checkedPayType starts
     * its own flow, and any unhandled value, including -1 and 0, falls to the fallback toast.
     */
    @OnClick({R.id.btn_pay, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                if (ViewUtils.isFastDoubleClick()) {
                    return;
                }
                if (from != 0 && type != 0) {
                    MobclickAgent.onEvent(this, "home_goods_pay", from + "_" + type);
                }
                switch (checkedPayType) {
                    case 3:
                        checkSetPsd();
                        break;
                    case 10:
                        setNetWechatID();
                        break;
                    case 9:
                        getPreAdapay();
                        break;
                    case 15:
                    case 16:
                        getPreAdapayNew(payChannel);
                        break;
                    case 12://扫码支付
                        scanPay();
                        break;
                    case 1:
                        shopPayByWechatAppOrH5();
                        break;
                    case 2:
                        // Type 2 launches through LaunchAppHelper with no server call first.
                        // deductAtosCount goes through multiplyToString and back to a double,
                        // while the type 1 path passes it unchanged.
                        mLaunchAppHelper = new LaunchAppHelper(this);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "shop");
                        bundle.putString("orderId", String.valueOf(orderId));
                        bundle.putString("price", money);
                        bundle.putInt("payType", checkedPayType);
                        bundle.putDouble("deductAtosCount", Double.parseDouble(BigDecimalUtilsKt.multiplyToString(deductAtosCount)));
                        mLaunchAppHelper.launchShopPay(bundle);
                        break;
                    case 8:
                        shopPayByYeeAppOrH5();
                        break;
                    default:
                        showToast("请选择其他支付方式");
                        break;

                }

                break;
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Checks for the WeChat client before asking the server for mini-program data, so no request
     * is sent when it is missing.
     */
    private void setNetWechatID() {
        if (!PayUtils.isWeixinAvilible(getApplicationContext())) {
            ToastUtils.showToast("请先安装微信客户端");
            return;
        }
        RetrofitClient.INSTANCE.getApiService().getWechatPayID(PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<WePay>(this) {
                    @Override
                    public void onSuccess(WePay wePay) {
                        goWXProgram(wePay);
                    }
                });
    }

    /**
     * Opens the released mini-program given by getOrginId at getPageUrl, with "?orderId="
     * appended. isWeChatPay is set before sendReq so the return triggers the status query; a null
     * wePay does nothing.
     */
    private void goWXProgram(WePay wePay) {
        if (wePay != null) {
            isWeChatPay = true;
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            String id = wePay.getOrginId();
            String path = wePay.getPageUrl();

            req.userName = id;
            req.path = path + "?orderId=" + orderId;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

            api.sendReq(req);
        }
    }


    /**
     * Opens any URI through ACTION_VIEW. It is used both for the alipays scheme URL and for
     * prePayUrl. If no installed app handles the URI, startActivity throws
     * ActivityNotFoundException.
     */
    private void jumpAliPay(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }


    /**
     * Offers to open url, which is payInfo, in X5WebXieChengActivity; either button dismisses the
     * dialog.
     */
    private void initDialog(String url) {
        DialogAlipay.Builder builder = new DialogAlipay.Builder(this);
        builder.setPositiveButton("立即下载", (dialog, which) -> {
            X5WebXieChengActivity.Companion.start(this, url, "", false);
            dialog.dismiss();
        });
        builder.setNegativeButton("稍后再说", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Collects the trade PIN. On success it stores the PIN and asks, with deviceToken, whether an
     * SMS code is needed; onSuccessWhetherSendMsg handles the answer and continues to
     * afterPasswordPayAs.
     */
    private void payAtoshi() {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.moveUpToKeyboard(true);
        builder.asCustom(new PinDialog(this, new PinDialog.OnCheckListener() {
            @Override
            public void onRight(String password) {
                rightPwd = password;
                PayCenterActivity.this.whetherSendMsg(deviceToken);
            }

            @Override
            public void onError(String msg) {
                // Reuses the shared mDialog; "找回密码" opens VerifyCardActivity in its
                // forgot-password mode.
                mDialog.setTitle(msg).setNegative("取消").setPositive("找回密码").withStyle(R.style.Dialog_Blue)
                        .setListener(new LcsDialog.LcsSimpleListener() {
                            @Override
                            public void sure() {
                                super.sure();
                                VerifyCardActivity.startAction(PayCenterActivity.this, VerifyCardActivity.FROM__FORGET_PAY_PASSWORD);
                            }
                        }).show();
            }
        })).show();
    }

    /**
     * Checks whether a trade password exists. If so, and the selection is still type 3 when the
     * reply arrives, the PIN dialog opens; otherwise the user is offered SetPayPsdActivity.
     */
    private void checkSetPsd() {
        Empty empty = new Empty();
        RetrofitClient.INSTANCE.getApiService().isSetTradePsd(PrefTool.getString("token"), empty)
                .enqueue(new DataCallBack<BaseBean<TradePsdStatus>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<TradePsdStatus>> response) {
                        TradePsdStatus data = response.body().getData();
                        if (data.isStatus()) {//已设置支付密码
                            if (checkedPayType == 3) {
                                payAtoshi();
                            }
                        } else {
                            mDialog.setTitle("您还未设置支付密码，是否现在设置？").withStyle(R.style.Dialog_Orange)
                                    .setPositive("设置").setListener(new LcsDialog.LcsSimpleListener() {
                                @Override
                                public void sure() {
                                    startActivity(new Intent(PayCenterActivity.this, SetPayPsdActivity.class));
                                }
                            }).show();
                        }
                    }
                });
    }

    /**
     * "FINISH" closes the screen, "PAYED" marks an H5 WeChat payment so the next onResume queries
     * status, and "DISMISS" hides the loading dialog. Any other string, such as "ORDER_NOTIFY"
     * posted by scanPay, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        switch (msg) {
            case "FINISH":
                finish();
                break;
            case "PAYED":
                isWeChatH5Payed = true;
                if (from != 0 && type != 0) {
                    MobclickAgent.onEvent(this, "home_goods_pay_success", from + "_" + type);
                }
                break;
            case "DISMISS":
                dismissDialog();
                break;
            default:
        }
    }

    /**
     * 易宝 App 或 H5 支付
     */
    private void shopPayByYeeAppOrH5() {
        // Requests a payment URL with mall 1 and forwards it only when the value is non-null;
        // jumpYeepay handles an empty string.
        Map<String, Object> arg = new HashMap<>();
        arg.put("orderId", orderId);
        arg.put("mall", 1);
        JSONObject jsonObject = new JSONObject(arg);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().yeePayAppOrH5Pay(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean<WechatPrePay>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<WechatPrePay>> response) {
                        if (response != null && response.body() != null
                            && response.body().getData() != null
                            && response.body().getData().getYeePayUrl() != null) {
                             jumpYeepay(response.body().getData().getYeePayUrl());
                        }
                    }
                });
    }

    /**
     * Example: "" shows "获取支付参数失败", while a non-empty URL opens YeePayActivity with the order,
     * amount and gift extras.
     */
    private void jumpYeepay(String yeepayUrl) {
        if (TextUtils.isEmpty(yeepayUrl)) {
            Toast.makeText(this, "获取支付参数失败", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, YeePayActivity.class);
            intent.putExtra("orderId",orderId);
            intent.putExtra("INTENT_YEE_H5_PAY_URL", yeepayUrl);
            intent.putExtra("deductAtosCount", deductAtosCount);
            intent.putExtra("giftAllCount", giftAllCount);
            intent.putExtra("giftAllProductAmount", String.valueOf(giftAllProductAmount));
            startActivity(intent);
        }
    }

    /**
     * Requests a pay URL for the order and opens H5PayEmptyActivity with it. It then posts
     * "ORDER_NOTIFY" and finishes, so this screen's onResume never queries status for this path.
     */
    private void scanPay() {

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        RetrofitClient.INSTANCE.getApiService().orderNullPay(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean<ScanPayBean>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<ScanPayBean>> response) {
                        if (response != null && response.body() != null
                            && response.body().getData() != null) {
                            Intent intent = new Intent(PayCenterActivity.this, H5PayEmptyActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("INTENT_WX_H5_PAY_URL", response.body().getData().getPayUrl());
                            startActivity(intent);

                            EventBus.getDefault().post("ORDER_NOTIFY");
                            finish();
                        }
                    }
                });
    }


    /**
     * Builds helper before the request so the callback can use it, and sends mall 3. The app
     * checks run after the reply. Flag "1" launches through LaunchAppHelper, flag "2" opens
     * H5PayActivity with mwebUrl and backUrl as Referer, and any other flag does nothing.
     */
    private void shopPayByWechatAppOrH5() {
        helper = new WeChatHelper(this);
        Map<String, Object> arg = new HashMap<>();
        arg.put("orderId", orderId);
        arg.put("mall", 3);
        JSONObject jsonObject = new JSONObject(arg);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().wechatAppOrH5Pay(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean<WechatPrePay>>(this) {
                    @Override
                    protected void succeed(Response<BaseBean<WechatPrePay>> response) {
                        if (helper.isWXAppInstalled()) {
                            if (helper.isPaySupported()) {
                                if ("1".equals(response.body().getData().getResult().getFlag())) {
                                    Logger.d("deductAtosCount:" + deductAtosCount);
                                    mLaunchAppHelper = new LaunchAppHelper(PayCenterActivity.this);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "shop");
                                    bundle.putString("orderId", String.valueOf(orderId));
                                    bundle.putString("price", money);
                                    bundle.putInt("payType", checkedPayType);
                                    bundle.putDouble("deductAtosCount", deductAtosCount);
                                    mLaunchAppHelper.launchShopPay(bundle);
                                } else if ("2".equals(response.body().getData().getResult().getFlag())) {
                                    // An empty mwebUrl shows the parameter error instead of
                                    // opening a blank H5 page.
                                    if (TextUtils.isEmpty(response.body().getData().getResult().getMwebUrl())) {
                                        Toast.makeText(PayCenterActivity.this, "获取支付参数失败", Toast.LENGTH_SHORT).show();
                                    } else {
                                        startActivity(new Intent(PayCenterActivity.this, H5PayActivity.class)
                                                .putExtra("orderId", orderId)
                                                .putExtra("INTENT_WX_H5_PAY_URL", response.body().getData().getResult().getMwebUrl())
                                                .putExtra("deductAtosCount", deductAtosCount)
                                                .putExtra("Referer", response.body().getData().getResult().backUrl)
                                                .putExtra("giftAllCount", giftAllCount)
                                                .putExtra("giftAllProductAmount", String.valueOf(giftAllProductAmount)));
                                    }
                                }
                            } else {
                                Toast.makeText(PayCenterActivity.this, "您的微信版本不支持支付", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PayCenterActivity.this, "您还未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Continues the PIN payment only for RESULT_OK from TradeSmsActivity, and only while the
     * selection is still type 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned "code" extra is the SMS verification code.
        if (resultCode == RESULT_OK) {
            if (requestCode == TradeSmsActivity.REQUEST_CODE_PAYCENTERACTIVITY) {
                if (3 == checkedPayType) {
                    String code = data.getStringExtra("code");
                    afterPasswordPayAs(code);
                }
            }
        }
    }

    /**
     * Status true sends the user to TradeSmsActivity, whose code returns through onActivityResult.
     * Status false pays at once with an empty code, and a null reply does nothing.
     */
    @Override
    protected void onSuccessWhetherSendMsg(WhetherSendMsg whetherSendMsg) {
        if (whetherSendMsg != null) {
            boolean status = whetherSendMsg.isStatus();
            if (status) {
                Intent intent = new Intent(this, TradeSmsActivity.class);
                startActivityForResult(intent, TradeSmsActivity.REQUEST_CODE_PAYCENTERACTIVITY);
            } else {
                if (3 == checkedPayType) {
                    afterPasswordPayAs("");
                }
            }
        }
    }

    private String signatureJsonValue = "";
    private String signatureValue = "";

    private void afterPasswordPayAs(String code) {
        showDialog();
        Map<String, Object> arg = new HashMap<>();
        arg.put("orderId", orderId);
        // The signature pair is added only when both values are non-empty; with the initial ""
        // values neither key is sent.
        if(!signatureJsonValue.isEmpty() && !signatureValue.isEmpty()){
            arg.put("signatureJson", signatureJsonValue);
            arg.put("signature", signatureValue);
        }
        arg.put("amount", money);
        // Requires rightPwd to be non-null; along the PIN path onRight sets it before this runs.
        // The PIN is sent only in the form SecurityUtils.getCString returns.
        if (!rightPwd.isEmpty()) {
            arg.put("traderPassword", SecurityUtils.getCString(rightPwd));
        }
        arg.put("flag", 2);
        if (!TextUtils.isEmpty(code)) {
            arg.put("verCode", code);
        }
        // Cleared before the request is sent, so the PIN is not kept after this call.
        rightPwd = "";
        JSONObject jsonObject = new JSONObject(arg);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().payAs(PrefTool.getString("token"), deviceToken, body)
                .enqueue(new DataCallBack<BaseBean<AsPayResult>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<AsPayResult>> response) {
                        // On success it closes the loading dialog, records analytics, opens
                        // PayResultActivity with the server's order and paid amounts and
                        // "PAY_WAY_AS", then finishes.
                        EventBus.getDefault().post("DISMISS");
                        if (from != 0 && type != 0) {
                            MobclickAgent.onEvent(PayCenterActivity.this, "home_goods_pay_success", from + "_" + type);
                        }
                        startActivity(new Intent(PayCenterActivity.this, PayResultActivity.class)
                                .putExtra("orderId", orderId)
                                .putExtra("isRealname", isRealname)
                                .putExtra("money", response.body().getData().getOrderAmount())
                                .putExtra("payAmount", response.body().getData().getPayAmount())
                                .putExtra("deductAtosCount", deductAtosCount)
                                .putExtra("pay_way", "PAY_WAY_AS"));
                        finish();
                    }
                });

    }

    /**
     * Queries order status with mall 3, whichever method started the payment. On success it
     * reports gift analytics when giftAllCount > 0, opens PayResultActivity and finishes.
     */
    private void getPayStatus() {
        showDialog();
        Map<String, Object> arg = new HashMap<>();
        arg.put("orderId", orderId);
        arg.put("mall", 3);
        JSONObject jsonObject = new JSONObject(arg);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().payStatus(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<PayStatus>(this, true) {
                    @Override
                    public void onSuccess(PayStatus payStatus) {
                        if (giftAllCount > 0) {
                            MobclickAgent.onEvent(PayCenterActivity.this, "giveaway_num", String.valueOf(giftAllCount));
                            MobclickAgent.onEvent(PayCenterActivity.this, "giveaway_main_money", giftAllProductAmount);
                        }
                        EventBus.getDefault().post("DISMISS");
                        startActivity(new Intent(PayCenterActivity.this, PayResultActivity.class)
                                .putExtra("orderId", orderId)
                                .putExtra("isRealname", isRealname)
                                .putExtra("money", payStatus.getOrderAmount())
                                .putExtra("deductAtosCount", deductAtosCount));
                        finish();
                    }
                });
    }

    private boolean isJumpNet = false;


    /**
     * Also runs on the first start, when every flag is false and nothing is queried. Example:
     * after returning from Alipay, isAliPay is true, so getPayStatus runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isJumpNet || (mLaunchAppHelper != null && mLaunchAppHelper.isJump()) || isWeChatH5Payed || isAliPay || isWeChatPay){
            getPayStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super.onDestroy, and unregistering from EventBus stops
        // further events from reaching a destroyed screen.
        dismissDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_center;
    }

    /**
     * 部分订单需要调用addOrder接口
     */
    private void addOrderForRedPacket() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", PrefTool.getString("userid"));
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        RetrofitClient.INSTANCE.getApiService().addOrder(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty empty) {

                    }
                });
    }

    /**
     * Centered toast with a dark rounded background, white text and fixed padding. It is used for
     * the unsupported-method warning and the fallback message.
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.getView().setBackgroundResource(R.drawable.bg_dialog_gray_dark);
        TextView toastMessage = (toast.getView().findViewById(android.R.id.message));
        toastMessage.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        toast.getView().setPadding(50, 30, 50, 30);
        toast.show();
    }
}
