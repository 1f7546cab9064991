/*
 * Abstract Application that exposes its context and instance statically, runs subclass setup in
 * initApp, then reads isUseUrl from preferences.
 */
package com.peldetec.yuanzi.module.common.base;

import android.app.Application;
import android.content.Context;

import com.peldetec.yuanzi.module.common.utils.PrefTool;

public abstract class BaseApplication extends Application {

    private static Context context;
    static BaseApplication application;
    public static boolean isUseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initApp, so subclass setup can already use getContext.
        BaseApplication.context = getApplicationContext();
        application = this;
        initApp();
        // Read after initApp returns, with true passed as the fallback argument.
        isUseUrl = PrefTool.getBoolean("domain_tag", true);
    }

    protected abstract void initApp();

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getApplication() {
        return application;
    }

}
