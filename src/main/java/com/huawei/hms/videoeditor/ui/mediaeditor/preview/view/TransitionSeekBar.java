/*
 * Registers itself as its own SeekBar listener. It forwards every progress change to
 * progressListener and each drag end to touchListener; drag start is not forwarded.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.preview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The transition duration bar: reports each progress change and the end of a drag.
 */
public class TransitionSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private OnProgressListener progressListener;
    /**
     * Inside this class OnTouchListener names the nested interface, not View.OnTouchListener.
     */
    private OnTouchListener touchListener;

    public interface OnProgressListener {
        void onProgressChanged(int progress);
    }

    public interface OnTouchListener {
        void onTouchStopped();
    }

    public TransitionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnSeekBarChangeListener again from outside would replace this forwarding, and
        // both listeners would go silent.
        setOnSeekBarChangeListener(this);
    }

    public void setOnProgressChangedListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public void setTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code is forwarded too.
        if (progressListener != null) {
            progressListener.onProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (touchListener != null) {
            touchListener.onTouchStopped();
        }
    }
}
