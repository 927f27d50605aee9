/*
 * Sends the mask effect panel's confirm and cancel clicks to the fragment by the kind set at
 * construction, passing the clicked view.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.View;

public final class MaskEffectActionClickListener implements View.OnClickListener {
    public final int kind;
    public final MaskEffectFragment fragment;

    public MaskEffectActionClickListener(MaskEffectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            MaskEffectFragment.onConfirmClick(this.fragment, view);
        } else {
            MaskEffectFragment.onCancelClick(this.fragment, view);
        }
    }
}
