/*
 * Sends the mask panel's error-layout and reset clicks to the fragment, chosen by the kind set at
 * construction, and passes the clicked view.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.View;

public final class MaskEffectClickListener implements View.OnClickListener {
    public final int kind;
    public final MaskEffectFragment fragment;

    public MaskEffectClickListener(MaskEffectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            MaskEffectFragment.onErrorLayoutClick(this.fragment, view);
        } else {
            MaskEffectFragment.onResetClick(this.fragment, view);
        }
    }
}
