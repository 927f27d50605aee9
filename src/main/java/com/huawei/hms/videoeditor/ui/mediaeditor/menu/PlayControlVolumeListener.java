/*
 * Maps each system volume change onto the play control view's mute helper. The resulting muted
 * flag goes to the play control callback, which sets the editor's global mute unless the lock is
 * on. Unlike the full-screen listener, no mute button is updated here.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.ui.common.utils.VolumeObserver;
import com.huawei.hms.videoeditor.ui.materials.MaterialsUtils;

/**
 * Observer to update the global mute and volume state driven by the system volume control.
 */
class PlayControlVolumeListener implements VolumeObserver.VolumeListener {
    public final DefaultPlayControlView view;

    public PlayControlVolumeListener(DefaultPlayControlView view) {
        this.view = view;
    }

    @Override
    public void onVolumeChanged(int volume) {
        MaterialsUtils.logValue("volume = ", volume, "volume");
        DefaultPlayControlView.setVolume(view, volume);
        // Zero mutes and any positive volume unmutes; a negative value keeps the previous mute
        // state.
        if (DefaultPlayControlView.getVolume(view) == 0) {
            DefaultPlayControlView.getMuteHelper(view).setMuted(DefaultPlayControlView.getHostContext(view), true);
        } else if (DefaultPlayControlView.getVolume(view) > 0) {
            DefaultPlayControlView.getMuteHelper(view).setMuted(DefaultPlayControlView.getHostContext(view), false);
        }

        // The callback must be a PlayControlActionHandler, or the cast throws ClassCastException.
        if (DefaultPlayControlView.getPlayControlCallback(view) != null) {
            ((PlayControlActionHandler) DefaultPlayControlView.getPlayControlCallback(view))
                .setMute(DefaultPlayControlView.getMuteHelper(view).isMuted(DefaultPlayControlView.getHostContext(view)));
        }
    }
}
