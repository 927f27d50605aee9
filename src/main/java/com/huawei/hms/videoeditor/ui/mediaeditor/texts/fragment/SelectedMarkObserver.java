/*
 * Sets the visibility of one swatch's selected mark. First it copies the stored selection for its
 * list's type ("color", "stroke", "shawdow" or "back") from the style model into the adapter. Then
 * it shows the mark only when that selection equals its own position and the hide flag is false.
 * ColorListAdapter calls onChanged directly on each bind.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Shows the given view (a swatch's selected mark) only while the hide flag is false and the
 * selected position equals this observer's position.
 */
class SelectedMarkObserver implements Observer<Boolean> {
    /**
     * The list whose stored selection is refreshed and compared.
     */
    public final EditTextStyleFragment.ColorListAdapter adapter;

    public final View view;

    /**
     * Adapter position of the swatch this mark belongs to, header included.
     */
    public final int position;

    public SelectedMarkObserver(EditTextStyleFragment.ColorListAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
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
                // An unknown type leaves the adapter's selected position as it was and only logs.
                SmartLog.i("EditTextStyleFragment", "onChanged run in default case");
        }
        // Hiding takes priority over the position check, so a true value makes the view GONE even
        // when its position is selected.
        if (hide) {
            view.setVisibility(View.GONE);
            return;
        }
        // This is read after the switch, so the comparison uses the position just copied from the
        // view model.
        final int selected = EditTextStyleFragment.ColorListAdapter.getSelectedPosition(adapter);
        // For example, if the style model's stroke position is 4, only the swatch bound at
        // position 4 shows its mark.
        view.setVisibility(selected != position ? View.GONE : View.VISIBLE);
    }
}
