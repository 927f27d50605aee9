/*
 * Routes a view click to one of three static handlers, chosen by the type code fixed at
 * construction. The stored container is cast to the view class that the chosen handler expects.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click listener that dispatches to the play control view or the edit menu content layout by type.
 */
public final class ControlClickListener implements View.OnClickListener {
    /**
     * Type 0 selects the action-button handler and 1 the option-button handler. Any other value
     * selects the edit-menu content handler.
     */
    public final int type;

    /**
     * Must be a DefaultPlayControlView for types 0 and 1 and an EditMenuContentLayout otherwise,
     * or the cast in onClick throws ClassCastException.
     */
    public final ViewGroup target;

    public ControlClickListener(ViewGroup view, int type) {
        this.type = type;
        this.target = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                DefaultPlayControlView.onActionButtonClick((DefaultPlayControlView) this.target, v);
                return;
            case 1:
                DefaultPlayControlView.onOptionButtonClick((DefaultPlayControlView) this.target, v);
                return;
            default:
                EditMenuContentLayout.onContentClick((EditMenuContentLayout) this.target, v);
        }
    }
}
