/*
 * Switches the graffiti canvas into erase mode on click. It shows the view passed to the
 * constructor, turns erase mode on, and replaces the canvas config with a fresh one whose drawMode
 * is 0.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.View;

import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiConfig;

class GraffitiToggleListener implements View.OnClickListener {
    public final GraffitiFragment fragment;
    public final View view;

    public GraffitiToggleListener(GraffitiFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.VISIBLE);
        fragment.graffitiView.setEraseMode(true);
        GraffitiConfig graffitiConfig = new GraffitiConfig();
        graffitiConfig.drawMode = 0;
        fragment.graffitiView.setConfig(graffitiConfig);
    }
}
