/*
 * Collects a password and an optional invite code, then posts them with stored sign-in values to
 * bind an account. initView reads the verify code from the Intent, and the ok button runs
 * checkInput, which lets completeSetPsd run only when the password is long enough. The invite code
 * can be typed or filled from a QR scan: onActivityResult either cuts it out of the scanned text
 * or sends the text's last 12 characters to getInviteCode, and both paths lock the field. A login
 * status of 1 saves the returned user data and replaces the task with MallActivity; any other
 * status closes the screen.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.GetInviteCode;
import com.peldetec.yuanzi.Bean.WeChatBindMobile;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.SystemUtilsKt;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BindWechatPsdActivity extends BaseActivity {
    /**
     * Intent extra key the launching screen must use for the verify code; initView reads it once.
     */
    public static String BUNDLE_VERIFY_CODE = "verify_code";
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.iv_scan_code)
    ImageView ivScanCode;
    /**
     * Replaced in initView by the Intent extra, which is null when the extra is absent, and sent
     * as verCode.
     */
    String verifyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_wechat_psd;
    }

    @Override
    protected void initView() {
        verifyCode = getIntent().getStringExtra(BUNDLE_VERIFY_CODE);
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler for three views; the back id comes from the com.yz.mall R class, while the
     * others come from this package's R.
     */
    @OnClick({R.id.btn_ok, com.yz.mall.R.id.iv_back, R.id.iv_scan_code})
    public void onViewClicked(View view) {
        if (R.id.btn_ok == view.getId()) {
            checkInput();
        } else if (com.yz.mall.R.id.iv_back == view.getId()) {
            finish();
        } else if (R.id.iv_scan_code == view.getId()) {//扫码获取邀请码
            // Request code 122 must match the check in onActivityResult, or the scanned result is
            // ignored.
            startActivityForResult(new Intent(this, CaptureActivity.class), 122);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the scanner launched with 122; a cancelled scan or
        // null data leaves the field untouched.
        if (122 == requestCode && data != null && resultCode == RESULT_OK) {//二维码返回的监听
            String res = data.getExtras().getString("codedContent");//二维码的文本内容
            String userId = res;
            try {
                // Example: "x?code=AB_12" splits into two parts, so underscores are stripped from
                // "AB_12" to give "AB12". Text with no "code=", or with it twice, takes the else
                // branch.
                String[] split = res.split("code=");
                if (split.length == 2) {
                    String inviteCode = split[1].replaceAll("_", "");//获取邀请码
                    etInviteCode.setText(inviteCode);
                    // Locking the field keeps the filled code from being edited by hand; setText
                    // still works, so a later scan can replace it.
                    etInviteCode.setFocusable(false);
                    etInviteCode.setFocusableInTouchMode(false);
                    etInviteCode.setEnabled(false);
                } else {
                    // Treats the last 12 characters as a user id; text shorter than 12 throws
                    // StringIndexOutOfBoundsException, which the catch turns into the failure
                    // toast.
                    userId = res.substring(res.length() - 12);//获取用户ID
                    getInviteCode(userId);//请求邀请码
                }
            } catch (Exception e) {
                toast("获取邀请码失败");
            }
            Logger.i("userId" + userId);
        }
    }

    /**
     * 获取邀请码
     */
    private void getInviteCode(String userId) {
        // Posts {"userId": id} as a UTF-8 JSON body; the succeed override writes the returned
        // invite code into the field and locks it, as on the direct-scan path.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<BaseBean<GetInviteCode>> call = RetrofitClient.INSTANCE.getApiService().getInviteCodeByUserId(requestData);
        call.enqueue(new DataCallBack<BaseBean<GetInviteCode>>(BindWechatPsdActivity.this) {
            @Override
            protected void succeed(Response<BaseBean<GetInviteCode>> result) {
                etInviteCode.setText(result.body().getData().getData().getInviteCode());
                etInviteCode.setFocusable(false);
                etInviteCode.setFocusableInTouchMode(false);
                etInviteCode.setEnabled(false);
            }
        });

    }

    /**
     * Length is checked after trim, so "  abc12  " counts as 5 and is rejected, while "abcdef"
     * passes to completeSetPsd.
     */
    private void checkInput() {
        if (etPsd.getText().toString().trim().length() < 6) {
            toast("密码长度至少6位");
        } else {
            completeSetPsd();
        }
    }

    private void completeSetPsd() {
        Map<String, Object> map = new HashMap<>();
        // WECHAT_CODE and accountId come from PrefTool; the trimmed password is passed through
        // SecurityUtils.getCString before it is sent.
        map.put("wechatCode", PrefTool.getString("WECHAT_CODE"));
        map.put("userMobile", PrefTool.getString("accountId"));
        map.put("userPassword", SecurityUtils.getCString(etPsd.getText().toString().trim()));
        map.put("phoneType", 5);
        // An empty invite field sends null rather than an empty string.
        map.put("invite_code", "".equals(etInviteCode.getText().toString()) ? null : etInviteCode.getText().toString());
        map.put("verCode", verifyCode);
        map.put("deviceName", SystemUtilsKt.getSystemModel());
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestData = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        Call<BaseBean<WeChatBindMobile>> call = RetrofitClient.INSTANCE.getApiService().getWechatLogin(requestData);
        call.enqueue(new DataCallBack<BaseBean<WeChatBindMobile>>(this) {
            @Override
            protected void succeed(Response<BaseBean<WeChatBindMobile>> result) {
                // Status 1 saves the returned token, avatar, invite code, id, nickname and mobile,
                // overwriting accountId. It then opens MallActivity with CLEAR_TASK and NEW_TASK,
                // so no earlier screen stays in the back stack.
                if (result.body().getData().getUser().getLoginStatus() == 1) {//绑定成功
                    PrefTool.putString("token", result.body().getData().getUser().getAccessToken());//token
                    PrefTool.putString("headImage", result.body().getData().getUser().getUserHead());//头像
                    PrefTool.putString("inviteCode", result.body().getData().getUser().getInviteCode());
                    PrefTool.putString("userid", result.body().getData().getUser().getUserId());
                    PrefTool.putString("nickname", result.body().getData().getUser().getUserName());
                    PrefTool.putString("accountId", result.body().getData().getUser().getUserMobile());
                    startActivity(new Intent(BindWechatPsdActivity.this, MallActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                } else {    //绑定失败
                    toast("绑定失败");
                    finish();
                }
            }
        });
    }
}
