/*
 * Reacts to the outcome of saving a picture for the play fragment's host activity. On success it
 * asks the media scanner to index the saved file, then shows a success toast. If folder creation
 * failed it shows an error toast. Both toasts are posted to the UI thread through runnables, which
 * reach the private toast methods through the static helpers.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtil;

/**
 * 媒体扫描
 *
 */
class MediaScanCallback implements EditPanelController.Callback {
    public final VideoClipsPlayFragment fragment;

    public MediaScanCallback(VideoClipsPlayFragment saveHostFragment) {
        this.fragment = saveHostFragment;
    }

    private void showCreateFolderToast() {
        ToastUtil.makeText(VideoClipsPlayFragment.getHostActivity(fragment), VideoClipsPlayFragment.getHostActivity(fragment).getString(R.string.create_folder_failer), Toast.LENGTH_SHORT).show();
    }

    private void showSaveSuccessToast() {
        ToastUtil.makeText(VideoClipsPlayFragment.getHostActivity(fragment), VideoClipsPlayFragment.getHostActivity(fragment).getString(R.string.pic_save_sucess), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPictureSaved(String filePath) {
        // Passing null MIME types and a null listener scans just this one path, with no completion
        // notice.
        MediaScannerConnection.scanFile(VideoClipsPlayFragment.getHostActivity(fragment), new String[] { filePath }, null, null);
        VideoClipsPlayFragment.getHostActivity(fragment).runOnUiThread(new VideoClipsUiRunnable(2, this));
    }

    @Override
    public void onCreateFolderFailed() {
        VideoClipsPlayFragment.getHostActivity(fragment).runOnUiThread(new MenuUiRunnable(0, this));
    }

    public static void showCreateFolderError(MediaScanCallback callback) {
        callback.showCreateFolderToast();
    }

    public static void showSaveSuccessOnUi(MediaScanCallback callback) {
        callback.showSaveSuccessToast();
    }
}
