/*
 * One object serves as both the seek-bar listener and the speed-bar listener of the speed panel.
 * It passes the progress value and the dragging flag unchanged to separate fragment handlers.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.ui.common.view.SpeedBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

public final class GeneralSpeedSeekListener implements MySeekBar.OnSeekListener, SpeedBar.OnSpeedChangeListener {
    public final GeneralSpeedFragment fragment;

    public GeneralSpeedSeekListener(GeneralSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(int progress) {
        GeneralSpeedFragment.onSpeedProgressChanged(this.fragment, progress);
    }

    @Override
    public final void onSpeedBarToggled(boolean dragging) {
        GeneralSpeedFragment.onSpeedBarToggled(this.fragment, dragging);
    }
}
