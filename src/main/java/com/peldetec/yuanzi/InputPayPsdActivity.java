/*
 * Collects a six-digit payment PIN twice on a PinLockView keypad. Once both entries match, it
 * sends the PIN to one of three server calls, chosen by the "passwordFrom" extra: forgot password,
 * modify password or first-time set. inputStatus drives the flow: 1 while the first entry is
 * awaited and 2 while the confirmation is awaited, with the first entry held in firstPin between
 * them. Six dot views mirror how many digits have been typed. clear() hides all the dots and
 * resets the keypad before each new entry.
 */
package com.peldetec.yuanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.VerifyUtils;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * 输入密码
 */
public class InputPayPsdActivity extends BaseActivity {
    /**
     * Intent extra key for the verification code; startAction writes it and onCreate reads it
     * back.
     */
    public static String BUNDLE_VERCODE = "verCode";
    /**
     * 是否是确认输入，第一输入为1，确认输入为2
     */
    private int inputStatus;
    /**
     * The PIN accepted on first entry; the confirmation is compared against it, and it is the
     * value sent to the server.
     */
    private String firstPin;
    private String oldPin;
    /**
     * onCreate overwrites this with the "oldPassword" extra, which is null when that extra was not
     * supplied; only the modify path reads it.
     */
    private String oldPayPwd = "";

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    //修改密码标题
    @BindView(R.id.lb)
    TextView lb;
    @BindView(com.yz.mall.R.id.tv_hint)
    TextView tvHint;


    /**
     * One dot per digit, looked up in initData rather than bound by annotation; shown as digits
     * are typed and hidden on delete or clear.
     */
    View et1;
    View et2;
    View et3;
    View et4;
    View et5;
    View et6;
    PinLockView pinLockView;

