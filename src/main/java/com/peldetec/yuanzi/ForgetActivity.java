/*
 * Lets a user reset their password using a phone number, an SMS verification code and a new
 * password typed twice. Tapping the code button first checks the number with AccountCheckUtils,
 * then hands the number and a fresh CountDownTimerUtils for the button to SendSMSUtils. Tapping
 * finish runs amendPassword, which checks the fields in a fixed order and only then calls amend to
 * post the reset as JSON. The `time` field is shared between the code request and onDestroy, which
 * cancels it. The two eye icons flip their own flags, and text watchers show each clear icon only
 * while its field holds text.
 */
package com.peldetec.yuanzi;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Utils.AccountCheckUtils;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.EmailBindBean;
import com.peldetec.yuanzi.module.common.net.ApiService;
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.RegexUtils;
import com.peldetec.yuanzi.module.common.utils.SendSMSUtils;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @Description 用短信验证码找回密码
 */
public class ForgetActivity extends BaseActivity {


    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.yz.mall.R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;

    @BindView(R.id.bt_get_sms)
    Button btGetSms;
    @BindView(com.yz.mall.R.id.iv_set_pwd_hide_show)
    ImageView iv_set_pwd_hide_show;
    @BindView(com.yz.mall.R.id.iv_set_pwd_again_hide_show)
    ImageView iv_set_pwd_again_hide_show;
    @BindView(com.yz.mall.R.id.iv_close_password)
    ImageView iv_close_password;
    @BindView(com.yz.mall.R.id.iv_close_password2)
    ImageView iv_close_password2;
    /**
     * Visibility flag for etPassword: false means the next eye tap reveals the text, true means it
     * masks it again; it changes only in onViewClicked.
     */
    boolean canSeePsd = false;
    /**
     * The same flag for etPasswordAgain, kept apart so the two fields toggle independently.
     */
    boolean canSeePsdAgain = false;
    /**
     * Countdown for btGetSms, replaced on every code request and kept here so onDestroy can cancel
     * whichever one is current.
     */
    private CountDownTimerUtils time;


    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.forgot_password));
        // afterTextChanged runs after every edit, including setText("") from the clear icon, so
        // clearing the field also hides its clear icon.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    iv_close_password.setVisibility(View.GONE);
                } else {
                    iv_close_password.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same show-when-non-empty rule for the second password field and iv_close_password2.
        etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    iv_close_password2.setVisibility(View.GONE);
                } else {
                    iv_close_password2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }


    @OnClick({R.id.bt_finish, com.yz.mall.R.id.iv_back, com.yz.mall.R.id.iv_close_password, com.yz.mall.R.id.iv_close_password2, R.id.bt_get_sms, com.yz.mall.R.id.iv_set_pwd_hide_show,
            com.yz.mall.R.id.iv_set_pwd_again_hide_show})
    public void onViewClicked(View view) {
        // One handler serves all seven views registered in @OnClick; the view id picks the branch,
        // and unknown ids fall to default and do nothing.
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case com.yz.mall.R.id.iv_set_pwd_hide_show://设置
                if (canSeePsd) {
                    canSeePsd = false;
                    // Swapping the transformation method resets the cursor, so the next line puts
                    // it back at the end of the trimmed text, for example position 3 for "abc".
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().trim().length());
                    iv_set_pwd_hide_show.setImageResource(R.drawable.ic_close_eye);

                } else {
                    canSeePsd = true;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().trim().length());
                    iv_set_pwd_hide_show.setImageResource(R.drawable.ic_open_eye);
                }
                break;
            case com.yz.mall.R.id.iv_set_pwd_again_hide_show://确定
                // Mirrors the branch above for the confirmation field, using canSeePsdAgain and
                // its own eye icon.
                if (canSeePsdAgain) {
                    canSeePsdAgain = false;
                    etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPasswordAgain.setSelection(etPasswordAgain.getText().toString().trim().length());
                    iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_close_eye);
                } else {
                    canSeePsdAgain = true;
                    etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswordAgain.setSelection(etPasswordAgain.getText().toString().trim().length());
                    iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_open_eye);
                }
                break;
            case R.id.bt_get_sms:
                // checkAccount returns the literal "OK" for an accepted number; any other string
                // is treated as the error message and shown as a toast, so no code is sent.
                String result = AccountCheckUtils.checkAccount(etPhone.getText().toString().trim());
                if (result.equals("OK")) {
                    showTCaptchaDialog();
                } else {
                    toast(result);
                }
                break;
            case com.yz.mall.R.id.iv_close_password:
                // Only empties the field; the watcher above then hides this clear icon.
                etPassword.setText("");
                break;
            case com.yz.mall.R.id.iv_close_password2:
                etPasswordAgain.setText("");
                break;
            case R.id.bt_finish:
                // All validation and the network call happen in amendPassword; the click only
                // starts it.
                amendPassword();
                break;
            default:
                break;
        }
    }

    /**
     * @Description 计时器
     */
    private void showTCaptchaDialog() {
        // The phone number is read again here so the code goes to the text as it is at the time of
        // the tap.
        String phone = etPhone.getText().toString().trim();
        // A new timer bound to btGetSms is created on each request and overwrites the field, so
        // onDestroy only sees the latest one.
        time = new CountDownTimerUtils(btGetSms, "秒", 60000, 100);
        SendSMSUtils.INSTANCE.sendMSS(this, false, phone, false, time);
    }

    /**
     * @Description 当前手机号码绑定的邮箱
     */
    private void checkUserBindEmailState() {
        // Posts the trimmed number as "userMobile" to queryUserBindEmail; RxHelper moves the
        // result to the main thread before onSuccess passes it on to doNext with the same account
        // string.
        String account = etPhone.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("userMobile", account);
        RequestBody requestBody = NetWorkUtilsKt.mapToRequestBody(map);
        BaseRetrofitClient.getInstance().createService(ApiService.class)
                .queryUserBindEmail(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<EmailBindBean>(this) {
                    @Override
                    public void onSuccess(EmailBindBean emailBindBean) {
                        doNext(account, emailBindBean);
                    }
                });
    }

    /**
     * @Description 发送验证码
     */
    private void doNext(String account, EmailBindBean emailBindBean) {
        // A null or empty email means the code goes to the phone number; otherwise the
        // four-argument overload is used with the bound email and true, so the code goes to the
        // email address instead.
        if ((emailBindBean.getUserEmail() == null) || (emailBindBean.getUserEmail().isEmpty())) {
            //没有绑定邮箱的话直接用手机号码发送验证码
            SendSMSUtils.INSTANCE.sendSMSNote(this, false, account, time);
        } else {
            //有绑定邮箱的话，改为邮箱短信接口
            SendSMSUtils.INSTANCE.sendSMSNote(this, false, emailBindBean.getUserEmail(), true, time);
        }
    }

    /**
     * @Description 修改密码判断
     */
    private void amendPassword() {
        // Hides the keyboard first, then checks in order: phone, code, password, confirmation,
        // illegal characters, password rule, match. The first failing check shows its toast and
        // stops, so only one message appears per tap.
        ViewUtils.clickSureBtnHideSoftInput(this);
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            toast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
            toast("请输入验证码");
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            toast(getString(R.string.please_input_pwd));
        } else if (TextUtils.isEmpty(etPasswordAgain.getText().toString())) {
            toast(getString(R.string.please_input_pwd_again));
        } else if (RegexUtils.checkRegexIllegalChat(etPassword.getText().toString())) {
            toast(getString(R.string.toast_pwd_special_chat));
        } else if (!RegexUtils.checkRegexPwd(etPassword.getText().toString())) {
            toast(getString(R.string.toast_pwd_condition));
        } else if (!etPassword.getText().toString().trim().equals(etPasswordAgain.getText().toString().trim())) {
            toast(getString(R.string.toast_two_pwd_no_match));
        } else {
            amend(); //调取修改密码接口

        }

    }

    /**
     * @Description 调取修改密码接口
     */
    private void amend() {
        // Phone and code are sent trimmed; both passwords are trimmed and then passed through
        // SecurityUtils.getCString, so the server never gets the typed text directly.
        Map<String, Object> params = new HashMap<>();
        params.put("user_mobile", etPhone.getText().toString().trim());
        params.put("code", etSms.getText().toString().trim());
        params.put("newPassword", SecurityUtils.getCString(etPassword.getText().toString().trim()));
        params.put("rePassword", SecurityUtils.getCString(etPasswordAgain.getText().toString().trim()));
        
        JSONObject jsonObject = new JSONObject(params);
        // The body is raw JSON with an explicit UTF-8 media type, unlike checkUserBindEmailState,
        // which builds its body through mapToRequestBody.
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().amend(jsonBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty empty) {
                        toast("修改成功");
                        finish();
                    }
                });
    

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops the countdown from updating btGetSms after the
        // screen is gone; nulling it makes a repeat call skip this block.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroy();
    }
}
