package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

/**
 * Listener for tab items and menu items in the edit panel, also used as a seek callback of the edit panel.
 */
public final class EditMenuCallbackAdapter implements EditMenuAdapter.ItemClickListener, HuaweiVideoEditor.SeekCallback {
    public final int type;

    public final Object target;

    /**
     * target must match its use: an EditMenuContentLayout for item clicks, an EditPanelController
     * for seek callbacks, else the cast throws.
     */
    public EditMenuCallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(int code, int index) {
        // Type 0 routes to tab clicks; any other type routes to menu item clicks.
        switch (this.type) {
            case 0:
                EditMenuContentLayout.handleTabItemClick((EditMenuContentLayout) this.target, code, index);
                return;
            default:
                EditMenuContentLayout.handleMenuItemClick((EditMenuContentLayout) this.target, code, index);
        }
    }

    @Override
    public final void onSeekFinished() {
        // type is ignored here.
        EditPanelController.handleSeekFinished((EditPanelController) this.target);
    }
}
