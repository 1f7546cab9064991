// Stand-in for MobSDK (com.mob), an outside service: takes the user's answer to the privacy policy, logs it and
// reports completion to the callback; nothing is sent anywhere.
package com.mob;

import android.util.Log;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        Log.i("MobSDK", granted ? "隐私政策授权结果：同意" : "隐私政策授权结果：拒绝");
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
