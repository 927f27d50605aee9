/*
 * A MySeekBar fixed at max 100 that passes MySeekBar's onTracking value on to an optional
 * listener.
 */
package com.huawei.hms.videoeditor.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

/**
 * The speed slider, in tenths of the speed (1 to 100: 0.1x to 10x); tells when a drag starts and
 * ends.
 */
public class SpeedBar extends MySeekBar {
    private OnSpeedChangeListener speedListener;

    public SpeedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener listener) {
        speedListener = listener;
    }

    @Override
    protected void onTracking(boolean tracking) {
        // With no listener set, tracking changes are dropped.
        if (speedListener != null) {
            speedListener.onSpeedBarToggled(tracking);
        }
    }

    public interface OnSpeedChangeListener {
        void onSpeedBarToggled(boolean dragging);
    }
}
