/*
 * onCreate builds the view model factory, applies statusBarColor if a subclass set it before
 * calling super.onCreate, and pushes the activity onto ActivityStackManager. onDestroy hands the
 * activity back through finishActivity. A subclass has to assign statusBarColor before
 * super.onCreate, or the colour is not applied.
 */
package com.huawei.hms.videoeditor.ui.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.videoeditor.ui.ActivityStackManager;

/**
 * Base of the editor's screens: each is registered with ActivityStackManager while it lives, so the
 * licence dialog can open over it and close it.
 */
public class BaseActivity extends AppCompatActivity {
    /** Status bar colour resource a screen sets before onCreate (0: the theme's). */
    protected int statusBarColor;

    /** Makes the screens' view models, with the application where they take it. */
    protected ViewModelProvider.Factory factory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        if (statusBarColor != 0) {
            // The field holds a colour resource id, which ContextCompat resolves to the colour
            // value the window needs.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
        ActivityStackManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the stack entry lasts as long as the activity's own
        // teardown.
        ActivityStackManager.getInstance().finishActivity(this);
    }
}
