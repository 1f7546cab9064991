/*
 * Receives WeChat SDK payment results. onCreate and onNewIntent pass every incoming intent to the
 * SDK, which calls onResp. A payment response with error code 0 posts the string PAYED on the
 * default EventBus, and every payment response closes the screen. Other response types are only
 * logged, and the activity stays open.
 */
package com.peldetec.meta.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent when a later result is delivered to the same
     * instance.
     */
    private IWXAPI api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        //微信支付结果，成功时发送事件通知
        Logger.i("微信回调类型"+baseResp.getType());
        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // 0 is the SDK's ERR_OK. Cancellations and failures post nothing, so subscribers hear
            // only about successful payments.
            if(baseResp.errCode == 0){
                //成功
                EventBus.getDefault().post("PAYED");
            }
            finish();
        }
    }
}
