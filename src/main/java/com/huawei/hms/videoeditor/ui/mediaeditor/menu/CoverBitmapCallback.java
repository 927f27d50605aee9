/*
 * Writes a frame delivered by the SDK as a quality-90 JPEG and records its path on the editor;
 * parent supplies the fragment for its context and its cover-pending flag.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVECoverBitmapCallback;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The frame for the draft's cover: written as cover.jpg into the project's draft folder, which
 * the draft then names as its cover.
 */
class CoverBitmapCallback implements HVECoverBitmapCallback {
    public final PlaybackSeekCallback parent;

    public CoverBitmapCallback(PlaybackSeekCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBitmapAvailable(Bitmap bitmap, long time, String uuid) {
        // Cleared before any file work, so the flag is reset even when the write fails.
        VideoClipsPlayFragment.setCoverPending(parent.fragment, false);
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        File dir = HuaweiVideoEditor.getDraftDir(parent.fragment.requireContext(), editor.getProjectId());
        File file = new File(dir, "cover.jpg");
        dir.mkdirs();
        // An existing cover.jpg is overwritten, and setCoverPath runs unless an IOException is
        // thrown.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            editor.setCoverPath(file.getPath());
        } catch (IOException e) {
            SmartLog.e("CoverBitmapCallback", "cover not written: " + e.getMessage());
        }
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        // Only logs; the pending flag and the cover path stay as they were.
        SmartLog.w("CoverBitmapCallback", "no cover frame: " + errorMessage);
    }
}
