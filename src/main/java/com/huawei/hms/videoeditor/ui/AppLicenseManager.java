/*
 * Runs the editor's license check in the background and acts on the result. initLicense stores the
 * launch intent and builds license settings from the app id, package, certificate fingerprint,
 * token and country code. It then initializes the license library and starts a thread that runs
 * checkLicense. A result of "0" ends the check. The six listed codes open LicenseDialogActivity
 * over the current top activity. Any other code schedules another check 30 seconds later on a
 * background handler, so checks repeat until one of the first two outcomes.
 */
package com.huawei.hms.videoeditor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.common.agc.HVEApplication;
import com.huawei.hms.videoeditor.common.agc.HVEApplicationSetting;
import com.huawei.hms.videoeditor.common.grs.GrsUtils;
import com.huawei.hms.videoeditor.license.LicenseAgcSetting;
import com.huawei.hms.videoeditor.license.LicenseManager;
import com.huawei.hms.videoeditor.sdk.materials.network.utils.CountryResolver;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;

public class AppLicenseManager {
    private static final AppLicenseManager instance = new AppLicenseManager();
    /**
     * The launch intent set by initLicense. checkLicense reads the per-code message ids from its
     * extras, so initLicense has to run before any check.
     */
    private Intent intent;

    /**
     * Created on the first retry and then reused, so all retries share one HandlerThread.
     */
    private Handler retryHandler;

    private AppLicenseManager() {
    }

    /**
     * Static entry point that LicenseInitTask and LicenseRetryTask use to reach the private check.
     */
    public static void runLicenseCheck(AppLicenseManager manager) {
        manager.checkLicense();
    }

    private void checkLicense() {
        String hmsErrorCode = LicenseManager.getInstance().checkIsAuthorized("VideoEdit", "BASE");
        SmartLog.i("AppLicenseManager","result code :" + hmsErrorCode);
        if (hmsErrorCode.equals("0")) {
            SmartLog.i("AppLicenseManager", "license check success");
            return;
        }
        switch (hmsErrorCode) {
            // These six codes match the error constants declared in MediaApplication.
            case "10103":
            case "10104":
            case "10105":
            case "10106":
            case "10107":
            case "10108":
                SmartLog.e("AppLicenseManager", "request license over limit");
                Intent dialogIntent = new Intent(HVEEditorLibraryApplication.getContext(), LicenseDialogActivity.class);
                // The extra key is the error code itself, as put by MediaApplication.doLaunch; -1
                // means no custom message, and the dialog then falls back to its own table.
                int licenseInfo = intent.getIntExtra(hmsErrorCode, -1);
                dialogIntent.putExtra("errorCode", hmsErrorCode);
                dialogIntent.putExtra("licenseDialogMsgId", licenseInfo);
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                // With no live activity to start it from, the dialog is skipped and no retry is
                // scheduled.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.startActivity(dialogIntent);
                return;
            default:
                SmartLog.i("AppLicenseManager", "checkLicense again");
                if (retryHandler == null) {
                    HandlerThread thread = new HandlerThread("AppLicenseManager");
                    thread.start();
                    retryHandler = new Handler(thread.getLooper());
                }
                // 30_000 ms, so each retry runs 30 seconds after the failed check.
                final int time = 30_000;
                retryHandler.postDelayed(new LicenseRetryTask(this), time);
                return;
        }
    }
    public static AppLicenseManager getInstance() {
        return instance;
    }

    public void initLicense(Intent intent) {
        boolean start = false;
        this.intent = intent;
        String grsName = GrsUtils.getLicenseUrl(HVEEditorLibraryApplication.getContext());
        // With no license URL, the library is not initialized and no check thread starts.
        if (StringUtils2.isEmpty(grsName)) {
            SmartLog.e("AppLicenseManager", "license url is empty");
        } else {
            ArrayList<String> urlList = new ArrayList<>(Collections.singletonList(grsName));
            HVEApplication application = HVEApplication.getInstance();
            Context context = application.getAppContext();
            // Falls back to settings read from resources when none were set on the application.
            HVEApplicationSetting setting = application.getAppSetting() != null ? application.getAppSetting() : HVEApplicationSetting.fromResource(context);
            LicenseAgcSetting agcSetting = new LicenseAgcSetting
                    .Factory()
                    .setApiKey(HVEApplication.getInstance().getAuthorizationToken())
                    .setApplicationId(setting.getAppId())
                    .setPackageName(setting.getPackageName())
                    .setCertFingerprint(setting.getCertFingerprint())
                    .setSdkVersion("1.1.0.305")
                    .setRegion(new CountryResolver(HVEApplication.getInstance()
                            .getAppContext(), false).getCountryCode())
                    .setServiceUrls(urlList).create();
            LicenseManager.getInstance().init(HVEEditorLibraryApplication.getContext(), agcSetting, "VideoEdit", HVEApplication.getInstance().getLicenseId());
            start = true;
        }
        if (start) {
            // Runs the first check on a new thread rather than on the caller's thread, which is
            // MediaLauncherActivity.onCreate.
            new Thread(new LicenseInitTask(this)).start();
        }
    }
}
