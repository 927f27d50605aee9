/*
 * Wraps SeekBar's own change listener and fans its events out to three optional listeners.
 * User-made progress goes to the change listener. Drag start and end go to the onTracking hook and
 * the seek listener, and drag end also goes to the end listener. Each slot holds one listener, and
 * setting it again replaces the one before.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.preview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The panels' value bar: reports each change the user makes and the end of a drag.
 */
public class MySeekBar extends SeekBar {
    private OnSeekBarChangeListener changeListener;
    private OnProgressEndListener endListener;
    private OnSeekListener seekListener;

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes set from code are skipped; only the user's moves reach the change
                // listener.
                if (fromUser && changeListener != null) {
                    changeListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onTracking(true);
                if (seekListener != null) {
                    seekListener.onSliderChanged(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On drag end the order is the subclass hook, then the seek listener with false,
                // then the end listener.
                onTracking(false);
                if (seekListener != null) {
                    seekListener.onSliderChanged(false);
                }
                if (endListener != null) {
                    endListener.onProgressEnd();
                }
            }
        });
    }

    /** A drag starts (true) or ends (false). */
    protected void onTracking(boolean tracking) {
    }

    /**
     * Same as setMax; SeekBar keeps the current progress within the new max.
     */
    public void setMaxProgress(int max) {
        setMax(max);
    }

    public void setOnProgressChangedListener(OnSeekBarChangeListener listener) {
        changeListener = listener;
    }

    /** Told when a drag starts (true) and ends (false). */
    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    public void setOnProgressEndListener(OnProgressEndListener listener) {
        endListener = listener;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progress);
    }

    /**
     * The speed panel's name for the change listener; the text panel's shadow bars take from it
     * the start and end of a drag.
     */
    public interface OnSeekListener extends OnSeekBarChangeListener {
        /**
         * A no-op default, so a listener that only wants drag start and end needs to implement
         * onSliderChanged alone. Being a subtype, it can also be passed to
         * setOnProgressChangedListener.
         */
        @Override
        default void onProgressChanged(int progress) {
        }

        default void onSliderChanged(boolean state) {
        }
    }

    public interface OnProgressEndListener {
        void onProgressEnd();
    }
}
