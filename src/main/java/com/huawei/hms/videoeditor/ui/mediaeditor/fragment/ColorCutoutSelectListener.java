/*
 * Turns a selection index from the select adapter into a cutout controller mode and shows or hides
 * the progress title and seek bar. Index 0 switches to default mode and hides the slider. Indexes
 * 1 and 2 leave default mode, show the slider and load it with the controller's first or second
 * stored progress. Any other index changes nothing.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.View;

import com.huawei.hms.videoeditor.ui.common.adapter.SelectAdapter;

class ColorCutoutSelectListener implements SelectAdapter.OnItemSelectListener {
    public final ColorCutoutFragment fragment;

    public ColorCutoutSelectListener(ColorCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(Object item, int position) {
        // State 0 hides the title and seek bar with INVISIBLE, which keeps their layout space.
        if (position == 0) {
            ColorCutoutFragment.getCutoutController(this.fragment).setDefaultMode(true);
            ColorCutoutFragment.getProgressTitle(this.fragment).setVisibility(View.INVISIBLE);
            ColorCutoutFragment.getSeekBar(this.fragment).setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            ColorCutoutFragment.getCutoutController(this.fragment).setDefaultMode(false);
            ColorCutoutFragment.getProgressTitle(this.fragment).setVisibility(View.VISIBLE);
            ColorCutoutFragment.getSeekBar(this.fragment).setVisibility(View.VISIBLE);
            // The bar is reloaded on each switch so it shows the value the controller keeps for
            // this index. Without this it would keep the value left from the earlier choice.
            ColorCutoutFragment.getSeekBar(this.fragment).setProgress(ColorCutoutFragment.getCutoutController(this.fragment).getFirstProgress());
        } else if (position == 2) {
            ColorCutoutFragment.getCutoutController(this.fragment).setDefaultMode(false);
            ColorCutoutFragment.getProgressTitle(this.fragment).setVisibility(View.VISIBLE);
            ColorCutoutFragment.getSeekBar(this.fragment).setVisibility(View.VISIBLE);
            ColorCutoutFragment.getSeekBar(this.fragment).setProgress(ColorCutoutFragment.getCutoutController(this.fragment).getSecondProgress());
        }
    }
}
