/*
 * Collects a six-digit PIN and hands it to subclasses through passwordComplete. initData reads
 * back the cardId, account and passwordFrom extras that startAction puts on the Intent. It then
 * wires a PinLockView whose callbacks show or hide six dot views, so the number of visible dots
 * follows the PIN length. Subclasses decide what a finished PIN means and can call clear to hide
 * every dot and empty the PIN view.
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
import com.peldetec.yuanzi.module.common.base.BaseActivity;

public abstract class VerifyOldPwdActivity extends BaseActivity {
    @BindView(R.id.lb)
    TextView lb;

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.yz.mall.R.id.tv_hint)
    TextView tvHint;
    /**
     * These are filled in initData under the same keys startAction writes, and are
     * package-private, so subclasses in this package can read them.
     */
    String account;
    String cardId;
    String passwordFrom;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_pay_psd;
    }

    @Override
    protected void initView() {

    }

    /**
     * There is one dot indicator per PIN position: et1 appears with the first digit and et6 with
     * the sixth.
     */
    View et1;
    View et2;
    View et3;
    View et4;
    View et5;
    View et6;

    PinLockView pinLockView;

    @Override
    protected void initData() {
        cardId = getIntent().getStringExtra("cardId");
        account = getIntent().getStringExtra("account");
        passwordFrom = getIntent().getStringExtra("passwordFrom");
        et1 = findViewById(R.id.dot1);
        et2 = findViewById(R.id.dot2);
        et3 = findViewById(R.id.dot3);
        et4 = findViewById(R.id.dot4);
        et5 = findViewById(R.id.dot5);
        et6 = findViewById(R.id.dot6);
        pinLockView = findViewById(R.id.pin_lock_view);
        // Six matches the six dot views; the listener below has no dot for a seventh position.
        pinLockView.setPinLength(6);
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                passwordComplete(pin);
            }

            @Override
            public void onDel(String pin) {
                // pin is what remains after the deletion, so every dot past its length is hidden.
                // For example, with 3 digits left, et4, et5 and et6 go GONE while et1 to et3 stay.
                // Since the PIN length is 6, at most 5 digits can remain, so 6 has no case.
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

            @Override
            public void onEmpty() {
                Log.i("cs", "empty");
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

                // Only the dot for the new length is made visible, because earlier dots were shown
                // by earlier calls. Length 0 has no case, so hiding is left to onDel and clear.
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

        });
    }

    /**
     * Receives the full PIN from onComplete; what happens next is up to the subclass.
     */
    protected abstract void passwordComplete(final String password);

    /**
     * Hides all six dots and resets the PIN view so both start empty together. Call it only after
     * initData, which sets the dot fields and pinLockView.
     */
    public void clear() {
        et6.setVisibility(View.GONE);
        et5.setVisibility(View.GONE);
        et4.setVisibility(View.GONE);
        et3.setVisibility(View.GONE);
        et2.setVisibility(View.GONE);
        et1.setVisibility(View.GONE);
        pinLockView.resetPinLockView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The text views are used after super.onCreate, so they must be bound by then or these
        // calls throw a NullPointerException. The title reads identity verification and the label
        // asks for the old password.
        super.onCreate(savedInstanceState);
        tvTitle.setText("身份验证");
        lb.setText("请输入旧密码");
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {//只要是遇到可以重复点击的问题，就应该用这个注解，防抖动
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Starts the given subclass with the three extras initData reads back. clz must name a
     * concrete subclass, since this class is abstract.
     */
    public static void startAction(Activity context, String cardId, String account, Class<? extends VerifyOldPwdActivity> clz, String passwordFrom) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("account", account);
        intent.putExtra("cardId", cardId);
        intent.putExtra("passwordFrom", passwordFrom);
        context.startActivity(intent);
    }
}
