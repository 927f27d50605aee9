package com.huawei.hms.videoeditor.common.store.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.videoeditor.common.agc.HVEApplication;

/**
 * One named preferences file of the app: get(name) opens it, getInt/put read and write its values.
 */
public class SPManager {
    private final SharedPreferences preferences;

    private SPManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SPManager get(String name) {
        Context context = HVEApplication.getInstance().getAppContext();
        return new SPManager(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
