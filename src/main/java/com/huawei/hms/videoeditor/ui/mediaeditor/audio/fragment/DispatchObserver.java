/*
 * Passes one LiveData's updates to a target fixed at construction, choosing the call by type. For
 * type 10, the value is cast to String and the target to TransitionIconDecoration, so the observed
 * data must carry those types. Any other type makes onChanged do nothing.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.TransitionIconDecoration;

/**
 * Observers of the editor's live data in one class, picked by type: 10 hands the uuid of the clip
 * view from which no transition icons show to its TransitionIconDecoration.
 */
public final class DispatchObserver implements Observer<Object> {
    public final int type;
    public final Object target;

    public DispatchObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (type == 10) {
            TransitionIconDecoration.setViewUuidOf((TransitionIconDecoration) target, (String) value);
        }
    }
}
