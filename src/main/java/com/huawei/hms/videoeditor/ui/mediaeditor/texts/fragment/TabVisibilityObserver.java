package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Shows the given view only while the hide flag is false and the selected position equals this
 * observer's tab index.
 */
class TabVisibilityObserver implements Observer<Boolean> {
    public final EditTextStyleFragment.StyleChangeSink fragment;

    public final View view;

    public final int tabIndex;

    public TabVisibilityObserver(EditTextStyleFragment.StyleChangeSink fragment, View view, int tabIndex) {
        this.fragment = fragment;
        this.view = view;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onChanged(Boolean hide) {
        // Take over the stored selection of the style type this list shows
        switch (EditTextStyleFragment.StyleChangeSink.getType(fragment)) {
            case "color":
                EditTextStyleFragment.StyleChangeSink.setSelectedPosition(fragment,
                        EditTextStyleFragment.StyleChangeSink.getViewModel(fragment).getColorPosition());
                break;
            case "stroke":
                EditTextStyleFragment.StyleChangeSink.setSelectedPosition(fragment,
                        EditTextStyleFragment.StyleChangeSink.getViewModel(fragment).getStrokePosition());
                break;
            case "shawdow":
                EditTextStyleFragment.StyleChangeSink.setSelectedPosition(fragment,
                        EditTextStyleFragment.StyleChangeSink.getViewModel(fragment).getShadowPosition());
                break;
            case "back":
                EditTextStyleFragment.StyleChangeSink.setSelectedPosition(fragment,
                        EditTextStyleFragment.StyleChangeSink.getViewModel(fragment).getLabelPosition());
                break;
            default:
                SmartLog.i("EditTextStyleFragment", "onChanged run in default case");
        }
        // Hiding takes priority over the tab check, so a true value makes the view GONE even when
        // its tab is selected.
        if (hide) {
            view.setVisibility(View.GONE);
            return;
        }
        // This is read after the switch, so the comparison uses the position just copied from the
        // view model.
        final int tab = EditTextStyleFragment.StyleChangeSink.getSelectedPosition(fragment);
        view.setVisibility(tab != tabIndex ? View.GONE : View.VISIBLE);
    }
}
