/*
 * Provides activities that derive from it with a device id and a single request asking the server
 * whether SMS verification is needed. initData stores the device UUID, and subclasses that
 * override it must call through to keep it set. whetherSendMsg posts a JSON body with flag 2 and
 * passes the decoded reply to the subclass's onSuccessWhetherSendMsg on the main thread.
 */
package com.peldetec.yuanzi.Base;

import androidx.annotation.CallSuper;

import com.alibaba.fastjson.JSONObject;
import com.peldetec.yuanzi.Bean.WhetherSendMsg;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseWhetherSendSMSActivity extends BaseActivity {

    /**
     * Filled in by initData from the application context. It stays null until initData has run.
     */
    protected String deviceToken;

    @CallSuper
    @Override
    protected void initData() {
    //获取设备码
        deviceToken = DeviceUuidFactory.getUuid(BaseApplication.getContext());
    }

    /**
     * 是否需要验证短信
     */
    protected void whetherSendMsg(String paySource) {
        // An anonymous HashMap subclass holding the single entry flag = 2, which fastjson then
        // turns into {"flag":2}.
        Map<String, Object> params = new HashMap<String, Object>() {
            {
                put("flag", 2);
            }
        };
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .whetherSendMsg(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<WhetherSendMsg>(this) {
                    @Override
                    public void onSuccess(WhetherSendMsg m) {
                        onSuccessWhetherSendMsg(m);
                    }
                });
    }

    /**
     * Receives the server's reply once the request succeeds, after RxHelper has switched to the
     * main thread.
     */
    protected abstract void onSuccessWhetherSendMsg(WhetherSendMsg m);

}
