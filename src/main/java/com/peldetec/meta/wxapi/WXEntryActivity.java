/*
 * Receives callbacks from the WeChat SDK for a mini program launch and for an authorization login.
 * onCreate and onNewIntent pass each incoming intent to the SDK, which calls onResp. A mini
 * program result that has extra data reopens PayCenterActivity with that data. A successful login
 * stores the returned code, then either posts an event for a signed-in user or asks the server
 * whether the account is bound. The server reply leads to a ban dialog, an error toast, a
 * verification-code screen or a direct login. Cancel, denial or any other failure sends the user
 * back to LoginActivity.
 */
package com.peldetec.meta.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.liuchunshuang.lcsdialog.LcsDialog;
import com.orhanobut.logger.Logger;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yz.mall.R;
import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.module.common.account_security.VerifyFactory;
import com.peldetec.yuanzi.module.common.account_security.WechatLoginFirstVerify;
import com.peldetec.yuanzi.module.common.bean.CheckWechatBind;
import com.peldetec.yuanzi.module.common.net.ApiService;
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent when a later result is delivered to this same
     * instance.
     */
    private IWXAPI api;
    /**
     * Authorization code from the last successful login response. It stays empty until one
     * arrives, and onSuccess reads it again to forward it to verification.
     */
    private String wechatCode = "";

    /**
     * The persistable-state overload only forwards to the superclass; all setup happens in the
     * single-argument onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The launching intent is handed to the SDK right after the API object is built, so a
        // response it carries reaches onResp while onCreate is still running.
        api.handleIntent(getIntent(), this);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest delivery before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests sent from WeChat to the app are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Compared against resp.getType(). Type 1 is treated as a login and cast to SendAuth.Resp,
     * while type 2 only closes the screen.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        KLog.d("",resp.getType()+", "+resp.errCode + ", "+resp.errStr);
        //小程序返回结果，转交支付中心处理
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM ){
            // The cast holds because the enclosing check guarantees a mini program response. If
            // extMsg is null, the pay centre is not reopened.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProResp.extMsg;
            if (extraData != null) {
                Intent intent = new Intent(WXEntryActivity.this,PayCenterActivity.class);
                // Brings back the pay centre waiting for this payment, with its order, which then
                // polls the order status on resume.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The raw extMsg string goes under the key weChatStatus, and PayCenterActivity
                // interprets it.
                intent.putExtra("weChatStatus",extraData);
                startActivity(intent);
                finish();
            }
            finish();
        }

        // Built up front and shared by every failure branch, so the user always lands back on the
        // login screen.
        Intent intent = new Intent(WXEntryActivity.this,LoginActivity.class);
        if (type == RETURN_MSG_TYPE_LOGIN) {
            int errCode = resp.errCode;
            //微信登录结果：失败时提示并返回登录页，成功时处理code
            switch (errCode) {
                // Error codes other than these three fall to the default branch.
                case BaseResp.ErrCode.ERR_OK:
                    if (type == RETURN_MSG_TYPE_LOGIN) {
                        SendAuth.Resp loginResp = (SendAuth.Resp) resp;
                        // The code is kept in the field for the server check and also saved under
                        // WECHAT_CODE in preferences, so it outlives this activity.
                        wechatCode = loginResp.code;
                        PrefTool.putString("WECHAT_CODE",wechatCode);
                        bindWeChat();
                    } else {
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(WXEntryActivity.this,"取消了微信登录",Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(WXEntryActivity.this,"您拒绝了微信授权登录",Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                    finish();
                    break;
                default:
                    Toast.makeText(WXEntryActivity.this,"微信登录失败",Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                    finish();
                    break;
            }
        }else if (RETURN_MSG_TYPE_SHARE == type) {
            finish();
        }
    }

    /**
     * If the login_bind_wechat preference holds isLogin, the bind was started from a signed-in
     * session. In that case the string LOGIN_BIND_WECHAT is posted on EventBus and no server check
     * runs. Any other value, including the empty default, is handled as a fresh WeChat login.
     */
    private void bindWeChat(){
        if("isLogin".equals(PrefTool.getString("login_bind_wechat", ""))){
            Logger.i("登录状态下绑定微信");
            EventBus.getDefault().post("LOGIN_BIND_WECHAT");
            finish();
        }else {
            checkWechatBind(wechatCode);
        }


    }


    /**
     * Sends the code, with an empty second login parameter, to the bind-check endpoint through the
     * RxHelper transformer bound to this activity. A reply with code 400 is a refusal whose
     * message is shown to the user. Any other code passes the payload to onSuccess.
     */
    public void checkWechatBind(String wechatCode){
        BaseRetrofitClient.getInstance()
                .createService(ApiService.class)
                .checkWechatBind(WechatLoginFirstVerify.Companion.getWechatLoginParams(wechatCode, ""))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<CheckWechatBind>(WXEntryActivity.this) {
                    @Override
                    public void onNext(BaseResponse<CheckWechatBind> baseResponse) {
                        if (baseResponse.getCode() == 400) {
                            // The 'token错误' message gets its own fixed toast. Every other 400
                            // message is checked for a banned account.
                            if (!"token错误".equals(baseResponse.getMsg())) {
                                // A non-empty isDelete on the returned user marks a banned
                                // account. The server message becomes the dialog title, and the
                                // screen closes only when the dialog is dismissed. Otherwise the
                                // message is toasted and the screen closes at once.
                                if(baseResponse.getData().getUser()!=null&&!TextUtils.isEmpty(baseResponse.getData().getUser().getIsDelete())){
                                    new LcsDialog(WXEntryActivity.this)
                                            .setHint("封号提示")
                                            .setTitle(baseResponse.getMsg())
                                            .setNegative("关闭")
                                            .withStyle(R.style.Dialog_Blue)
                                            .setListener(new LcsDialog.LcsSimpleListener(){
                                                @Override
                                                public void cancel() {
                                                    super.cancel();
                                                    WXEntryActivity.this.finish();
                                                }
                                            })
                                            .show();
                                }else {
                                    Toast.makeText(WXEntryActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                    WXEntryActivity.this.finish();
                                }


                            } else {
                                Toast.makeText(WXEntryActivity.this, "token错误", Toast.LENGTH_SHORT).show();
                                WXEntryActivity.this.finish();
                            }
                        } else {
                            onSuccess(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onSuccess(CheckWechatBind checkWechatBind) {
                        // A codeType of "0" routes the user through code verification. The bound
                        // email and the code are saved to preferences, and the verification screen
                        // opens in first-WeChat-login mode with the code and mobile number in a
                        // bundle. Any other value, including null, logs in directly through
                        // WechatLoginFirstVerify.
                        if ("0".equals(checkWechatBind.getCodeType())) {
                            PrefTool.putString("bind_email",checkWechatBind.getUserEmail());
                            PrefTool.putString("send_code_email_tag",wechatCode);
                            Bundle bundle = new Bundle();
                            bundle.putString("wechatCode", wechatCode);
                            bundle.putString("userMobile", checkWechatBind.getUserMobile());
                            CommonVerificationCodeNewActivity.startAction(WXEntryActivity.this,VerifyFactory.VERIFY_FROM_WECHAT_LOGIN_FIRST,"",bundle);
                            WXEntryActivity.this.finish();
                        }else {
                            WechatLoginFirstVerify.Companion.loginSuccess(WXEntryActivity.this,checkWechatBind);
                        }

                    }
                });
    }


}
