/*
 * Runs the settings screen: hide flags for name, phone and WeChat under a master switch, a push
 * toggle, WeChat bind and unbind, links to password and device screens, and an
 * account-cancellation check. initData first starts the hide-state and bind-state queries, then
 * attaches the switch listeners. Every hide change goes through setHide, which sends all three
 * flags as one JSON body, while isSettingHides and isHideChanged let setHidesTogether merge a
 * burst of switch changes into one request. Binding WeChat is a chain: a verification screen
 * returns a code in onActivityResult, a WeChat login request is started, and a String event on
 * EventBus then runs bindWechat.
 */
package com.peldetec.yuanzi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.HideInfo;
import com.peldetec.yuanzi.Bean.IsBindWechat;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.WeChatHelper;
import com.peldetec.yuanzi.module.common.account_security.VerifyFactory;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.UserIsCanLogoutBean;
import com.peldetec.yuanzi.module.common.dialog.CommonTitleContentDialog;
import com.peldetec.yuanzi.module.common.net.ApiService;
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity;
import com.peldetec.yuanzi.module.common.ui.LogoutUserAccountActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.widget.SettingBar;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

// 设置
public class SettingActivity extends BaseActivity {

    @BindView(R.id.sw_hide)
    Switch hide;
    @BindView(R.id.sw_hide_name)
    Switch hideName;
    @BindView(R.id.sw_hide_phone)
    Switch hidePhone;
    @BindView(R.id.sw_hide_wechat)
    Switch hideWechat;
    /**
     * Tracks whether all three sub-switches are on; the sub-switch listeners keep it in step, and
     * checking it by hand turns all three on.
     */
    @BindView(R.id.sw_hide_all)
    Switch hideAll;
    @BindView(R.id.sw_push)
    Switch push;

    @BindView(R.id.group_hides)
    Group groupHides;

