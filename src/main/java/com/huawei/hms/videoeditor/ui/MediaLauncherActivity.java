/*
 * Entry activity that starts license setup and then hands off to an editor screen. It reads
 * "start_mode" and "callTime" from its intent; start_mode defaults to import from media. It then
 * opens MediaPickActivity, or VideoClipsActivity with the "draftId" from its intent, and finishes
 * itself after starting either one.
 */
package com.huawei.hms.videoeditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.videoeditor.ui.api.MediaApplication;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;

import intentutil.WrappedIntent;

public class MediaLauncherActivity extends Activity {
    private WrappedIntent launchIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the shared stack, so getTopActivity can return it while the license check
        // runs.
        ActivityStackManager.getInstance().pushActivity(MediaLauncherActivity.this);
        launchIntent = new WrappedIntent(getIntent());
        int startMode = launchIntent.getIntExtra("start_mode", MediaApplication.START_MODE_IMPORT_FROM_MEDIA);
        long callTime = launchIntent.getLongExtra("callTime", System.currentTimeMillis());
        // The wrapped intent carries the license message ids that checkLicense later reads.
        AppLicenseManager.getInstance().initLicense(launchIntent);
        // A start mode other than the two constants opens nothing and leaves this activity open.
        if (startMode == MediaApplication.START_MODE_IMPORT_FROM_MEDIA) {
            Intent intent = new Intent(this, MediaPickActivity.class);
            // A negative call time returns here without opening the picker or finishing.
            if (callTime < 0) {
                return;
            }
            intent.putExtra("callTime", callTime);
            startActivity(intent);
            finish();
        }
        else if (startMode == MediaApplication.START_MODE_IMPORT_FROM_DRAFT) {
            WrappedIntent intent = new WrappedIntent(new Intent());
            intent.setClass(this, VideoClipsActivity.class);
            intent.putExtra("clipsViewType", 3);
            intent.putExtra("extra_from_self_mode", true);
            // The draft id from the launch intent is passed on as the editor's projectId.
            intent.putExtra("projectId", getIntent().getStringExtra("draftId"));
            intent.putExtra("callTime", callTime);
            startActivity(intent);
            finish();
        }
    }
}
