/*
 * Throttles clicks: a click is forwarded only when at least 500 ms of elapsed realtime have passed
 * since the last forwarded one.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click on to the wrapped listener, dropping clicks that follow the last handed-on one
 * within 500 ms (double taps).
 */
public class ItemClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500L;

    private final View.OnClickListener listener;

    /**
     * Starting at -500 lets the very first click through, since elapsedRealtime is never negative.
     */
    private long lastClickTime = -MIN_INTERVAL_MS;

    public ItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not move lastClickTime: clicks at 1000, 1300 and 1600 ms forward the
        // first and the third.
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        listener.onClick(view);
    }
}
