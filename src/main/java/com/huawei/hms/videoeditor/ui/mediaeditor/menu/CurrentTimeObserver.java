/*
 * Reacts to each new playhead time by storing it on the fragment and pushing it to both the normal
 * and full-screen control views. Then, when the control info is visible and an asset or effect is
 * selected, it decides whether keyframe markers apply. A selected asset takes priority over a
 * selected effect. With neither selected, the keyframe state is left unchanged.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.Observer;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

/**
 * Observer to update the timeline current time.
 */
class CurrentTimeObserver implements Observer<Long> {
    public final VideoClipsPlayFragment fragment;

    public CurrentTimeObserver(VideoClipsPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Long time) {
        // A value of -1 resets the stored time to 0 but skips the view updates and the keyframe
        // logic.
        if (time == -1) {
            VideoClipsPlayFragment.setCurrentTime(fragment, 0L);
            return;
        }
        VideoClipsPlayFragment.setCurrentTime(fragment, time);
        VideoClipsPlayFragment.getPlayControlView(fragment).updateCurrentTime(time);
        VideoClipsPlayFragment.getFullScreenControlView(fragment).updateCurrentTime(time);
        // Keyframe display is untouched when there is no control info or it is hidden.
        if (VideoClipsPlayFragment.getEditViewModel(fragment).getControlInfo() == null
                || VideoClipsPlayFragment.getEditViewModel(fragment).getControlInfo().getVisibilityState()
                    == DefaultPlayControlView.VisibilityState.HIDE) {
            return;
        }
        HVEAsset asset = VideoClipsPlayFragment.getEditViewModel(fragment).getSelectedAsset();
        HVEEffect effect = VideoClipsPlayFragment.getEditViewModel(fragment).getSelectedEffect();
        long startTime;
        long endTime;
        if (asset != null) {
            startTime = asset.getStartTime();
            endTime = asset.getEndTime();
        } else if (effect != null) {
            startTime = effect.getStartTime();
            endTime = effect.getEndTime();
        } else {
            return;
        }
        // Both bounds are inclusive: for an asset spanning 1000 to 3000, times 1000 and 3000 count
        // as inside and 3001 as outside.
        boolean isCurrentTimeInAddInfr =
                VideoClipsPlayFragment.getCurrentTime(fragment) >= startTime
                    && VideoClipsPlayFragment.getCurrentTime(fragment) <= (endTime);

        // Inside the range the view model refreshes keyframes; outside it, the keyframe indicator
        // is hidden.
        if (isCurrentTimeInAddInfr) {
            VideoClipsPlayFragment.getEditViewModel(fragment).refreshKeyFrame();
        } else {
            VideoClipsPlayFragment.getPlayControlView(fragment).setKeyFrameShow(false);
        }
    }
}
