/*
 * A SeekBar fixed to 0–100 that passes only user-made progress changes to one
 * OnProgressChangedListener; drag start and end are not reported.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.preview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The strength bar of the filter and effect panels (0 to 100); reports each change the user makes.
 */
public class FilterSeekBar extends SeekBar {
    private OnProgressChangedListener listener;

    public FilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super has read the attributes, so it replaces any max given in the layout.
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code is not reported, so a panel can set the bar without
                // hearing its own change back.
                if (fromUser && listener != null) {
                    listener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