    private String passwordType;
    private String verCode;
    private String idCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_pay_psd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four extras come from startAction; any that were not put read as null.
        passwordType = getIntent().getStringExtra("passwordFrom");
        verCode = getIntent().getStringExtra(BUNDLE_VERCODE);
        idCard = getIntent().getStringExtra("cardId");
        oldPayPwd = getIntent().getStringExtra("oldPassword");
        tvTitle.setText("设置支付密码");
        inputStatus = 1;
    }

    @Override
    protected void initView() {
    }

    @OnClick(com.yz.mall.R.id.iv_back)
    public void onViewClick(View view) {
        if (view.getId() == com.yz.mall.R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void initData() {
        et1 = findViewById(R.id.dot1);
        et2 = findViewById(R.id.dot2);
        et3 = findViewById(R.id.dot3);
        et4 = findViewById(R.id.dot4);
        et5 = findViewById(R.id.dot5);
        et6 = findViewById(R.id.dot6);
        pinLockView = findViewById(R.id.pin_lock_view);
        //初始化键盘
        pinLockView.setPinLength(6);
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // First-entry stage: checkSimple returns "OK" to accept the PIN; any other value
                // is a message that goToSet shows as the hint while restarting entry.
                if (inputStatus == 1) {
                    String checkSimple = VerifyUtils.checkSimple(pin);
                    if ("OK".equals(checkSimple)) {
                        goToConfirm();
                        firstPin = pin;
                        clear();
                        inputStatus = 2;
                    } else {
                        goToSet(checkSimple);
                    }
                } else {//确认支付密码
                    // Confirmation stage: a match picks the server call from passwordType; a
                    // mismatch goes back to first entry with a red hint, e.g. 135790 then 135791
                    // sets inputStatus back to 1.
                    if (pin.equals(firstPin)) {
                        if (VerifyCardActivity.FROM__FORGET_PAY_PASSWORD.equals(passwordType)) {//忘记密码
                            forgetPassword();
                        } else if (VerifyCardActivity.FROM_MODIFY_PAY_PASSWORD.equals(passwordType)) {//修改密码
                            setNetModifyPayPwd(firstPin);
                        } else {//设置密码
                            setPsd();

                        }
                    } else {
                        goToSet("两次密码输入不一致，请重新输入");
                        tvHint.setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }

            @Override
            public void onEmpty() {
                Log.i("cs", "empty");
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                // pinLength is the count typed so far, so each new digit reveals the dot at that
                // position, e.g. the third digit shows et3; other lengths match no case.
                switch (pinLength) {
                    case 1:
                        et1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        et2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        et3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        et4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        et5.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        et6.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onDel(String pin) {

                Log.i("Cs", "删除" + pin);
                // pin is what remains after the deletion, and every dot past its length is hidden,
                // e.g. a length of 2 hides et3 through et6 and leaves et1 and et2 as they were.
                switch (pin.length()) {
                    case 0:
                        et6.setVisibility(View.GONE);
                        et5.setVisibility(View.GONE);
                        et4.setVisibility(View.GONE);
                        et3.setVisibility(View.GONE);
                        et2.setVisibility(View.GONE);
                        et1.setVisibility(View.GONE);
                        break;
                    case 1:
                        et6.setVisibility(View.GONE);
                        et5.setVisibility(View.GONE);
                        et4.setVisibility(View.GONE);
                        et3.setVisibility(View.GONE);
                        et2.setVisibility(View.GONE);
                        break;
                    case 2:
                        et6.setVisibility(View.GONE);
                        et5.setVisibility(View.GONE);
                        et4.setVisibility(View.GONE);
                        et3.setVisibility(View.GONE);
                        break;
                    case 3:
                        et6.setVisibility(View.GONE);
                        et5.setVisibility(View.GONE);
                        et4.setVisibility(View.GONE);
                        break;
                    case 4:
                        et6.setVisibility(View.GONE);
                        et5.setVisibility(View.GONE);
                        break;
                    case 5:
                        et6.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }


    /**
     * Returns to the first-entry stage: clears the dots and keypad, restores the label and shows
     * toSet as the hint; an empty toSet leaves the hint's text and visibility unchanged.
     */
    private void goToSet(String toSet) {
        clear();
        if (!"".equals(toSet)) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(toSet);
        }
        lb.setText("请设置密码");
        inputStatus = 1;
    }

    /**
     * Moves to the confirmation stage with a blank hint; the caller stores firstPin after this
     * clear.
     */
    private void goToConfirm() {
        clear();
        tvHint.setText("");
        lb.setText("请再次输入确认密码");
        inputStatus = 2;
    }

    /**
     * 设置支付密码
     */
    private void setPsd() {
        // Sends the PIN, passed through SecurityUtils.getCString, with the verification code as
        // JSON and the stored token via a Retrofit Call; only DataCallBack's succeed path closes
        // the screen.
        Map<String, String> map = new HashMap<>();
        map.put("traderPassword", SecurityUtils.getCString(firstPin));
        map.put("verCode", verCode);
        JSONObject json = new JSONObject(map);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, json.toString());
        RetrofitClient.INSTANCE.getApiService().setTradePsd(PrefTool.getString("token"), requestBody)
                .enqueue(new DataCallBack<BaseBean>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        toast("设置成功");

                        finish();
                    }
                });
    }

    /**
     * 忘记支付密码（设置新密码）
     */
    private void forgetPassword() {
        // Same body as setPsd plus idCard, but sent as an Rx observable that RxHelper switches
        // between threads; the outcome is decided in onNext below.
        Map<String, String> map = new HashMap<>();
        map.put("traderPassword", SecurityUtils.getCString(firstPin));
        map.put("verCode", verCode);
        map.put("idCard", idCard);
        JSONObject json = new JSONObject(map);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, json.toString());
        RetrofitClient.INSTANCE.getApiService().forgetPassword(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onNext(BaseResponse<Empty> response) {
                        super.onNext(response);
                        // Only code 100 counts as success. Any other code shows the server message
                        // and clears the keypad, but inputStatus stays 2, so the next six digits
                        // are checked against the same firstPin.
                        if (response.getCode() == 100) {
                            toast("设置成功");
                            finish();
                        } else {
                            toast(response.getMsg());
                            clear();
                        }
                    }

                    // Left empty; the result is handled in onNext above.
                    @Override
                    public void onSuccess(Empty data) {

                    }
                });
    }


    /**
     * Resets only the visible entry state; inputStatus and firstPin are left for the caller to
     * set.
     */
    private void clear() {
        et6.setVisibility(View.GONE);
        et5.setVisibility(View.GONE);
        et4.setVisibility(View.GONE);
        et3.setVisibility(View.GONE);
        et2.setVisibility(View.GONE);
        et1.setVisibility(View.GONE);
        pinLockView.resetPinLockView();
    }


    /**
     * 修改支付密码接口
     */
    public void setNetModifyPayPwd(String newPayPwd) {

        // Sends both the new and old PINs through getCString, together with verCode and idCard;
        // unlike the other two calls, it passes no token, and the screen closes only on success.
        Map<String, String> map = new HashMap<>();
        map.put("traderPassword", SecurityUtils.getCString(newPayPwd));
        map.put("oldTraderPassword", SecurityUtils.getCString(oldPayPwd));
        map.put("verCode", verCode);
        map.put("idCard", idCard);
        JSONObject json = new JSONObject(map);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, json.toString());
        RetrofitClient.INSTANCE.getApiService().modifyPayPwd(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        toast("设置成功");
                        finish();
                    }
                });

    }



    /**
     * Opens this screen with the extras that onCreate reads. passwordFrom must equal one of the
     * VerifyCardActivity constants to select forgot or modify; any other value selects first-time
     * set.
     */
    public static void startAction(Activity activity, String verCode, String cardId, String oldPassword,
                                   String passwordFrom) {
        Intent intent = new Intent(activity, InputPayPsdActivity.class);
        intent.putExtra("passwordFrom", passwordFrom);
        intent.putExtra(BUNDLE_VERCODE, verCode);
        intent.putExtra("cardId", cardId);
        intent.putExtra("oldPassword", oldPassword);
        activity.startActivity(intent);
    }
}