    @BindView(R.id.sb_bind_wechat)
    SettingBar sbBindWechat; // 绑定微信
    @BindView(R.id.sb_change_psd)
    SettingBar sbChangePsd; // 修改登录密码
    @BindView(R.id.sb_pay_psd)
    SettingBar sbPayPsd; // 设置支付密码
    @BindView(R.id.sb_device_manage)
    SettingBar sbDeviceManage; // 设备管理
    @BindView(R.id.sw_hide_one)
    ImageView sw_hide_one;
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_finger_login)
    ConstraintLayout cl_finger_login;
    @BindView(R.id.sb_code_logout)
    SettingBar sbCodeLogout;

    private int RECORD = 0;
    /**
     * Set by the bind-state query and after unbinding; decides whether tapping the WeChat bar asks
     * to unbind or starts verification.
     */
    private boolean isBindWechat;
    /**
     * Must stay equal to the push switch, because the push listener flips it instead of reading
     * isChecked; getHide loads it from the "push" preference before that listener exists.
     */
    private boolean isPush = true;
    /** While the hide switches are set together, setHide only notes that one changed. */
    private boolean isSettingHides;
    /**
     * Set by setHide when a switch changes inside a group, so the group's end knows a request is
     * due; cleared whenever a request is built and after the server state is applied.
     */
    private boolean isHideChanged;
    /**
     * Code returned by the verification screen; bindWechat sends it, so onActivityResult must have
     * stored it before a bind event arrives.
     */
    private String verifyCode;

    /**
     * Request code for the verification screen started from the WeChat bar, matched again in
     * onActivityResult.
     */
    private int REQUEST_CODE_BIND_WECHAT = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives bind events
        // for the activity's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.settings));
        setListener();
        SharedPreferences s = getSharedPreferences("ifSupportFinger", MODE_PRIVATE);
        s.getBoolean("isFinger", false);

        // The fingerprint-login row is hidden unconditionally.
        cl_finger_login.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Both network calls return later; getHide also applies the stored push flag at once,
        // before the push listener below is attached, so that setChecked does not run the toggle.
        checkBindWechat();
        getHide();

        // Turning the master switch off clears all three sub-switches, and their final state is
        // sent once.
        hide.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                groupHides.setVisibility(View.VISIBLE);
            } else {
                setHidesTogether(() -> {
                    hideName.setChecked(false);
                    hideWechat.setChecked(false);
                    hidePhone.setChecked(false);
                });
                groupHides.setVisibility(View.GONE);
            }
        });

        // Every change sends the full three-field state to the server, once per group of
        // changes. The "all" switch is then kept equal to the AND of the three. Unchecking hideAll
        // here does not cascade, because its listener only acts on true.
        hideName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setHide runs before hideAll is updated, so the request or noted change reflects only
            // the three sub-switches.
            setHide();
            if (isChecked && hidePhone.isChecked() && hideWechat.isChecked()) {
                hideAll.setChecked(true);
            } else {
                hideAll.setChecked(false);
            }
        });
        hidePhone.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setHide();
            if (isChecked && hideName.isChecked() && hideWechat.isChecked()) {
                hideAll.setChecked(true);
            } else {
                hideAll.setChecked(false);
            }
        });
        hideWechat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setHide();
            if (isChecked && hidePhone.isChecked() && hideName.isChecked()) {
                hideAll.setChecked(true);
            } else {
                hideAll.setChecked(false);
            }
        });

        // Only checking cascades, and the three switches' final state is sent once. Unchecking
        // "all" by hand leaves the three sub-switches as they were.
        hideAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setHidesTogether(() -> {
                    hideName.setChecked(true);
                    hidePhone.setChecked(true);
                    hideWechat.setChecked(true);
                });
            }
        });

        sbCodeLogout.setOnItemClickListener((title, subTitle) -> isCanLogout());

        // The flipped value matches isChecked as long as isPush started equal to the switch; the
        // setChecked call passes the value the switch already has, so the listener does not fire
        // again.
        push.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPush = !isPush;
            PrefTool.putBoolean("push", isPush);
            push.setChecked(isPush);
        });

    }

    /**
     * Asks the server whether the account may be cancelled; any flag other than 0 leads to the
     * dialog showing when cancellation becomes possible.
     */
    private void isCanLogout() {
        BaseRetrofitClient.getInstance().createService(ApiService.class)
                .queryIsCanLogout()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<UserIsCanLogoutBean>(this) {
                    @Override
                    public void onSuccess(UserIsCanLogoutBean userCanLogoutBean) {
                        if (userCanLogoutBean.getFlag() == 0) {// 用户当前可以注销
                            navi(LogoutUserAccountActivity.class);
                        } else {
                            showUserCanLogoutTime(userCanLogoutBean.getTime(), userCanLogoutBean.getMonths());
                        }
                    }
                });

    }

    /**
     * An empty time means the account cannot be cancelled at all; otherwise time must be a decimal
     * count of milliseconds since the epoch, shown as year, month and day in the device's default
     * time zone, and months is inserted into the message as given.
     */
    @SuppressLint("SimpleDateFormat")
    private void showUserCanLogoutTime(String time, String months) {
        // 用户可注销的时间点
        if (time.isEmpty()) {
            toast("您的账号无法注销");
            return;
        }
        Long timeStamp = Long.parseLong(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String sd = sdf.format(new Date(Long.parseLong(String.valueOf(timeStamp)))); // 时间戳转换日期
        CommonTitleContentDialog dialog = new CommonTitleContentDialog.Builder(this)
                .setDialogTitle("")
                .setDialogContent(String.format("该账号注册不满%s个月\n%s后可注销", months, sd))
                .create();
        dialog.show();
    }

    /**
     * Loads the hide flags from the server and the push flag from preferences; the server result
     * arrives later, while the push lines run immediately.
     */
    private void getHide() {
        RetrofitClient.INSTANCE.getApiService().getHideInfo(PrefTool.getString("token"), new Empty())
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<HideInfo>(this) {

                    @Override
                    public void onSuccess(HideInfo hideInfo) {
                        // The server uses 0 for "hidden", so 0 means switch on; setHide writes the
                        // same encoding back. This callback arrives after initData's listeners
                        // exist, so the switches are set as a group that sends nothing back.
                        isSettingHides = true;
                        hideName.setChecked(hideInfo.getIsHideName() == 0);
                        hidePhone.setChecked(hideInfo.getIsHideMobile() == 0);
                        hideWechat.setChecked(hideInfo.getIsHideWechat() == 0);
                        // Example: a server reply of 1 for all three flags leaves every sub-switch
                        // off, so the master switch is turned off; its listener then clears the
                        // already-off switches inside this same group and the group is hidden.
                        if (!hideWechat.isChecked() && !hideName.isChecked() && !hidePhone.isChecked()) {
                            hide.setChecked(false);
                            groupHides.setVisibility(View.GONE);
                        } else {
                            // Checking hide only reveals the group through its listener when it
                            // was off before, since setChecked with an unchanged value fires
                            // nothing.
                            hide.setChecked(true);
                        }
                        isSettingHides = false;
                        // Drops the changes noted while applying the server state, so nothing is
                        // sent back.
                        isHideChanged = false;
                    }
                });

        isPush = PrefTool.getBoolean("push", true);
        push.setChecked(isPush);
    }


    /**
     * Runs the switch changes as one group: the three switches' state is sent once at its end, if
     * any of them changed, and not at all inside an outer group.
     */
    private void setHidesTogether(Runnable setSwitches) {
        // A nested call, such as hideAll's listener firing inside another group, sees
        // isSettingHides already true and leaves sending to the outer call.
        boolean isOuter = !isSettingHides;
        isSettingHides = true;
        setSwitches.run();
        if (isOuter) {
            isSettingHides = false;
            // Example: name off, phone on, wechat off, user checks "all": setting name marks a
            // change and, with wechat still off, unchecks "all"; setting wechat rechecks it, whose
            // nested group changes nothing; the single request then sends 0 for all three flags.
            if (isHideChanged) setHide();
        }
    }

    /**
     * Inside a group this only records the change; otherwise it sends the current three switches,
     * checked as 0 and unchecked as 1, e.g. name on, phone off, wechat on gives isHideMobile 1,
     * isHideWechat 0, isHideName 0.
     */
    private void setHide() {
        if (isSettingHides) {
            isHideChanged = true;
            return;
        }
        isHideChanged = false;
        Map<String, Object> map = new HashMap<>();
        map.put("isHideMobile", hidePhone.isChecked() ? 0 : 1);
        map.put("isHideWechat", hideWechat.isChecked() ? 0 : 1);
        map.put("isHideName", hideName.isChecked() ? 0 : 1);
        JSONObject obj = new JSONObject(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , obj.toString());
        // A failure is only logged and a success does nothing, so the switches keep their local
        // state whatever the outcome.
        RetrofitClient.INSTANCE.getApiService().setHideInfo(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean>(getApplicationContext()) {
                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        Log.i("cs", "SettingActivity" + t.getMessage());
                    }

                    @Override
                    protected void succeed(Response<BaseBean> response) {

                    }
                });
    }

    /**
     * When bound (ifBind 1) the nickname and avatar are cached in preferences and the nickname is
     * shown; any other value makes the bar offer to bind.
     */
    private void checkBindWechat() {
        RetrofitClient.INSTANCE.getApiService().isBindWechat(PrefTool.getString("token"), new Empty())
                .enqueue(new DataCallBack<BaseBean<IsBindWechat>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<IsBindWechat>> response) {
                        if (response.body().getData().getWechatInfo().getIfBind() == 1) {
                            PrefTool.putString("wechat_nickname", response.body().getData().getWechatInfo().getWechatNickName());
                            PrefTool.putString("wechat_head", response.body().getData().getWechatInfo().getWechatHead());
                            // The binding's unbind sets this field to null, so a response arriving
                            // after that skips the view but still updates the preferences and
                            // flag.
                            if (sbBindWechat != null) {
                                sbBindWechat.setValue(PrefTool.getString("wechat_nickname"));
                            }
                            isBindWechat = true;
                        } else {
                            if (sbBindWechat != null) {
                                sbBindWechat.setValue("去绑定");
                            }
                            isBindWechat = false;
                        }
                    }
                });
    }

    private void setListener() {
        //绑定微信  判断是否已经绑定微信 弹窗
        sbBindWechat.setOnItemClickListener((title, subTitle) -> {
            if (isBindWechat) {
                //先弹窗 如果绑定了 就解绑
                final LcsDialog groupDialog = new LcsDialog(this);
                groupDialog.setTitle("确定要解绑微信账号？")
                        .withStyle(R.style.Dialog_Blue)
                        .setPositive("确定")
                        .setNegative("取消")
                        .setListener(new LcsDialog.LcsSimpleListener() {
                            @Override
                            public void sure() {
                                unBindWechat();
                            }
                        })
                        .show();
            } else {
                // 没有就绑定
                CommonVerificationCodeNewActivity.startActionResult(this, VerifyFactory.VERIFY_FROM_BIND_WECHAT, PrefTool.getString("accountId"), REQUEST_CODE_BIND_WECHAT);
            }

        });
        sbChangePsd.setOnItemClickListener((title, subTitle) -> VerifyOldLoginPwdActivity.startAction(SettingActivity.this, VerifyFactory.VERIFY_FROM_MODIFY_PASSWORD));  //修改登录密码——验证原密码
        // 修改支付密码
        sbPayPsd.setOnItemClickListener((title, subTitle) -> startActivity(new Intent(SettingActivity.this, SetPayPsdActivity.class)));
        sbDeviceManage.setOnItemClickListener((title, subTitle) -> startActivity(new Intent(SettingActivity.this, DeviceManagerActivity.class))); // 设备管理
    }

    /**
     * Sends the WeChat code stored under WECHAT_CODE with verifyCode; on success the bar and flag
     * are refreshed by querying the bind state again rather than set here.
     */
    private void bindWechat() {
        Map<String, Object> map = new HashMap<>();
        map.put("wechatCode", PrefTool.getString("WECHAT_CODE"));
        map.put("verCode", verifyCode);
        JSONObject obj = new JSONObject(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString());
        RetrofitClient.INSTANCE.getApiService().bindWechat(PrefTool.getString("token"), body)
                .enqueue(new DataCallBack<BaseBean>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        toast("绑定成功!");
                        checkBindWechat();
                    }
                });
    }

    /**
     * Called from the unbind confirmation; on success it resets the bar and flag locally without
     * querying again.
     */
    final void unBindWechat() {
        RetrofitClient.INSTANCE.getApiService().unBindWechat(PrefTool.getString("token"), new Empty())
                .enqueue(new DataCallBack<BaseBean>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        toast("解绑成功！");
                        sbBindWechat.setValue("去绑定");
                        isBindWechat = false;
                    }

                });
    }


    /**
     * sw_hide_one is bound to this handler as well, but only the back button's id leads to an
     * action.
     */
    @OnClick({com.yz.mall.R.id.iv_back, R.id.sw_hide_one})
    public void onViewClick(View view) {
        if (view.getId() == com.yz.mall.R.id.iv_back) {
            finish();
        }
    }


    /**
     * Receives String events on the main thread; either bind name starts bindWechat and any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        switch (event) {
            case "WECHAT_BIND":
            case "LOGIN_BIND_WECHAT":
                bindWechat();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data, no WeChat login is started.
        if (REQUEST_CODE_BIND_WECHAT == requestCode && resultCode == CommonVerificationCodeNewActivity.RESULT_CODE_VERIFY) {
            if (data != null) {
                // Kept for bindWechat, which only runs once a bind event is received.
                verifyCode = data.getStringExtra("bundle_verify_code");
                PrefTool.putString( "login_bind_wechat", "isLogin");
                new WeChatHelper(getApplicationContext()).createLoginReq();
            }

        }
    }

    /**
     * Pairs with the registration in onCreate, so the bus keeps no reference to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
