/*
 * Sends clicks from several speed-panel views to the matching fragment handler, chosen by the kind
 * set at construction, and passes the clicked view along.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.View;

public final class GeneralSpeedClickListener implements View.OnClickListener {
    public final int kind;
    public final GeneralSpeedFragment fragment;

    public GeneralSpeedClickListener(GeneralSpeedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            GeneralSpeedFragment.onResetClick(this.fragment, view);
        } else if (this.kind != 1) {
            GeneralSpeedFragment.onErrorLayoutClick(this.fragment, view);
        } else {
            GeneralSpeedFragment.onConfirmClick(this.fragment, view);
        }
    }
}
