package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView;

class FootPrintingScrollListener implements MainHorizontalScrollView.OnScrollEndListener {
    public final FootPrintingPanelFragment fragment;

    public FootPrintingScrollListener(FootPrintingPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView.OnScrollEndListener
    public void onScrollStopped() {
        // The editor counts as not playing when it is null.
        FootPrintingPanelFragment footPrintingPanelFragment = this.fragment;
        boolean z = true;
        if (FootPrintingPanelFragment.getViewModel(footPrintingPanelFragment).getEditor() == null || !FootPrintingPanelFragment.getViewModel(this.fragment).getEditor().isPlaying()) {
            z = false;
        }
        // The flag is stored before it is read back, so the check below sees this scroll's result.
        FootPrintingPanelFragment.setPreviewPlaying(footPrintingPanelFragment, z);
        if (FootPrintingPanelFragment.isPreviewPlaying(this.fragment)) {
            // The panel closes only if playback is running when the scroll stops.
            FootPrintingPanelFragment.requestClosePanel(this.fragment);
        }
    }
}
