package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.Observer;

/**
 * Observer that ignores the value it receives.
 */
class EmptyBooleanObserver implements Observer<Boolean> {
    /**
     * The fragment argument is neither stored nor used.
     */
    public EmptyBooleanObserver(VideoClipsPlayFragment fragment) {

    }

    /**
     * Any value, including null, is ignored.
     */
    @Override
    public void onChanged(Boolean visibility) {

    }
}
