/*
 * Wraps the WeChat open SDK for one Context: the constructor creates and registers the IWXAPI,
 * then callers build payment requests from server bean data, send them or a login request, and
 * route returning intents through handleIntent. mIWXAPI is the shared state; sendReq and
 * handleIntent check it for null, while the support checks and createLoginReq use it directly.
 */
package com.peldetec.yuanzi.Utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peldetec.yuanzi.Bean.WechatPay;
import com.peldetec.yuanzi.Bean.WechatPrePay;

public class WeChatHelper {
    private IWXAPI mIWXAPI=null;
    private Context mContext;

    public WeChatHelper(Context context) {
        mContext = context;
        initIwxApi();
    }

    private void initIwxApi(){
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        if(mIWXAPI!=null) {
            mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    public void handleIntent(Intent i, IWXAPIEventHandler handler){
        if(mIWXAPI!=null)
            mIWXAPI.handleIntent(i, handler);
    }


    private void unRegisterIwxApi(){
        if(mIWXAPI!=null) {
            mIWXAPI.unregisterApp();
        }
        mIWXAPI=null;
    }

    // minimum WeChat API level that supports payment
    public boolean isPaySupported(){
        return mIWXAPI.getWXAppSupportAPI() >= 570425345;
    }

    public boolean isWXAppInstalled(){
        return mIWXAPI.isWXAppInstalled();
    }

    public void sendReq(BaseReq req){
        if(mIWXAPI!=null)
            mIWXAPI.sendReq(req);
    }

    /**
     * Copies each signed field from the server result unchanged into a PayReq.
     */
    public PayReq createPayReq(WechatPay wechatPay){
        PayReq req=new PayReq();
        req.appId=wechatPay.getResult().getAppid();
        req.partnerId =wechatPay.getResult().getPartnerid();
        req.prepayId =wechatPay.getResult().getPrepayid();
        // The package value is a constant, not read from the server result.
        req.packageValue = "Sign=WXPay";
        req.nonceStr =wechatPay.getResult().getNoncestr();
        req.timeStamp =wechatPay.getResult().getTimestamp();
        req.sign =wechatPay.getResult().getSign();
        return req;
    }

    /**
     * Fills appId, prepayId, packageValue, nonceStr and sign; partnerId and timeStamp keep their
     * PayReq defaults.
     */
    public PayReq createPayReqPre(WechatPrePay wechatPay){
        PayReq req=new PayReq();
        req.appId=wechatPay.getResult().getAppid();
        req.prepayId =wechatPay.getResult().getPrepay_id();
        req.packageValue = "Sign=WXPay";
        req.nonceStr =wechatPay.getResult().getNonce_str();
        req.sign =wechatPay.getResult().getSign();
        return req;
    }
    public void createLoginReq(){
        SendAuth.Req req = new SendAuth.Req();
        // The state string comes back in the auth response, which reaches the handler given to
        // handleIntent.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mIWXAPI.sendReq(req);
    }
    }
