/*
 * Keeps the full-screen mute button and the editor's mute state in step with the system volume.
 * Each change is stored on the view and mapped to a muted flag through the view's mute helper.
 * That flag is shown on the mute button, then passed to the mute callback, which applies it unless
 * the mute lock is set.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.ui.common.utils.VolumeObserver;
import com.huawei.hms.videoeditor.ui.materials.MaterialsUtils;

/**
 * Observer to update the volume of video clips in full-screen mode.
 */
class FullScreenVolumeListener implements VolumeObserver.VolumeListener {
    public final FullScreenPlayControlView view;

    public FullScreenVolumeListener(FullScreenPlayControlView view) {
        this.view = view;
    }

    @Override
    public void onVolumeChanged(int volume) {
        MaterialsUtils.logValue("volume = ", volume, "volume");
        FullScreenPlayControlView.setVolume(view, volume);
        // Volume 0 mutes and any positive volume unmutes. A negative value leaves the mute state
        // as it was but still reaches the callback.
        if (FullScreenPlayControlView.getVolume(view) == 0) {
            FullScreenPlayControlView.getMuteHelper(view).setMuted(FullScreenPlayControlView.getHostContext(view), true);
            FullScreenPlayControlView.getMuteButton(view)
                .setSelected(FullScreenPlayControlView.getMuteHelper(view).isMuted(FullScreenPlayControlView.getHostContext(view)));
        } else if (FullScreenPlayControlView.getVolume(view) > 0) {
            FullScreenPlayControlView.getMuteHelper(view).setMuted(FullScreenPlayControlView.getHostContext(view), false);
            FullScreenPlayControlView.getMuteButton(view).setSelected(false);
        }
        // The callback must be a FullScreenMuteHandler; any other MuteCallback type throws
        // ClassCastException here.
        if (FullScreenPlayControlView.getMuteCallback(view) != null) {
            ((FullScreenMuteHandler) FullScreenPlayControlView.getMuteCallback(view))
                .setMute(FullScreenPlayControlView.getMuteHelper(view).isMuted(FullScreenPlayControlView.getHostContext(view)));
        }
    }
}
