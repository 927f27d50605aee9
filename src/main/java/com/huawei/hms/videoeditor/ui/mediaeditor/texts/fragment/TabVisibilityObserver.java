package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Shows the given view only while the hide flag is false and the selected position equals this
 * observer's tab index.
 */
class TabVisibilityObserver implements Observer<Boolean> {
    public final EditTextStyleFragment.ColorListAdapter adapter;

    public final View view;

    public final int tabIndex;

    public TabVisibilityObserver(EditTextStyleFragment.ColorListAdapter adapter, View view, int tabIndex) {
        this.adapter = adapter;
        this.view = view;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onChanged(Boolean hide) {
        // Take over the stored selection of the style type this list shows
        switch (EditTextStyleFragment.ColorListAdapter.getType(adapter)) {
            case "color":
                EditTextStyleFragment.ColorListAdapter.setSelectedPosition(adapter,
                        EditTextStyleFragment.ColorListAdapter.getViewModel(adapter).getColorPosition());
                break;
            case "stroke":
                EditTextStyleFragment.ColorListAdapter.setSelectedPosition(adapter,
                        EditTextStyleFragment.ColorListAdapter.getViewModel(adapter).getStrokePosition());
                break;
            case "shawdow":
                EditTextStyleFragment.ColorListAdapter.setSelectedPosition(adapter,
                        EditTextStyleFragment.ColorListAdapter.getViewModel(adapter).getShadowPosition());
                break;
            case "back":
                EditTextStyleFragment.ColorListAdapter.setSelectedPosition(adapter,
                        EditTextStyleFragment.ColorListAdapter.getViewModel(adapter).getLabelPosition());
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
        final int tab = EditTextStyleFragment.ColorListAdapter.getSelectedPosition(adapter);
        view.setVisibility(tab != tabIndex ? View.GONE : View.VISIBLE);
    }
}
