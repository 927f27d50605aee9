/*
 * Opens an app-private preferences file by name and gives string reads, writes and a full clear.
 * Writes go through apply, so they are queued rather than awaited.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private SharedPreferences file, read and written by key.
 */
public class SharedPreferenceUtil {
    private final SharedPreferences preferences;

    public SharedPreferenceUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns before the disk write finishes, but a later getString in this process
        // already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
