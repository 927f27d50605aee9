package com.huawei.hms.videoeditor.ui.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.videoeditor.ui.ActivityStackManager;

/**
 * Base of the editor's screens: each is registered with ActivityStackManager while it lives, so the
 * licence dialog can open over it and close it.
 */
public class BaseActivity extends AppCompatActivity {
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
