/*
 * Wraps the edit menu fragment so that a seek callback can reach it after a text is added.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

/**
 * The edit menu as the text panels' seek callbacks reach it.
 */
public class EditMenuHost {
    public final MenuFragment fragment;

    public EditMenuHost(MenuFragment fragment) {
        this.fragment = fragment;
    }
}
