/*
 * Serves two live-data streams of the footprint panel, and the kind set at construction chooses
 * which one. Kind 0 casts each value to Integer for the scale handler. Any other kind casts it to
 * Long for the time handler.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.lifecycle.Observer;

public final class FootPrintingObserver implements Observer {
    public final int kind;
    public final FootPrintingPanelFragment fragment;

    public FootPrintingObserver(FootPrintingPanelFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.kind != 0) {
            FootPrintingPanelFragment.onTimeChanged(this.fragment, (Long) obj);
        } else {
            FootPrintingPanelFragment.onScaleChanged(this.fragment, (Integer) obj);
        }
    }
}
