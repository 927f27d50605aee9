/*
 * LiveData observer that forwards changes to an MLTimelineView by mode. Mode 0 casts the value to
 * Integer and calls onRelayout; every other mode casts it to String and calls onViewUuidChanged.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import androidx.lifecycle.Observer;

public final class MainRecyclerStringObserver implements Observer {
    public final int mode;
    public final MLTimelineView mainRecyclerView;

    public MainRecyclerStringObserver(MLTimelineView mainRecyclerView, int mode) {
        this.mode = mode;
        this.mainRecyclerView = mainRecyclerView;
    }

    @Override
    public final void onChanged(Object object) {
        // The mode must match the observed LiveData's value type, or the cast throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                MLTimelineView.onRelayout(this.mainRecyclerView, (Integer)object);
            return ;
            default:
                MLTimelineView.onViewUuidChanged(mainRecyclerView, (String)object);
        }
    }
}
