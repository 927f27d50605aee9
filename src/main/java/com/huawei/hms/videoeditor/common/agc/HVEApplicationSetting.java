/*
 * fromResource reads the identity once from the given context, and the getters only hand those
 * values back. The fingerprint stays "" unless a signature could be read and hashed.
 */
package com.huawei.hms.videoeditor.common.agc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cipher.CipherUtil;

/**
 * The app's identity as the licence server sees it: app id (string resource "app_id", empty when
 * absent), package name and the SHA-256 of the signing certificate.
 */
public class HVEApplicationSetting {
    private String appId;

    private String packageName;

    private String certFingerprint = "";

    public static HVEApplicationSetting fromResource(Context context) {
        HVEApplicationSetting setting = new HVEApplicationSetting();
        // getIdentifier gives 0 when the host app defines no such string, so appId becomes ""
        // instead of failing on a missing resource.
        int id = context.getResources().getIdentifier("app_id", "string", context.getPackageName());
        setting.appId = id == 0 ? "" : context.getString(id);
        setting.packageName = context.getPackageName();
        try {
            Signature[] signatures = context.getPackageManager()
                .getPackageInfo(setting.packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signer counts: its signature, taken as a hex char string, is
                // hashed to a 64-character hex fingerprint.
                setting.certFingerprint = CipherUtil.digest(signatures[0].toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            setting.certFingerprint = "";
        }
        return setting;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }
}
