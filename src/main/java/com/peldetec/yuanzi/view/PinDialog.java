/*
 * Shows a bottom popup where the user types a six-digit trade password on a PIN keypad, with six
 * dot views mirroring how many digits have been entered. When built with an OnCheckListener, the
 * finished PIN is encoded with SecurityUtils and sent to the server for checking. A right answer
 * dismisses the popup and hands the PIN to onRight, while a wrong one shows a toast, reveals the
 * forgot-password link and resets the entry. When built with an OnFinishListener, the PIN goes
 * straight to onFinish with no server call. Views are looked up in onCreate, which every other
 * method relies on.
 */
package com.peldetec.yuanzi.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.lxj.xpopup.core.BottomPopupView;
import com.peldetec.yuanzi.Bean.TradePsdCheck;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.VerifyCardActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PinDialog extends BottomPopupView {
    /**
     * Each constructor sets only one of these two listeners, and onComplete chooses the check flow
     * or the finish flow by testing which one is non-null.
     */
    private OnCheckListener onCheckListener;
    private OnFinishListener onFinishListener;

    /**
     * Kept for starting VerifyCardActivity from the forgot link and for showing the wrong-password
     * toast.
     */
    private Context context;
    /**
     * Six indicator dots: the n-th becomes visible when the n-th digit is typed, and is hidden
     * again on deletion or by clear().
     */
    View et1;
    View et2;
    View et3;
    View et4;
    View et5;
    View et6;
    PinLockView pinLockView;
    TextView tvForget;

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pin;
    }

    public interface OnCheckListener {
        void onRight(String psd);

        void onError(String psd);
    }

    public interface OnFinishListener {
        void onFinish(String psd);
    }

    public PinDialog(@NonNull Context context, OnCheckListener onCheckListener) {
        super(context);
        this.onCheckListener = onCheckListener;
        this.context = context;
    }

    public PinDialog(@NonNull Context context, OnFinishListener onFinishListener) {
        super(context);
        this.onFinishListener = onFinishListener;
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvForget = findViewById(R.id.tv_forget);
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens VerifyCardActivity in forgotten-pay-password mode; the popup itself is not
                // dismissed here.
                VerifyCardActivity.startAction(context, VerifyCardActivity.FROM__FORGET_PAY_PASSWORD);
            }
        });
        et1 = findViewById(R.id.dot1);
        et2 = findViewById(R.id.dot2);
        et3 = findViewById(R.id.dot3);
        et4 = findViewById(R.id.dot4);
        et5 = findViewById(R.id.dot5);
        et6 = findViewById(R.id.dot6);

        pinLockView = findViewById(R.id.pin_lock_view);
        // Six matches the six dot views, so onComplete fires when the sixth digit fills the last
        // dot.
        pinLockView.setPinLength(6);

        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // The server check runs only with a check listener and no other completion in the
                // last 1000 ms. Otherwise control falls to the else branch, which acts only when a
                // finish listener was given.
                if (null != onCheckListener && !ViewUtils.isFastDoubleClick(1000)) {
                    checkPsd(pin);
                } else {
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(pin);
                        // Dismissed after the callback returns, so the listener runs while the
                        // popup is still showing.
                        dismiss();
                    }
                }
            }

            @Override
            public void onEmpty() {
                Log.i("cs", "empty");

            }

            @Override
            public void onDel(String pin) {
                Log.i("Cs", "删除" + pin.length());
                // hide every dot beyond the remaining pin length
                switch (pin.length()) {
                    // Example: deleting the fourth digit leaves length 3, so case 3 hides dots 4
                    // to 6 and keeps dots 1 to 3.
                    case 0:
                        et1.setVisibility(View.GONE);
                        et2.setVisibility(View.GONE);
                        et3.setVisibility(View.GONE);
                        et4.setVisibility(View.GONE);
                        et5.setVisibility(View.GONE);
                        et6.setVisibility(View.GONE);
                        break;
                    case 1:
                        et2.setVisibility(View.GONE);
                        et3.setVisibility(View.GONE);
                        et4.setVisibility(View.GONE);
                        et5.setVisibility(View.GONE);
                        et6.setVisibility(View.GONE);
                        break;
                    case 2:
                        et3.setVisibility(View.GONE);
                        et4.setVisibility(View.GONE);
                        et5.setVisibility(View.GONE);
                        et6.setVisibility(View.GONE);
                        break;
                    case 3:
                        et4.setVisibility(View.GONE);
                        et5.setVisibility(View.GONE);
                        et6.setVisibility(View.GONE);
                        break;
                    case 4:
                        et5.setVisibility(View.GONE);
                        et6.setVisibility(View.GONE);
                        break;
                    case 5:
                        et6.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                Log.i("cs", "pin length" + pinLength);
                // Only the dot for the new length is shown, because earlier dots are already
                // visible. For example, typing the third digit gives pinLength 3 and reveals dot3.
                // Length 0 does nothing here, since hiding is handled by onDel and clear().
                switch (pinLength) {
                    case 0:
                        break;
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
        ImageView iv_close = findViewById(com.yz.mall.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way calls neither listener.
                dismiss();
            }
        });
    }

    private void clear() {
        // Empties the keypad's stored digits and hides all six dots, so the next attempt starts
        // from zero.
        pinLockView.resetPinLockView();
        et6.setVisibility(View.GONE);
        et5.setVisibility(View.GONE);
        et4.setVisibility(View.GONE);
        et3.setVisibility(View.GONE);
        et2.setVisibility(View.GONE);
        et1.setVisibility(View.GONE);

    }

    private void checkPsd(final String oldPin) {
        Map<String, Object> params = new HashMap<>();
        // Only the SecurityUtils-encoded PIN goes into the request, while the raw PIN is kept for
        // onRight.
        params.put("traderPassword", SecurityUtils.getCString(oldPin));
        JSONObject jsonObject = new JSONObject(params);
        // Sends a body of the form {"traderPassword": encoded} as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        // The stored login token is passed along with the body, and the call is composed through
        // RxHelper.observableIO2Main before MyObserver receives the result.
        RetrofitClient.INSTANCE.getApiService().checkTradePsd(PrefTool.getString("token"), body)
                .compose(RxHelper.<TradePsdCheck>observableIO2Main(getContext()))
                .subscribe(new MyObserver<TradePsdCheck>(getContext()) {
                    @Override
                    public void onSuccess(TradePsdCheck result) {
                        // Posted before the result is examined, so EventBus subscribers get
                        // DISMISS for both right and wrong passwords.
                        EventBus.getDefault().post("DISMISS");
                        if (result.isRight()) {
                            // The popup is closed before onRight runs, so the listener sees it
                            // already dismissed.
                            dismiss();
                            onCheckListener.onRight(oldPin);
                        } else {
                            Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                            // The forgot-password link is revealed only after a wrong attempt.
                            tvForget.setVisibility(View.VISIBLE);
                            // Resets the entry so the user can retype all six digits.
                            clear();
                        }
                    }
                });
    }
}
