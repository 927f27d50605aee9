/*
 * Handles surface changes for the editor's preview. The first change initializes the surface
 * through the fragment. Later changes re-seek to the timeline's current time so the frame at the
 * paused position is rendered again. Creation and destruction are ignored.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.view.SurfaceHolder;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

/**
 * Callback for the editor's surface; refreshes the preview when the surface changes.
 */
class SurfaceChangeCallback implements HuaweiVideoEditor.OnSurfaceCallback {
    public final VideoClipsPlayFragment fragment;
    public final HuaweiVideoEditor editor;

    public SurfaceChangeCallback(VideoClipsPlayFragment fragment, HuaweiVideoEditor editor) {
        this.fragment = fragment;
        this.editor = editor;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // With no timeline the change is ignored, so initialization waits for a later change.
        HVETimeLine timeLine = editor.getTimeLine();
        if (timeLine == null) {
            return;
        }
        if (VideoClipsPlayFragment.isSurfaceInitialized(fragment)) {
            boolean playing = VideoClipsPlayFragment.isPlaying(fragment);
            // While playing, playback itself renders new frames, so no seek is issued.
            if (!playing) {
                editor.seekTimeLine(timeLine.getCurrentTime(), new SeekLogCallback(this));
            }
        } else {
            VideoClipsPlayFragment.initSurface(fragment);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
