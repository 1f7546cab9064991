/*
 * Asks for an ID card or passport number, checks it with the server, then forwards to the next
 * step of a payment-password flow. startAction puts the flow kind into the intent, and initView
 * reads it into passwordFrom and picks the title. The next button sends the trimmed number through
 * getMobileById. On a response with data, succeed opens the old-password check for the modify
 * flow, or the code check for any other flow, and then finishes this screen.
 */
package com.peldetec.yuanzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.FindTradePsd;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class VerifyCardActivity extends BaseActivity {


    /**
     * Values carried in the passwordFrom extra. Only FROM_MODIFY_PAY_PASSWORD changes the title;
     * every other value gets the find-back title.
     */
    public static final String FROM_PAY_PASSWORD_INIT = "0";
    public static final String FROM_MODIFY_PAY_PASSWORD = "1";
    public static final String FROM__FORGET_PAY_PASSWORD = "2";

    public static final String BUNDLE_ACCOUNT = "account";
    public static final String BUNDLE_CARD_ID = "cardId";
    public static final String BUNDLE_OLD_PASSWORD = "oldPassword";
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_id)
    EditText etId;
    private String passwordFrom;
    /**
     * Intent key written by startAction and read in initView.
     */
    public static final String BUNDLE_PASSWORD_FROM = "passwordFrom";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_trade_psd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // passwordFrom is null when the extra is absent, and calling equals on the constant keeps
        // that from throwing. Example: startAction(ctx, "0") shows the find-back title, because
        // only "1" selects the modify title.
        passwordFrom = getIntent().getStringExtra(BUNDLE_PASSWORD_FROM);
        if (FROM_MODIFY_PAY_PASSWORD.equals(passwordFrom)) {
            tvTitle.setText("修改支付密码");
        } else {
            tvTitle.setText("找回支付密码");
        }
    }

    private void getMobileById() {
        // cardId is final so the callback can use it. It is trimmed, sent with the stored token in
        // the JSON body {"idCard": cardId}, and then passed on to the next screen.
        final String cardId = etId.getText().toString().trim();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("idCard", cardId);
        JSONObject jsonObject = new JSONObject(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getMobileById(PrefTool.getString("token"), body).enqueue(new DataCallBack<BaseBean<FindTradePsd>>(getApplicationContext()) {
            @Override
            protected void succeed(Response<BaseBean<FindTradePsd>> response) {
                // A response with no body or no data does nothing here, so the user stays on this
                // screen.
                if (response.body() != null && response.body().getData() != null) {
                    if (FROM_MODIFY_PAY_PASSWORD.equals(passwordFrom)) {
                        VerifyOldTradePwdActivity.startAction(VerifyCardActivity.this,cardId,PrefTool.getString("accountId"),VerifyOldTradePwdActivity.class,passwordFrom);
                        // Each branch calls finish() after starting the next screen, so pressing
                        // back from the next step does not return here.
                        finish();
                    } else if (FROM__FORGET_PAY_PASSWORD.equals(passwordFrom)) {
                        // The forget flow sends the number to VerifyCodeActivity with an empty
                        // last argument.
                        VerifyCodeActivity.startAction(VerifyCardActivity.this,PrefTool.getString("accountId"),cardId,passwordFrom,"");
                        finish();
                    } else {
                        //设置支付密码的界面 先校验短信验证码 在进行 重置支付密码
                        VerifyCodeActivity.startAction(VerifyCardActivity.this,PrefTool.getString("accountId"),cardId,passwordFrom == null ? FROM_PAY_PASSWORD_INIT : passwordFrom,"");
                        // In this branch a null passwordFrom is sent to the code screen as
                        // FROM_PAY_PASSWORD_INIT.
                        finish();
                    }
                }
            }
        });
    }

    @OnClick({com.yz.mall.R.id.iv_back, R.id.btn_next})
    public void onViewClick(View view) {
        // Back closes the screen. Next reaches the server only when the raw field text is not
        // empty, and shows a toast otherwise.
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                //进行下一步需要先查询用户信息
                if ("".equals(etId.getText().toString())) {
                    toast("请输入身份证号或护照号");
                } else {
                    getMobileById();
                }
                break;
        }
    }

    /**
     * Callers pass one of the FROM_ constants, and initView and succeed choose the title and the
     * next screen from it.
     */
    public static void startAction(Context context,String passwordFrom) {
        Intent intent = new Intent(context, VerifyCardActivity.class);
        intent.putExtra(BUNDLE_PASSWORD_FROM, passwordFrom);
        context.startActivity(intent);
    }
}
