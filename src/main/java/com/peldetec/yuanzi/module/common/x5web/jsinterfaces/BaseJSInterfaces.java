/*
 * A base JavaScript bridge for an X5WebView page. getAccessToken is exposed to page scripts
 * through @JavascriptInterface and returns a JSON object with the app version, platform, app name,
 * device id and stored token. The IWebLifecycle pair attaches and then releases the activity, web
 * view and launch intent. onCreate must run before getAccessToken, because the version lookup is
 * given the context field, which only onCreate sets. Parcelable is implemented, but nothing is
 * written or read, so a copy rebuilt from a Parcel has every field null.
 */
package com.peldetec.yuanzi.module.common.x5web.jsinterfaces;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.vondear.rxtool.RxAppTool;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;
import com.peldetec.yuanzi.module.common.x5web.X5WebView;

import java.util.HashMap;
import java.util.Map;

public class BaseJSInterfaces implements Parcelable, IWebLifecycle {
    protected RxAppCompatActivity context;
    protected X5WebView x5WebView;
    protected Intent intent;
    protected Gson gson;

    public BaseJSInterfaces() {

    }

    protected BaseJSInterfaces(Parcel in) {
    }



    /**
     * Rebuilds through the Parcel constructor, which reads nothing, so the result matches a
     * freshly constructed bridge.
     */
    public static final Creator<BaseJSInterfaces> CREATOR = new Creator<BaseJSInterfaces>() {
        @Override
        public BaseJSInterfaces createFromParcel(Parcel in) {
            return new BaseJSInterfaces(in);
        }

        @Override
        public BaseJSInterfaces[] newArray(int size) {
            return new BaseJSInterfaces[size];
        }
    };

    /**
     * 提供给网页的应用信息：版本、类型、名称、设备标识和token
     *
     * @return json
     */
    @JavascriptInterface
    public String getAccessToken() {
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", String.valueOf(RxAppTool.getAppVersionName(context)));
        map.put("appType", "android");
        map.put("appName", "atoshi");
        map.put("deviceToken", DeviceUuidFactory.getUuid(BaseApplication.getContext()));

        // A missing or empty stored token is still sent as "" so the accessToken key is always
        // present for the page.
        if (!TextUtils.isEmpty(PrefTool.getString("token"))) {
            map.put("accessToken", PrefTool.getString("token"));
        } else {
            map.put("accessToken", "");
        }
        // Gson is created on first call and then reused for later calls on the same bridge.
        if (gson == null) {
            gson = new Gson();
        }

        return gson.toJson(map);
    }

    @Override
    public void onCreate(RxAppCompatActivity context, X5WebView x5WebView) {
        this.context = context;
        this.x5WebView = x5WebView;
        this.intent = context.getIntent();
    }

    @Override
    public void onDestroy() {
        // Dropping these references keeps the bridge from holding the activity and web view once
        // the page is torn down.
        this.intent = null;
        this.x5WebView = null;
        this.context = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
