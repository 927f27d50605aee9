/*
 * Public entry point for host apps: a lazily created singleton that holds license message ids and
 * credentials and launches the editor. launchEditorActivity builds an intent and starts
 * MediaLauncherActivity with it. The intent carries the call time, each license message id keyed
 * by its error code, and the launch option's start mode and draft id. Draft listing, draft
 * deletion and the export callback are passed on to AppContextHolder, and credentials to
 * HVEApplication.
 */
package com.huawei.hms.videoeditor.ui.api;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.videoeditor.common.agc.HVEApplication;
import com.huawei.hms.videoeditor.hmcbase.HmcBase;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.ui.MediaLauncherActivity;
import com.huawei.hms.videoeditor.ui.common.AppContextHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@KeepOriginal
public class MediaApplication {
    /**
     * These codes match the six that AppLicenseManager answers with the license dialog; keys given
     * to setLicenseErrorMessage are looked up by these codes.
     */
    public static final String DAY_REQUEST_OVER_LIMIT = "10108";
    public static final String AUTH_ERROR = "10103";
    public static final String NOT_BUY_QUOTA = "10105";
    public static final String PARAM_ERROR = "10104";
    public static final String QUOTA_EXPIRED = "10107";
    public static final String QUOTA_USED_UP = "10106";
    public static final int START_MODE_IMPORT_FROM_MEDIA = 1;
    public static final int START_MODE_IMPORT_FROM_DRAFT = 2;
    public static final String DRAFT_ID = "draftId";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MediaApplication mApplication;
    private static Context mContext;
    private Map<String, Integer> mLicenseErrorMsgs = new HashMap<>();

    public static Context getContext() {
        return mContext;
    }

    public static MediaApplication getInstance() {
        if (mApplication == null) {
            synchronized (MediaApplication.class) {
                if (mApplication == null) {
                    mApplication = new MediaApplication();
                    // Runs once, inside the lock, together with creation of the first instance.
                    HmcBase.init(HVEApplication.getInstance().getAppContext());
                }
            }
        }
        return mApplication;
    }

    private void doLaunch(Context context, VideoEditorLaunchOption launchOption) {
        Intent intent = new Intent();
        long callTime = System.currentTimeMillis();
        if (callTime < 0) {
            return;
        }
        intent.putExtra("callTime", callTime);
        // Each entry becomes an int extra named by its code. For example, "10105" mapped to a
        // string id is read back by checkLicense when that code is returned.
        if (this.mLicenseErrorMsgs.size() > 0) {
            for (Object key : this.mLicenseErrorMsgs.keySet()) {
                String str = key.toString();
                Integer msg = this.mLicenseErrorMsgs.get(str);
                // Entries with null values are skipped.
                if (msg != null) {
                    intent.putExtra(str, msg.intValue());
                }
            }
        }
        // Without an option, no start_mode is set, and MediaLauncherActivity defaults to import
        // from media.
        if (null != launchOption) {
            intent.putExtra("start_mode", launchOption.startMode);
            intent.putExtra("draftId", launchOption.draftId);
        }
        intent.setClass(context, MediaLauncherActivity.class);
        context.startActivity(intent);
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public int deleteDrafts(List<String> ids) {
        return AppContextHolder.getInstance().deleteDrafts(ids);
    }

    public List<DraftInfo> getDraftList() {
        return AppContextHolder.getInstance().getDraftList();
    }

    public void launchEditorActivity(Context context, VideoEditorLaunchOption launchOption) {
        doLaunch(context, launchOption);
    }

    public void setAccessToken(String accessToken) {
        HVEApplication.getInstance().setAccessToken(accessToken);
    }

    public void setApiKey(String apiKey) {
        HVEApplication.getInstance().setApiKey(apiKey);
    }

    public void setLicenseErrorMessage(Map<String, Integer> msg) {
        // Replaces the whole map; it is only read when the editor is next launched.
        this.mLicenseErrorMsgs = msg;
    }

    public void setLicenseId(String id) {
        HVEApplication.getInstance().setLicenseId(id);
    }

    public void setOnMediaExportCallBack(MediaExportCallBack callback) {
        AppContextHolder.getInstance().setMediaExportCallBack(callback);
    }
}
