package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.videoeditor.ui.ActivityStackManager;

/**
 * Placeholder for the editor's media picking screen (issue 9 writes it): registered with
 * ActivityStackManager like the editor's other screens, so the licence dialog can open over it and
 * close it.
 */
public class MediaPickActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().finishActivity(this);
    }
}
