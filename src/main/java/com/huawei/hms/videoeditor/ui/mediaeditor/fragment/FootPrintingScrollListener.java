/*
 * When the main scroll view stops, records on the fragment whether the editor is playing. If it
 * is, asks the fragment to close the panel.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView;

class FootPrintingScrollListener implements MainHorizontalScrollView.OnScrollEndListener {
    public final FootPrintingPanelFragment fragment;

    public FootPrintingScrollListener(FootPrintingPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStopped() {
        boolean playing = true;
        // A missing editor counts as not playing, and the null check must come first so isPlaying
        // is never called on null.
        if (FootPrintingPanelFragment.getViewModel(this.fragment).getEditor() == null || !FootPrintingPanelFragment.getViewModel(this.fragment).getEditor().isPlaying()) {
            playing = false;
        }
        FootPrintingPanelFragment.setPreviewPlaying(this.fragment, playing);
        if (FootPrintingPanelFragment.isPreviewPlaying(this.fragment)) {
            FootPrintingPanelFragment.requestClosePanel(this.fragment);
        }
    }
}
