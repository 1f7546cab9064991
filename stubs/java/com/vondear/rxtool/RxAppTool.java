// Stand-in for RxTool com.vondear.rxtool.RxAppTool: reads the app's version name from the package manager.
package com.vondear.rxtool;

import android.content.Context;
import android.content.pm.PackageManager;

public class RxAppTool {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
