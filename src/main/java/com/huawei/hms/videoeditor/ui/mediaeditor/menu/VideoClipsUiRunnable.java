/*
 * Runnable picking its action by type. Type 0 dismisses loading and type 1 resumes after a save,
 * both on a VideoClipsPlayFragment target. Any other type shows the save-success toast of a
 * MediaScanCallback target, which MediaScanCallback posts with type 2.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

public final class VideoClipsUiRunnable implements Runnable {
    public final int type;
    public final Object target;

    public VideoClipsUiRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                VideoClipsPlayFragment.dismissLoading((VideoClipsPlayFragment) this.target);
                return;
            case 1:
                VideoClipsPlayFragment.resumeAfterSave((VideoClipsPlayFragment) this.target);
                return;
            default:
                MediaScanCallback.showSaveSuccessOnUi((MediaScanCallback) this.target);
                return;
        }
    }
}
