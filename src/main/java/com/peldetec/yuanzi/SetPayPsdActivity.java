/*
 * Shows the payment password settings screen; its @BindView fields are filled by
 * SetPayPsdActivity_ViewBinding. initView sets the title, and initData asks the server whether a
 * trade password exists and hides the fingerprint row. The server reply decides what tapping
 * rl_change does. If a password is set, it opens VerifyCardActivity in modify mode. If not, it
 * relabels tv1, hides the forget row, and opens VerifyCodeActivity for first-time setup, then
 * finishes this screen.
 */
package com.peldetec.yuanzi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.TradePsdStatus;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import retrofit2.Response;

public class SetPayPsdActivity extends BaseActivity {

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.rl_change)
    RelativeLayout rlChange;
    @BindView(R.id.rl_forget)
    RelativeLayout rlForget;
    @BindView(R.id.sw_hide_one)
    ImageView sw_hide_one;

    @BindView(R.id.rl_show_fingerprint_payment)
    ConstraintLayout rlShowFingerprint;

    /**
     * Records the server's answer. It stays false until the reply arrives.
     */
    private boolean haveSetPsd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_psd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.payments_psd_settings));
    }

    @Override
    protected void initData() {
        isSetPsd();
        getSharedPreferences("ifSupportFinger", 0).getBoolean("isFinger", false);
        // The fingerprint row is hidden whatever the server or preferences report.
        rlShowFingerprint.setVisibility(View.GONE);
    }

    private void isSetPsd() {
        // Sends the stored token with an empty body. The reply is handled later, possibly after
        // unbind has nulled the views, which is why the branches below null-check them.
        RetrofitClient.INSTANCE.getApiService().isSetTradePsd(PrefTool.getString("token"), new Empty())
                .enqueue(new DataCallBack<BaseBean<TradePsdStatus>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<TradePsdStatus>> response) {
                        // A true status means a trade password already exists.
                        if (response.body().getData().isStatus()) {
                            haveSetPsd = true;//----已设置-----
                            // If the views were already cleared, the method returns after
                            // recording the flag and attaches no listener.
                            if (rlChange == null){
                                return;
                            }
                            rlChange.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VerifyCardActivity.startAction(SetPayPsdActivity.this, VerifyCardActivity.FROM_MODIFY_PAY_PASSWORD);
                                }
                            });
                        } else {// ---未设置----
                            haveSetPsd = false;
                            // All three views are used below, so the branch stops if any of them
                            // has been cleared.
                            if (tv1 == null || rlForget == null || rlChange == null){
                                return;
                            }
                            // Relabels the row so it asks the user to set a payment password
                            // rather than change one.
                            tv1.setText("设置" + "支付密码");
                            rlForget.setVisibility(View.GONE);
                            rlChange.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Passes the stored accountId with empty strings for the other
                                    // arguments, then finishes so this screen is removed once
                                    // setup starts.
                                    VerifyCodeActivity.startAction(SetPayPsdActivity.this, PrefTool.getString("accountId"), "", VerifyCardActivity.FROM_PAY_PASSWORD_INIT, "");
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Ids without a case in the switch, such as sw_hide_one, do nothing when clicked.
     */
    @OnClick({R.id.rl_forget, com.yz.mall.R.id.iv_back, R.id.sw_hide_one})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.rl_forget:
                // The forget row opens VerifyCardActivity in forgot-password mode and leaves this
                // screen open.
                VerifyCardActivity.startAction(SetPayPsdActivity.this, VerifyCardActivity.FROM__FORGET_PAY_PASSWORD);
                break;
        }
    }
}
