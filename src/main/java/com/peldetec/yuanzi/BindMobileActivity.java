/*
 * Binds a phone number to a WeChat login. The SMS button checks the number with AccountCheckUtils
 * and, on "OK", opens a verification dialog whose success starts a countdown on the button. The
 * next button needs both fields to be non-blank, then posts the WeChat code saved in PrefTool
 * together with the number, the SMS code and the device model. A successful reply saves the user's
 * token and profile and, depending on loginStatus, opens either the mall or the password setup
 * screen, closing this one in both cases.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.WeChatBindMobile;
import com.peldetec.yuanzi.Utils.AccountCheckUtils;
import com.peldetec.yuanzi.Utils.CountDownTimerUtil;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.helper.VerifyCodeHelper;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.SystemUtilsKt;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

public class BindMobileActivity extends BaseActivity {

    @BindView(com.yz.mall.R.id.et_phone)
    ExtendedEditText etPhone;
    @BindView(R.id.et_sms)
    ExtendedEditText etSms;
    @BindView(R.id.bt_get_sms)
    Button btGetSms;
    @BindView(R.id.btn_next)
    Button btnext;

    /**
     * Countdown shown on the SMS button. It stays null until a code has been sent, and onDestroy
     * cancels it only when it is set.
     */
    private CountDownTimerUtil time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The listener returns false, so editor actions keep their default handling.
        etSms.setOnEditorActionListener((v, actionId, event) -> false);

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.bt_get_sms, R.id.btn_next,com.yz.mall.R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.bt_get_sms:
                String checkResult = AccountCheckUtils.checkAccount(etPhone.getText().toString().trim());
                // AccountCheckUtils returns "OK" for an accepted number; any other text is the
                // message shown to the user.
                if (checkResult.equals("OK")) {
                   showTCaptchaDialog();
                } else {
                    toast(checkResult);
                }
                break;
            case R.id.btn_next:
                checkInput();
                break;
        }
    }

    private void checkInput() {
        // Only blankness is checked here; the number format is checked only when a code is
        // requested.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            toast("请输入正确的手机号");
            etPhone.requestFocus();
        } else if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
            toast("请输入短信验证码");
        } else {
            bindMobile();  //校验手机号和验证码
        }
    }


    private void showTCaptchaDialog() {
        new VerifyCodeHelper(this).showVerifyDialog(etPhone.getText().toString(), count -> {
            toast("发送成功");
            // The duration grows with the callback's count: count 0 gives 60000 ms, one minute,
            // and count 2 gives 180000 ms.
            time = new CountDownTimerUtil(btGetSms, "秒", (count + 1) * 60000, 100L);
            time.start();
        });
    }

    private void bindMobile() {
        Map<String, Object> pramMap = new HashMap<>();
        // The WeChat code is read from PrefTool under WECHAT_CODE and sent with the typed number
        // and code.
        pramMap.put("wechatCode", PrefTool.getString("WECHAT_CODE"));
        pramMap.put("userMobile", etPhone.getText().toString());
        pramMap.put("verCode", etSms.getText().toString());
        pramMap.put("deviceName", SystemUtilsKt.getSystemModel());
        JSONObject jsonObject = new JSONObject(pramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<BaseBean<WeChatBindMobile>> call = RetrofitClient.INSTANCE.getApiService().checkAccountInfo(body);
        call.enqueue(new DataCallBack<BaseBean<WeChatBindMobile>>(this) {
            @Override
            protected void succeed(Response<BaseBean<WeChatBindMobile>> response) {
                //手机号校验通过,保存用户信息
                PrefTool.putString("token", response.body().getData().getUser().getAccessToken());
                // Token, head image, user id and nickname come from the reply's user object. The
                // account id is the typed number, which AmendPasswordActivity later reads back.
                PrefTool.putString("headImage", response.body().getData().getUser().getUserHead());
                PrefTool.putString("userid", response.body().getData().getUser().getUserId());
                PrefTool.putString("nickname", response.body().getData().getUser().getUserName());
                PrefTool.putString("accountId", etPhone.getText().toString());
                //按登录状态决定进入商城或设置密码
                if (response.body().getData().getUser().getLoginStatus() == 1) {
                    // Login status 1 starts the mall with a cleared task, so the mall becomes the
                    // only screen. Any other value opens BindWechatPsdActivity with the SMS code
                    // and leaves the back stack as it is.
                    startActivity(new Intent(BindMobileActivity.this, MallActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }else{
                    Intent intent = new Intent(BindMobileActivity.this, BindWechatPsdActivity.class);
                    intent.putExtra(BindWechatPsdActivity.BUNDLE_VERIFY_CODE, etSms.getText().toString());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseBean<WeChatBindMobile>> call, Throwable t) {
                // These overrides only call DataCallBack, which decides when succeed runs.
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<BaseBean<WeChatBindMobile>> call, Response<BaseBean<WeChatBindMobile>> response) {
                super.onResponse(call, response);
            }
        });
   }


    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating the button after the screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

}
