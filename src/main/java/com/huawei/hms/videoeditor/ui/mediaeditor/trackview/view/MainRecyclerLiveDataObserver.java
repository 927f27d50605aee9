/*
 * LiveData observer that forwards changes to an MLTimelineView, choosing the handler by mode. Mode
 * 0 casts the value to Long and calls onTimeChanged; any other mode casts it to Double and calls
 * onSecondsChanged.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import androidx.lifecycle.Observer;

public final class MainRecyclerLiveDataObserver implements Observer {
    public final int mode;
    public final MLTimelineView mainRecyclerView;

    public MainRecyclerLiveDataObserver(MLTimelineView mainRecyclerView, int mode) {
        this.mode = mode;
        this.mainRecyclerView = mainRecyclerView;
    }

    @Override
    public final void onChanged(Object object) {
        // The mode must match the observed value's type, or the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                MLTimelineView.onTimeChanged(mainRecyclerView, (Long)object);
            return;
            default:
                MLTimelineView.onSecondsChanged(mainRecyclerView, (Double)object);
        }
    }
}
