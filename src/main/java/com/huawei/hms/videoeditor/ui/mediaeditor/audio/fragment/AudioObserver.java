/*
 * Passes one LiveData's updates to a panel chosen at construction. For kind 4, onChanged casts the
 * target to FootPrintingPanelFragment and the value to Double, so both must have those types. Any
 * other kind makes onChanged do nothing.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.FootPrintingPanelFragment;

/**
 * Observer shared by the audio panels; kind picks the call (4: the timeline's width changed, for
 * the beat-mark panel).
 */
public final class AudioObserver implements Observer<Object> {
    private final int kind;
    private final Object target;

    public AudioObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 4) {
            FootPrintingPanelFragment.onWidthChanged((FootPrintingPanelFragment) target, (Double) value);
        }
    }
}
