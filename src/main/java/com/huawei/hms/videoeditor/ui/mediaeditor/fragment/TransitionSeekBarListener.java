/*
 * Listens to a TransitionSeekBar for both progress changes and touch release. Each progress value
 * goes to handleSeekProgress, and the end of a touch goes to handleSeekTouchStopped on
 * TransitionPanelFragment.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.TransitionSeekBar;

public final class TransitionSeekBarListener implements TransitionSeekBar.OnTouchListener, TransitionSeekBar.OnProgressListener {
    public final TransitionPanelFragment fragment;

    public TransitionSeekBarListener(TransitionPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTouchStopped() {
        TransitionPanelFragment.handleSeekTouchStopped(fragment);
    }

    @Override
    public final void onProgressChanged(int progress) {
        TransitionPanelFragment.handleSeekProgress(fragment, progress);
    }
}
