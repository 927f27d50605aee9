/*
 * Forwards every click, unchanged and with the same view, to the listener given at construction,
 * adding no behaviour of its own.
 */
package com.huawei.hms.videoeditor.ui.listener;

import android.view.View;

/**
 * Click listener that passes each click to the wrapped one.
 */
public class ClickListenerWrapper implements View.OnClickListener {
    private final View.OnClickListener listener;

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
