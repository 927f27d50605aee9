/*
 * Passes scroll events from the panel's main horizontal scroll view to the fragment's timeline.
 * The enabled flag and the scroll position go through unchanged.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView;

class FootPrintingScrollCallback implements MainHorizontalScrollView.OnScrollChangeListener {
    public final FootPrintingPanelFragment fragment;

    public FootPrintingScrollCallback(FootPrintingPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollEnabledChanged(boolean enabled) {
        FootPrintingPanelFragment.getTimeline(this.fragment).onScrollEnabledChanged(enabled);
    }

    @Override
    public void onScrollPositionChanged(double position) {
        // The timeline is looked up on every event, not cached, so it always follows what the
        // fragment currently returns.
        FootPrintingPanelFragment.getTimeline(this.fragment).onScrollPositionChanged(position);
    }
}
