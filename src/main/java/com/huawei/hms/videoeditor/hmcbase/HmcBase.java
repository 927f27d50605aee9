/*
 * Loads the native HuaweiMediaCreativity library that the HMC engine needs, logging the attempt
 * and any failure.
 */
package com.huawei.hms.videoeditor.hmcbase;

import android.content.Context;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

/**
 * HmcBase to initialize the HMC engine.
 *
 */
@KeepOriginal
public class HmcBase {

    private static final String TAG = "HmcBase";

    /**
     * Loads the HuaweiMediaCreativity native library.
     *@param context Context
     */
    public static void init(Context context) {
        try {
            SmartLog.i(TAG, "load library HuaweiMediaCreativity!");
            System.loadLibrary("HuaweiMediaCreativity");
        } catch (Exception | UnsatisfiedLinkError e) {
            SmartLog.e(TAG, "load library fail!" + e.getMessage());
            // Rethrows after logging, so the caller sees the failure instead of carrying on
            // without the native code.
            throw e;
        }
    }

}
