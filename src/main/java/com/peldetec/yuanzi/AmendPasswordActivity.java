/*
 * Lets the user set a new password for the account whose number is stored under "accountId" in
 * PrefTool. startAction puts a verification code and an old password into the intent, and initData
 * reads them back. initView makes each password field's clear button follow whether that field has
 * text. The finish button runs a chain of checks in onViewClicked and only then calls submit.
 * submit posts the number, the code and both passwords, each passed through
 * SecurityUtils.getCString, as a JSON body; on success it removes the saved history entry for that
 * account and closes the screen.
 */
package com.peldetec.yuanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.HistoryUserUtils;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.RegexUtils;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AmendPasswordActivity extends BaseActivity {

    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_new_again)
    EditText etNewAgain;
    @BindView(R.id.cb_show)
    CheckBox cbShow;//显示隐藏密码
    @BindView(com.yz.mall.R.id.iv_set_pwd_hide_show)
    ImageView iv_set_pwd_hide_show;//可视明文密码
    @BindView(com.yz.mall.R.id.iv_set_pwd_again_hide_show)
    ImageView iv_set_pwd_again_hide_show;//可视明文密码第二次
    @BindView(com.yz.mall.R.id.iv_close_password)
    ImageView iv_close_password;//清除按钮
    @BindView(R.id.iv_close_password_again)
    ImageView iv_close_password_again;//清除按钮第二次
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    /**
     * Tracks the cb_show toggle: 1 means both fields are masked and 0 means both show plain text.
     * It starts at 1, so the first tap reveals both fields.
     */
    private int state = 1;
    /**
     * Per-field flags for the two eye icons, kept apart from state. Both start false, so the first
     * tap on either icon reveals only that field.
     */
    boolean canSeePsd = false;
    boolean canSeePsdAgain = false;
    /**
     * Filled from the intent extras in initData, and read by submit as the "code" entry.
     */
    private String verifyCode;
    private String oldPassword;
    /**
     * Key shared by startAction and initData, so the writer and reader of this extra always agree.
     */
    private static final String BUNDLE_OLD_PASSWORD = "oldPassword";

    @Override
    protected void initView() {
        tvTitle.setText("修改密码");
        etNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text. This watcher also runs
                // after the clear button's setText(""), which hides the button again.
                if (s.toString().isEmpty()) {
                    iv_close_password.setVisibility(View.GONE);
                } else {
                    iv_close_password.setVisibility(View.VISIBLE);
                }
            }
        });
        etNewAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    iv_close_password_again.setVisibility(View.GONE);
                } else {
                    iv_close_password_again.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // This key string must match the one startAction writes.
        verifyCode = getIntent().getStringExtra("bundle_verify_code");
        oldPassword = getIntent().getStringExtra(BUNDLE_OLD_PASSWORD);
    }

    private void submit() {
        // The mobile number stored under this key (BindMobileActivity saves it under the same key)
        // is sent as user_mobile.
        String accountId = PrefTool.getString("accountId");
        Map<String, Object> pramMap = new HashMap<>();
        pramMap.put("user_mobile", accountId);
        pramMap.put("code", verifyCode);
        // Both fields go through SecurityUtils.getCString before they enter the map, so the typed
        // text itself is not put in the request.
        pramMap.put("newPassword", SecurityUtils.getCString(etNew.getText().toString()));
        pramMap.put("rePassword", SecurityUtils.getCString(etNewAgain.getText().toString()));
        // The map becomes a JSON object, and its text is sent as a body with a JSON UTF-8 media
        // type.
        JSONObject jsonObject = new JSONObject(pramMap);
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().amend(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty empty) {
                        toast("修改成功");
                        // Reads the account key again and removes the saved history entry for that
                        // number, with this activity as context, before closing the screen.
                        HistoryUserUtils.deleteUser(PrefTool.getString("accountId"),AmendPasswordActivity.this);
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.bt_finish, R.id.cb_show, com.yz.mall.R.id.iv_close_password, R.id.iv_close_password_again, com.yz.mall.R.id.iv_set_pwd_hide_show, com.yz.mall.R.id.iv_set_pwd_again_hide_show, com.yz.mall.R.id.iv_back})
    public void onViewClicked(View view) {
        // Each id in the annotation list arrives here, and the switch picks its handling by view
        // id.
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.bt_finish:
                // Hides the keyboard first, whatever the outcome of the checks below.
                ViewUtils.clickSureBtnHideSoftInput(AmendPasswordActivity.this);
                //确定按钮
                if (TextUtils.isEmpty(etNew.getText())) {
                    toast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewAgain.getText())) {
                    toast("请输入确认密码");
                    return;
                }
                //判断是否有非法字符
                if (RegexUtils.checkRegexIllegalChat(etNew.getText().toString())) {
                    toast(getString(R.string.toast_pwd_special_chat));
                    return;
                }
                //判断输入条件
                if (!RegexUtils.checkRegexPwd(etNew.getText().toString())) {
                    toast(getString(R.string.toast_pwd_condition));
                    return;
                }
                //判断两次输入是否一致
                if (!etNewAgain.getText().toString().equals(etNew.getText().toString())) {
                    toast(getString(R.string.toast_two_pwd_no_match));
                    return;
                }
                submit();

                break;
            case R.id.cb_show:
                // Sets the checkbox from state instead of relying on the click's own toggle, so
                // the box and both fields stay in step. This branch does not change canSeePsd,
                // canSeePsdAgain or the eye icons.
                if (state == 0) {
                    cbShow.setChecked(false);
                    state = 1;
                    etNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    cbShow.setChecked(true);
                    state = 0;
                    etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case com.yz.mall.R.id.iv_close_password://清除
                // Clearing triggers the watcher set in initView, which hides this button.
                etNew.setText("");
                break;
            case R.id.iv_close_password_again://清除第二次
                etNewAgain.setText("");
                break;
            case com.yz.mall.R.id.iv_set_pwd_hide_show://可视密码
                if (canSeePsd) {
                    canSeePsd = false;
                    etNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Puts the cursor after the last non-blank character, because the length is
                    // taken from the trimmed text. With trailing spaces the cursor lands before
                    // them.
                    etNew.setSelection(etNew.getText().toString().trim().length());//光标置于最后
                    iv_set_pwd_hide_show.setImageResource(R.drawable.ic_close_eye);//关闭眼睛图标
                } else {
                    canSeePsd = true;
                    etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNew.setSelection(etNew.getText().toString().trim().length());//光标置于最后
                    iv_set_pwd_hide_show.setImageResource(R.drawable.ic_open_eye);//打开眼睛图标
                }
                break;
            case com.yz.mall.R.id.iv_set_pwd_again_hide_show://可视密码第二次
                // The same toggle as above, for the confirmation field, with its own flag and
                // icon.
                if (canSeePsdAgain) {
                    canSeePsdAgain = false;
                    etNewAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewAgain.setSelection(etNewAgain.getText().toString().trim().length());//光标置于最后
                    iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_close_eye);//关闭眼睛图标
                } else {
                    canSeePsdAgain = true;
                    etNewAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewAgain.setSelection(etNewAgain.getText().toString().trim().length());//光标置于最后
                    iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_open_eye);//打开眼睛图标
                }
            break;
        }
    }

    /**
     * @param activity   当前activity
     * @param verifyCode 验证码
     */
    public static void startAction(Activity activity, String verifyCode, String oldPassword) {
        // Opens this screen with the verification code and old password stored under the keys that
        // initData reads.
        Intent intent = new Intent(activity, AmendPasswordActivity.class);
        intent.putExtra("bundle_verify_code", verifyCode);
        intent.putExtra(BUNDLE_OLD_PASSWORD, oldPassword);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amend_password;
    }

}
