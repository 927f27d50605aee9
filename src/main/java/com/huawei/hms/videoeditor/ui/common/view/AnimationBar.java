/*
 * Maps seek bar progress to an animation length in 100 ms steps, with progress 0 standing for 100
 * ms. The bar registers itself as its own change listener only to forward drag start and stop.
 */
package com.huawei.hms.videoeditor.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The animation duration bar: 0.1 s steps from 0.1 s up to the asset's length. It tells its
 * listener when a drag starts (true) and ends (false).
 */
public class AnimationBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    private OnSliderChangedListener sliderListener;

    public interface OnSliderChangedListener {
        void onSliderChanged(boolean state);
    }

    public AnimationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setOnSliderChangedListener(OnSliderChangedListener sliderListener) {
        this.sliderListener = sliderListener;
    }

    public void setMaxDuration(long maxDuration) {
        // Max is one step less than the length in steps: 2,000 ms is 20 steps, so max is 19 and
        // the top reads back as 2,000 ms. Any length under 200 ms clamps max to 0.
        setMax(Math.max(0, (int) (maxDuration / 100) - 1));
    }

    public long getDuration() {
        return (getProgress() + 1) * 100L;
    }

    public void setDuration(long duration) {
        // Inverse of getDuration, truncating: 1,250 ms gives progress 11, which reads back as
        // 1,200 ms.
        setProgress((int) (duration / 100) - 1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (sliderListener != null) {
            sliderListener.onSliderChanged(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (sliderListener != null) {
            sliderListener.onSliderChanged(false);
        }
    }
}
