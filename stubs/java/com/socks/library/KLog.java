// Stand-in for KLog's com.socks.library.KLog: logs through android.util.Log, and pretty-prints JSON.
package com.socks.library;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void json(String tag, String json) {
        String text;
        try {
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            } else {
                text = new JSONObject(trimmed).toString(4);
            }
        } catch (JSONException e) {
            text = json;
        }
        Log.d(tag(tag), String.valueOf(text));
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    }

    /**
     * Joins the parts with spaces; real KLog prints several parts as separate Param[i] lines and
     * adds the caller's class, method and line.
     */
    private static String text(Object... msg) {
        if (msg == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(msg[i]);
        }
        return sb.toString();
    }
}
