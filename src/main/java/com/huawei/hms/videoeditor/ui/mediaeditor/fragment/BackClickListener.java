/*
 * Sends a click on this listener's view to the back-press handling of the cutout fragment's
 * activity, so it acts like the system back key.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.View;

import androidx.activity.ComponentActivity;

class BackClickListener implements View.OnClickListener {
    public final ColorCutoutFragment fragment;

    public BackClickListener(ColorCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ComponentActivity activity = this.fragment.getActivity();
        // If the fragment has no activity, the click does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
