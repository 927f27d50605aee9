package com.huawei.hms.videoeditor.screenrecord.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hms.videoeditor.screenrecord.HVERecordListener;
import com.huawei.hms.videoeditor.screenrecord.control.RecordManager;
import com.huawei.hms.videoeditor.screenrecord.enums.HVEErrorCode;

/**
 * Asks the user for screen-capture consent and hands the system's answer to the record service as the
 * broadcast whose id it was started with (the consent Intent in APP_BROADCAST_DATA).
 */
public class PermissionsActivity extends Activity {
    private int actionId;

    /**
     * @param actionId the broadcast id the answer is sent under
     * @param type the kind of permission asked for ("Pro": media projection)
     */
    public static void start(Context context, int actionId, String type) {
        context.startActivity(new Intent(context, PermissionsActivity.class).putExtra("ACTION_ID", actionId)
                .putExtra("TYPE", type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionId = getIntent().getIntExtra("ACTION_ID", 0);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), actionId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent("APP_BROADCAST").putExtra("APP_BROADCAST_ACTION_ID", actionId)
                    .putExtra("APP_BROADCAST_DATA", data);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } else {
            HVERecordListener listener = RecordManager.INSTANCE.getListener();
            if (listener != null) {
                listener.onRecordError(HVEErrorCode.SERVICE_ERROR, "Screen capture permission denied");
            }
        }
        finish();
    }
}
