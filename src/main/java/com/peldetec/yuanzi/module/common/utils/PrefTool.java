/*
 * Static wrappers over the SharedPreferences file "config", opened in private mode from the
 * application context on every call. Each setter saves with apply, which updates memory at once
 * and writes to disk in the background. Missing keys read as "" for getString(key) and 0 for
 * getInt and getLong; the other getters return the given default.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldetec.yuanzi.module.common.base.BaseApplication;

/**
 * The app's one SharedPreferences store (login token, user id, settings), read and written by key.
 */
public class PrefTool {
    public static final String USERID = "userid";
    public static final String TOKEN = "token";
    private static final String NAME = "config";

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** "" when nothing is saved, so callers may use the value directly. */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * Removing a key that is not there does nothing.
     */
    public static void removeString(String key) {
        sp().edit().remove(key).apply();
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    /**
     * Removes every key in the file, including the token and user id.
     */
    public static void clear() {
        sp().edit().clear().apply();
    }
}
