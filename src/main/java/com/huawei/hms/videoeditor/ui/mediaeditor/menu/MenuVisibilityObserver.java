/*
 * Shows or hides the menu fragment's container when the observed Boolean changes, and resumes or
 * suspends its menu controller to match. pendingShow remembers whether the last show found menu
 * items, so a later hide suspends the controller only when that show resumed it.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.View;

import androidx.lifecycle.Observer;

class MenuVisibilityObserver implements Observer {
    public final MenuFragment fragment;

    public boolean pendingShow;

    public MenuVisibilityObserver(MenuFragment menuFragment) {
        this.fragment = menuFragment;
        this.pendingShow = false;
    }

    @Override
    public void onChanged(Object object) {
        Boolean visibility = (Boolean) object;
        // With no container nothing happens, and pendingShow keeps its previous value.
        if (MenuFragment.getMenuContainer(fragment) != null) {
            if (visibility) {
                if (MenuFragment.getMenuController(fragment).getMenuItems() != null && !MenuFragment.getMenuController(fragment).getMenuItems().isEmpty()) {
                    pendingShow = true;
                    MenuFragment.getMenuController(fragment).setSuspended(false);
                } else {
                    pendingShow = false;
                }
                // The container is shown even when the controller has no items.
                MenuFragment.getMenuContainer(fragment).setVisibility(View.VISIBLE);
            } else {
                MenuFragment.getMenuContainer(fragment).setVisibility(View.GONE);
                if (pendingShow) {
                    MenuFragment.getMenuController(fragment).setSuspended(true);
                }
            }
        }
    }
}
