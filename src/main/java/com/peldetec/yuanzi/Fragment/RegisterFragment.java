/*
 * Drives a phone-number sign-up screen: it checks the number, gets an SMS code after a captcha,
 * validates the passwords and agreement box, then posts the registration. Taps reach
 * onViewClicked. The SMS button runs verifyRegister and then showTCaptchaDialog, which starts the
 * countdown. The register button runs registerUser, which calls register only when every check
 * passes. The fragment shares its field values across these steps and registers with EventBus on
 * start and resume, unregistering in onDestroyView. It also fills the invite code from a scanned
 * QR result.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.GetInviteCode;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.AccountCheckUtils;
import com.peldetec.yuanzi.Utils.CountDownTimerUtil;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.IPUtils;
import com.peldetec.yuanzi.module.common.account_security.EventLogin;
import com.peldetec.yuanzi.module.common.account_security.LoginInfoBean;
import com.peldetec.yuanzi.module.common.account_security.LoginVerify;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.bean.EventMessage;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.dialog.CommonTitleContentDialog;
import com.peldetec.yuanzi.module.common.helper.VerifyCodeHelper;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity;
import com.peldetec.yuanzi.module.common.ui.WebActivity;
import com.peldetec.yuanzi.module.common.utils.RegexUtils;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

public class RegisterFragment extends BaseFragment {

    /**
     * Once a captcha succeeds, the countdown timer created in showTCaptchaDialog drives this
     * button's display.
     */
    @BindView(R.id.bt_get_sms)
    Button btGetSms;
    /**
     * Filled from a scanned code or a user-id lookup, then made unfocusable and disabled so the
     * value cannot be edited afterwards.
     */
    @BindView(R.id.et_invite)
    EditText etInvite;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(com.yz.mall.R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.iv_scan_code)
    ImageView ivScanCode;
    @BindView(R.id.cb_read)
    CheckBox cbRead;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(com.yz.mall.R.id.iv_close_password)
    ImageView ivClosePW;
    @BindView(com.yz.mall.R.id.iv_close_password2)
    ImageView ivClosePW2;
    @BindView(com.yz.mall.R.id.iv_close_user)
    ImageView ivCloseUser;
    @BindView(com.yz.mall.R.id.iv_set_pwd_hide_show)
    ImageView iv_set_pwd_hide_show;
    @BindView(com.yz.mall.R.id.iv_set_pwd_again_hide_show)
    ImageView iv_set_pwd_again_hide_show;


    /**
     * 读秒计时器
     */
    private CountDownTimerUtil time;
    String ip;


    /**
     * Builds the agreement text with three tappable ranges, then adds watchers that show each
     * clear icon only while its field has text.
     */
    @Override
    protected void initView() {
        // The three spans are placed by offsets counted back from the end of the string. For a
        // 30-character string they cover [12,17), [18,23) and [24,30), with one character between
        // each pair. Changing the string resource means checking these offsets again.
        SpannableString string = new SpannableString(getString(R.string.read_agree));
        int length = string.length();
        // Opens the user protocol page. Each span's updateDrawState calls setSpanColor, so all
        // three links look the same.
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(requireActivity(), getString(R.string.net_user_protocol));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                setSpanColor(ds);
            }
        }, length - 18, length - 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(requireActivity(), getString(R.string.net_user_notice));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                setSpanColor(ds);
            }
        }, length - 12, length - 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(requireActivity(), getString(R.string.net_private_policy));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                setSpanColor(ds);
            }
        }, length - 6, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());
        tvRead.setText(string);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty also treats null as empty, so the icon stays hidden until at
                // least one character is entered.
                if (!TextUtils.isEmpty(s)) {
                    ivCloseUser.setVisibility(View.VISIBLE);
                } else {
                    ivCloseUser.setVisibility(View.GONE);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    ivClosePW.setVisibility(View.VISIBLE);
                } else {
                    ivClosePW.setVisibility(View.GONE);
                }
            }
        });
        etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    ivClosePW2.setVisibility(View.VISIBLE);
                } else {
                    ivClosePW2.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The isRegistered guard matters because EventBus throws if the same subscriber registers
     * twice, and onResume also registers.
     */
    @Override
    protected void initData() {
        ip = IPUtils.getIPAddress(getActivity().getApplicationContext());
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    /**
     * Handles every bound click in one switch on the view id.
     */
    @OnClick({R.id.bt_get_sms, R.id.bt_register, com.yz.mall.R.id.iv_close_user, com.yz.mall.R.id.iv_close_password,
            com.yz.mall.R.id.iv_close_password2, R.id.iv_scan_code, com.yz.mall.R.id.iv_set_pwd_hide_show,
            com.yz.mall.R.id.iv_set_pwd_again_hide_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_close_user:
                etPhone.setText("");
                break;
            case com.yz.mall.R.id.iv_close_password:
                etPassword.setText("");
                break;
            case com.yz.mall.R.id.iv_close_password2:
                etPasswordAgain.setText("");
                break;
            case R.id.bt_get_sms:
                // The trimmed number must pass AccountCheckUtils.checkAccount, which returns the
                // literal "OK" on success. Any other return value is shown as the error message.
                String phone = etPhone.getText().toString().trim();
                String msg = AccountCheckUtils.checkAccount(phone);
                if (msg.equals("OK")) {
                    verifyRegister();
                } else {
                    toast(msg);
                }
                break;
            case R.id.bt_register:
                registerUser();
                break;
            case R.id.iv_scan_code:
                // Request code 121 is the value onActivityResult checks to recognise the scanner
                // result.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 121);
                break;
            case com.yz.mall.R.id.iv_set_pwd_hide_show://密码是否可见
                // The flag records the current state, so each tap flips it and swaps the
                // transformation and the eye icon together.
                if (canSeePsd) {//如果可见
                    canSeePsd = false;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method resets the cursor, so it is moved back to
                    // the end. The trimmed length is never longer than the text, so the position
                    // is always in range.
                    etPassword.setSelection(etPassword.getText().toString().trim().length());
                    iv_set_pwd_hide_show.setImageResource(R.drawable.ic_close_eye);
                } else {//如果不可见
                    canSeePsd = true;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().trim().length());
                    iv_set_pwd_hide_show.setImageResource(R.drawable.ic_open_eye);
                }
                break;
            // Same toggle as above, for the confirmation field with its own flag.
            case com.yz.mall.R.id.iv_set_pwd_again_hide_show://密码是否可见
                if (canSeePsdAgain) {//如果可见
                    canSeePsdAgain = false;
                    etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPasswordAgain.setSelection(etPasswordAgain.getText().toString().trim().length());
                    iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_close_eye);
                } else {//如果不可见
                    canSeePsdAgain = true;
                    etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswordAgain.setSelection(etPasswordAgain.getText().toString().trim().length());
                    iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_open_eye);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends only the phone number as a JSON body. On success the captcha dialog is shown, and the
     * SMS countdown starts only after the captcha passes.
     */
    private void verifyRegister() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_mobile", etPhone.getText().toString());
        JSONObject json = new JSONObject(dataMap);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        RetrofitClient.INSTANCE.getApiService().verifyRegister(requestBody)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<Empty>(
                this) {
            @Override
            public void onSuccess(Empty o) {
                showTCaptchaDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                // For code 960 the server's message is shown unchanged in a dialog with an empty
                // title.
                if (code == 960) {
                    new CommonTitleContentDialog.Builder(requireActivity())
                            .setDialogTitle("")
                            .setDialogContent(msg)
                            .create()
                            .show();
                } else {
                    // For any other failure code, if the two password fields match, the fragment
                    // shows a toast and posts an EventLogin of type "goToLogin" carrying the phone
                    // number. If they differ, it shows the mismatch toast.
                    if (etPassword.getText().toString().equals(
                            etPasswordAgain.getText().toString()
                    )) {
                        gravityToast("您已注册,请直接登录");
                        EventLogin login = new EventLogin();
                        login.setType("goToLogin");
                        login.setPhone(etPhone.getText().toString());
                        EventBus.getDefault().post(login);
                    } else {
                        toast("两次输入的密码不一致");
                    }
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast each time. They cover
     * an empty phone, SMS code and both passwords, then illegal characters, password rules, a
     * mismatch and the unchecked agreement box. Only the empty-phone case moves focus. Every check
     * uses trimmed text.
     */
    private void registerUser() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            toast("请输入正确的手机号");
            etPhone.requestFocus();
        } else if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
            toast("请输入验证码");
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            toast(getString(R.string.please_input_pwd));
        } else if (TextUtils.isEmpty(etPasswordAgain.getText().toString().trim())) {
            toast(getString(R.string.please_input_pwd_again));
        } else if (RegexUtils.checkRegexIllegalChat(
                etPassword.getText().toString().trim())) {
            toast(getString(R.string.toast_pwd_special_chat));
        } else if (!RegexUtils.checkRegexPwd(etPassword.getText().toString().trim())) {
            toast(getString(R.string.toast_pwd_condition));
        } else if (!etPassword.getText().toString().trim().equals(etPasswordAgain.getText().toString().trim())) {
            toast(getString(R.string.toast_two_pwd_no_match));
        } else if (!cbRead.isChecked()) {
            toast("请先阅读用户使用协议");
        } else {
            register();
        }
    }

    /**
     * Both flags start false, so the first tap on an eye icon makes that field visible.
     */
    boolean canSeePsd = false;
    boolean canSeePsdAgain = false;

    /**
     * The callback runs once the captcha passes. The countdown lasts (countDownTime + 1) minutes
     * and ticks every 100 ms: a value of 0 gives 60000 ms and a value of 1 gives 120000 ms. The
     * timer is kept in the field so onDestroyView can cancel it.
     */
    private void showTCaptchaDialog() {
        VerifyCodeHelper mVerifyCodeHelper = new VerifyCodeHelper(requireActivity());
        mVerifyCodeHelper.showVerifyDialog(etPhone.getText().toString(), false, countDownTime -> {
            toast("发送成功");
            time = new CountDownTimerUtil(btGetSms, "秒", (countDownTime + 1) * 60 * 1000,
                    100L);
            time.start();

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan started with request code 121 is handled, and a null Intent is ignored.
        if (requestCode == 121) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");
                try {
                    // If the content splits on "code=" into exactly two parts, the text after it
                    // is used with underscores removed. For example, "x?code=AB_12" fills "AB12".
                    // Content with no "code=", or with more than one, takes the other branch.
                    String[] tempSplit = result.split("code=");
                    if (tempSplit.length == 2) {
                        String tempCode = tempSplit[1];
                        tempCode = tempCode.replaceAll("_", "");
                        etInvite.setText(tempCode);
                        etInvite.setFocusable(false);
                        etInvite.setFocusableInTouchMode(false);
                        etInvite.setEnabled(false);
                    } else {
                        //此处根据用户ID来获取邀请码
                        getInviteCode(result.substring(result.length() - 12));
                    }
                } catch (Exception e) {
                    toast("获取邀请码失败");
                }
            }
        }
    }

    /**
     * Looks up an invite code for a user id with a Retrofit enqueue through DataCallBack rather
     * than the Rx chain used elsewhere.
     */
    private void getInviteCode(String userId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", userId);
        JSONObject json = new JSONObject(dataMap);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getInviteCodeByUserId(requestBody)
                .enqueue(new DataCallBack<BaseBean<GetInviteCode>>(getContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<GetInviteCode>> response) {
                        // The field is locked even when the body is null, in which case it keeps
                        // whatever text it had.
                        if (response.body() != null) {
                            etInvite.setText(response.body().getData().getData().getInviteCode());
                        }
                        etInvite.setFocusable(false);
                        etInvite.setFocusableInTouchMode(false);
                        etInvite.setEnabled(false);
                    }
                });
    }

    /**
     * Builds the registration JSON. The password is sent as the value SecurityUtils.getCString
     * returns for it, and an empty invite code is sent as null rather than an empty string.
     * phoneType and isAgree are fixed at 1.
     */
    private void register() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_mobile", etPhone.getText().toString());
        dataMap.put("user_password",
                SecurityUtils.getCString(etPassword.getText().toString()));
        dataMap.put("invite_code",
                "".equals(etInvite.getText().toString()) ? null :
                        etInvite.getText().toString());
        dataMap.put("code", etSms.getText().toString());
        dataMap.put("phoneType", 1);
        dataMap.put("isAgree", 1);
        JSONObject json = new JSONObject(dataMap);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        RetrofitClient.INSTANCE.getApiService()
                .register(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<UserInfo>(getActivity()) {
                    @Override
                    public void onSuccess(UserInfo data) {
                        LoginVerify.Companion.logInSuccess(data,
                                etPhone.getText().toString(), etPassword.getText().toString(), true,
                                getActivity());
                    }

                    // Overriding onNext replaces BaseObserver's handling of the whole response, so
                    // this method chooses between error display, the verification screen and
                    // onSuccess.
                    @Override
                    public void onNext(BaseResponse<UserInfo> response) {
                        if (response.getCode() == 400) {
                            if ("token错误".equals(response.getMsg())) {
                                Toast.makeText(getActivity(), "token错误", Toast.LENGTH_SHORT).show();
                            } else {
                                // When the response carries a user with a non-empty isDelete
                                // value, an "appeal" EventMessage with the server message is
                                // posted instead of a toast.
                                if (response.getData().getUser() == null || TextUtils.isEmpty(response.getData().getUser().getIsDelete())) {
                                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    EventMessage<String> message = new EventMessage<>("appeal", response.getMsg());
                                    EventBus.getDefault().post(message);
                                }
                            }
                        } else if (response.getCode() == 960) {
                            new CommonTitleContentDialog.Builder(requireActivity())
                                    .setDialogTitle("")
                                    .setDialogContent(response.getMsg())
                                    .create()
                                    .show();
                        } else {
                            // A codeType of "0" sends the user to the verification-code screen.
                            // Any other or null codeType counts as success and logs in directly.
                            if (response.getData().getCodeType() != null && response.getData().getCodeType().equals("0")) {//跳转到验证码校验
                                jumpActivityVerifyCode();
                            } else {
                                // Calls onSuccess directly, which hands the UserInfo, phone and
                                // password to LoginVerify.logInSuccess with the flag set to true.
                                onSuccess(response.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Opens the verification screen with "1" as the source flag, plus the phone and a
     * LoginInfoBean holding the phone and password with isCheck set.
     */
    private void jumpActivityVerifyCode() {
        Intent intent = new Intent(getActivity(),
                CommonVerificationCodeNewActivity.class);
        intent.putExtra("bundle_verify_from", "1");
        intent.putExtra("bundle_account", etPhone.getText().toString());
        LoginInfoBean mLoginBean = new LoginInfoBean();
        mLoginBean.account = etPhone.getText().toString();
        mLoginBean.password = etPassword.getText().toString();
        mLoginBean.isCheck = true;
        intent.putExtra(LoginInfoBean.BUNDLE_LOGIN, mLoginBean);
        startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_register;
    }

    /**
     * Cancelling the timer keeps it from updating btGetSms after the view is gone. Unregistering
     * here pairs with the registration in initData and onResume.
     */
    @Override
    public void onDestroyView() {
        if(time!=null) {
            time.cancel();
            time = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Only the "DISMISS" string event is acted on, by closing the dialog through the base class
     * dismissDialog, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        switch (event) {
            case "DISMISS":
                dismissDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Registers again if the subscriber was removed in onDestroyView and the fragment resumes. The
     * guard prevents a duplicate registration.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Shared by all three agreement spans so they use one link colour without an underline.
     */
    public void setSpanColor(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(requireContext(), R.color.color_009fe9));
        ds.setUnderlineText(false);
    }
}
