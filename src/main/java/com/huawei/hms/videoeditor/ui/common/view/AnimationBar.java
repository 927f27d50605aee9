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
    private TouchStateListener touchStateListener;

    public interface TouchStateListener {
        void onTouchStateChanged(boolean isTouching);
    }

    public AnimationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setTouchStateListener(TouchStateListener touchStateListener) {
        this.touchStateListener = touchStateListener;
    }

    public void setMaxDuration(long maxDuration) {
        setMax(Math.max(0, (int) (maxDuration / 100) - 1));
    }

    public long getDuration() {
        return (getProgress() + 1) * 100L;
    }

    public void setDuration(long duration) {
        setProgress((int) (duration / 100) - 1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (touchStateListener != null) {
            touchStateListener.onTouchStateChanged(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (touchStateListener != null) {
            touchStateListener.onTouchStateChanged(false);
        }
    }
}
