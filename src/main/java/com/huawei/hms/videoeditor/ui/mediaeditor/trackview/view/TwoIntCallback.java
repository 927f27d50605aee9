package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

/**
 * Receives a start and an end time unit whenever they change.
 */
public interface TwoIntCallback {
    void onValuesChanged(int startTimeUnit, int endTimeUnit);
}
