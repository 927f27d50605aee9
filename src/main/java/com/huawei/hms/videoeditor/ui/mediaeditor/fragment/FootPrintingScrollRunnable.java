/*
 * Holds a horizontal offset taken at construction and, when run, sets it as the scroll X of the
 * footprint panel's main layout, so the change can be deferred.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

class FootPrintingScrollRunnable implements Runnable {
    public final FootPrintingPanelFragment fragment;
    public final int scrollX;

    public FootPrintingScrollRunnable(FootPrintingPanelFragment fragment, int scrollX) {
        this.fragment = fragment;
        this.scrollX = scrollX;
    }

    @Override
    public void run() {
        FootPrintingPanelFragment.getMainLayout(this.fragment).setScrollX(this.scrollX);
    }
}
