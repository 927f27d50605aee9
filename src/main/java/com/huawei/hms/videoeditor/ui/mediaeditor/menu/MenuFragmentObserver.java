/*
 * Serves as a single raw Observer for three LiveData sources, choosing the MenuFragment handler
 * from the type code given at construction.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;

/**
 * Observer that forwards menu, state and word style changes to the menu fragment by type.
 */
public final class MenuFragmentObserver implements androidx.lifecycle.Observer {
    public final int type;

    public final MenuFragment fragment;

    public MenuFragmentObserver(MenuFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 0 expects an EditMenuBean, 1 a Boolean and any other type an HVEWordStyle. A value
        // of another class throws ClassCastException.
        switch (this.type) {
            case 0:
                MenuFragment.onEditMenuChanged(this.fragment, (EditMenuBean) obj);
                return;
            case 1:
                MenuFragment.onMenuVisibilityChanged(this.fragment, (Boolean) obj);
                return;
            default:
                MenuFragment.onWordStyleChanged(this.fragment, (HVEWordStyle) obj);
        }
    }
}
