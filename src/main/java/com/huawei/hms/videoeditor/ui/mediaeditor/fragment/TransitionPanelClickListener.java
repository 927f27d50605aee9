/*
 * One click listener class serves two TransitionPanelFragment controls, told apart by the
 * constructor's type. Type 0 calls handlePrimaryClick, and any other value calls
 * handleSecondaryClick; both receive the clicked view.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.View;

public final class TransitionPanelClickListener implements View.OnClickListener {
    public final int type;
    public final TransitionPanelFragment fragment;

    public TransitionPanelClickListener(TransitionPanelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                TransitionPanelFragment.handlePrimaryClick(fragment, view);
                break;
            default:
                TransitionPanelFragment.handleSecondaryClick(fragment, view);
                break;
        }
    }
}
