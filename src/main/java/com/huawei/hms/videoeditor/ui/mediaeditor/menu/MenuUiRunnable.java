/*
 * Runnable whose action is picked by type. Type 0 treats the target as a MediaScanCallback and
 * shows its create-folder error, and any other type refreshes the preview of a
 * VideoClipsPlayFragment target.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

public final class MenuUiRunnable implements Runnable {
    public final int type;
    public final Object target;

    public MenuUiRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MediaScanCallback.showCreateFolderError((MediaScanCallback) this.target);
                return;
            default:
                VideoClipsPlayFragment.refreshPreview((VideoClipsPlayFragment) this.target);
                return;
        }
    }
}
