package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.ui.common.adapter.SelectAdapter;

/**
 * Switches the colour cutout panel between its three select states.
 */
class ColorCutoutSelectListener implements SelectAdapter.OnItemSelectListener {
    public final ColorCutoutFragment fragment;

    public ColorCutoutSelectListener(ColorCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.huawei.hms.videoeditor.ui.common.adapter.SelectAdapter.OnItemSelectListener
    public void onStateChanged(Object obj, int i) {
        // State 0 hides the title and seek bar with INVISIBLE (4), which keeps their layout space.
        if (i == 0) {
            ColorCutoutFragment.getCutoutController(this.fragment).setDefaultMode(true);
            ColorCutoutFragment.getProgressTitle(this.fragment).setVisibility(4);
            ColorCutoutFragment.getSeekBar(this.fragment).setVisibility(4);
        } else if (i == 1) {
            ColorCutoutFragment.getCutoutController(this.fragment).setDefaultMode(false);
            ColorCutoutFragment.getProgressTitle(this.fragment).setVisibility(0);
            ColorCutoutFragment.getSeekBar(this.fragment).setVisibility(0);
            ColorCutoutFragment.getSeekBar(this.fragment).setProgress(ColorCutoutFragment.getCutoutController(this.fragment).getFirstProgress());
        } else if (i == 2) {
            ColorCutoutFragment.getCutoutController(this.fragment).setDefaultMode(false);
            ColorCutoutFragment.getProgressTitle(this.fragment).setVisibility(0);
            ColorCutoutFragment.getSeekBar(this.fragment).setVisibility(0);
            ColorCutoutFragment.getSeekBar(this.fragment).setProgress(ColorCutoutFragment.getCutoutController(this.fragment).getSecondProgress());
        }
    }
}
