/*
 * One click listener class serves two ObjectFragment controls, told apart by the type given at
 * construction. Type 0 calls handlePrimaryClick, and any other value calls handleSecondaryClick;
 * both receive the clicked view.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.view.View;

public final class ObjectFragmentClickListener implements View.OnClickListener {
    public final int type;
    public final ObjectFragment fragment;

    public ObjectFragmentClickListener(ObjectFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ObjectFragment.handlePrimaryClick(fragment, view);
                break;
            default:
                ObjectFragment.handleSecondaryClick(fragment, view);
                break;
        }
    }
}
