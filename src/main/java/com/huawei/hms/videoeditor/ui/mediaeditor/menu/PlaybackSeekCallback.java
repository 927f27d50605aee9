/*
 * After a seek completes, marks the fragment's seek as finished. If a cover or thumbnail is
 * awaited, it then requests a frame bitmap from the editor with the matching callback.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;

/**
 * Seek callback that requests a bitmap at the selected time once seeking has finished.
 */
class PlaybackSeekCallback implements HuaweiVideoEditor.SeekCallback {
    public final VideoClipsPlayFragment fragment;

    public PlaybackSeekCallback(VideoClipsPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeekFinished() {
        // Without a current entry in the editor holder nothing is recorded, not even the
        // seek-finished flag.
        if (EditorHolder.getInstance().getCurrent() == null) {
            return;
        }
        VideoClipsPlayFragment.setSeekFinished(fragment, true);
        // A pending cover wins: when both are pending, only the cover bitmap is requested in this
        // call.
        if (VideoClipsPlayFragment.isCoverPending(fragment)) {
            EditorHolder.getInstance().getEditor().getBitmapAtSelectedTime(0L, new CoverBitmapCallback(this));
            return;
        }

        if (VideoClipsPlayFragment.isThumbnailPending(fragment)) {
            EditorHolder.getInstance().getEditor().getBitmapAtSelectedTime(0L, new ThumbnailBitmapCallback(this));
        }
    }
}
