/*
 * Device id. The first call in a process reads the id from the private "device_id" preferences
 * file, creating and saving a random UUID if none is there. The id is cached in a static field, so
 * later calls return it without reading preferences. The saved value is reused across restarts.
 */
package com.peldetec.yuanzi.module.common.utils.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：首次取用时生成 UUID 并保存，之后一直返回同一个
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static String uuid;

    public static synchronized String getUuid(Context context) {
        if (uuid == null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            uuid = prefs.getString(PREFS_DEVICE_ID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString(PREFS_DEVICE_ID, uuid).apply();
            }
        }
        return uuid;
    }
}
