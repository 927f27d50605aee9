/*
 * Receives the frame that a save-frame seek asked for and writes it as a JPEG into the public
 * Pictures directory, reporting the outcome through MediaScanCallback. Every outcome clears the
 * pending flag and ends with finish, which posts two runnables to the UI thread: success, a failed
 * folder creation, a write error and an SDK failure.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.graphics.Bitmap;
import android.os.Environment;

import com.huawei.hms.videoeditor.sdk.asset.HVECoverBitmapCallback;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The frame to save as a picture: written as Pictures/VideoEditor/IMG_<time>.jpg, reported to
 * MediaScanCallback; then the loading ends and the preview goes on.
 */
class ThumbnailBitmapCallback implements HVECoverBitmapCallback {
    public final PlaybackSeekCallback parent;

    public ThumbnailBitmapCallback(PlaybackSeekCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBitmapAvailable(Bitmap bitmap, long time, String uuid) {
        VideoClipsPlayFragment fragment = parent.fragment;
        // Cleared first, so the save no longer counts as pending whatever happens next.
        VideoClipsPlayFragment.setThumbnailPending(fragment, false);
        MediaScanCallback callback = new MediaScanCallback(fragment);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoEditor");
        // An existing directory is reused; only a failed mkdirs reports the folder failure, and
        // then no file is written.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            callback.onCreateFolderFailed();
        } else {
            // The millisecond time keeps names unique unless two saves land in the same
            // millisecond.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                callback.onPictureSaved(file.getPath());
            } catch (IOException e) {
                // A write error is only logged, and MediaScanCallback is not told.
                SmartLog.e("ThumbnailBitmapCallback", "picture not written: " + e.getMessage());
            }
        }
        finish();
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        VideoClipsPlayFragment.setThumbnailPending(parent.fragment, false);
        finish();
    }

    private void finish() {
        VideoClipsPlayFragment.getHostActivity(parent.fragment).runOnUiThread(new VideoClipsUiRunnable(0, parent.fragment));
        VideoClipsPlayFragment.getHostActivity(parent.fragment).runOnUiThread(new VideoClipsUiRunnable(1, parent.fragment));
    }
}
