/*
 * Treats the user as logged in when the stored "token" preference is non-empty. The Context
 * overload also opens LoginActivity and shows a toast when the token is empty.
 */
package com.peldetec.yuanzi.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.PrefTool;

public class CheckLogin {
    public static boolean isLogined(final Context context) {
        if (TextUtils.isEmpty(PrefTool.getString("token"))) {
            // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            Toast.makeText(context, context.getString(R.string.login_for_features), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    public static boolean isLogined() {
        if (TextUtils.isEmpty(PrefTool.getString("token"))) {
            return false;
        } else {
            return true;
        }
    }
}
