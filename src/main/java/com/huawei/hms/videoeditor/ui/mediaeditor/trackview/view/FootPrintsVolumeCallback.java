/*
 * Receives audio volume samples from the SDK for a WaveTrackWithFootPrintsView load task and turns
 * them into waveform updates. A sample is appended to the view's shared audio list only if it is
 * newer than the last one added, and the list is then set back on the HVEAudioAsset. A what=1
 * message carrying the list and a base value goes to the view's handler when a sample is more than
 * 100 time units after the last send. The task is marked finished either when a sample lands
 * within the task's threshold of the track's end time, or when onAudioEnd fires. After that,
 * onAudioAvailable ignores further samples.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.os.Message;

import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioVolumeCallback;
import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;

class FootPrintsVolumeCallback implements HVEAudioVolumeCallback {
    public final WaveTrackWithFootPrintsView.WaveLoadTask owner;

    public FootPrintsVolumeCallback(WaveTrackWithFootPrintsView.WaveLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAudioAvailable(final HVEAudioVolumeObject audioVolumeObject) {
        // Once the task is marked finished, later samples change nothing.
        if (!WaveTrackWithFootPrintsView.WaveLoadTask.isFinished(owner)) {
            // The base value comes from the first sample: its max value minus 10000, so a max of
            // 30000 gives 20000. It is sent as arg1 with every update. Zero counts as unset, so a
            // first sample whose max is exactly 10000 leaves it to be set again by the next
            // sample.
            if (WaveTrackWithFootPrintsView.WaveLoadTask.getBaseValue(owner) == 0) {
                WaveTrackWithFootPrintsView.WaveLoadTask.setBaseValue(owner, audioVolumeObject.getMaxValue() - 10 * 1000);
            }

            // Keeps samples in strictly rising time order. An empty list takes any sample;
            // otherwise only a sample later than the last added time is appended, so repeated or
            // out-of-order times are dropped.
            if (WaveTrackWithFootPrintsView.getAudioList(owner.trackView).size() > 0
                    && audioVolumeObject.getmTime() > WaveTrackWithFootPrintsView.getLastAddTime(owner.trackView)) {
                WaveTrackWithFootPrintsView.getAudioList(owner.trackView).add(audioVolumeObject);
                WaveTrackWithFootPrintsView.setLastAddTime(owner.trackView, audioVolumeObject.getmTime());
            } else if (WaveTrackWithFootPrintsView.getAudioList(owner.trackView).size() == 0) {
                WaveTrackWithFootPrintsView.getAudioList(owner.trackView).add(audioVolumeObject);
                WaveTrackWithFootPrintsView.setLastAddTime(owner.trackView, audioVolumeObject.getmTime());
            }

            ((HVEAudioAsset) owner.trackView.getAsset()).setAudioList(WaveTrackWithFootPrintsView.getAudioList(owner.trackView));

            // The gap between the first two samples gives the sampling interval
            if (WaveTrackWithFootPrintsView.getAudioList(owner.trackView).size() == 2) {
                // This runs only when the list has exactly two entries, and the long difference is
                // truncated to int. For example, samples at 0 and 40 give an interval of 40.
                WaveTrackWithFootPrintsView.WaveLoadTask.setInterval(owner, (int) (WaveTrackWithFootPrintsView.getAudioList(owner.trackView).get(1).getmTime()
                        - WaveTrackWithFootPrintsView.getAudioList(owner.trackView).get(0).getmTime()));
            }

            // Throttles updates. After a send at 1000, samples at 1040 and 1080 only join the
            // list, and 1120 triggers the next send.
            if (audioVolumeObject.getmTime() - WaveTrackWithFootPrintsView.WaveLoadTask.getLastTime(owner) > 100) {
                WaveTrackWithFootPrintsView.WaveLoadTask.setLastTime(owner, audioVolumeObject.getmTime());

                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = (int) WaveTrackWithFootPrintsView.WaveLoadTask.getBaseValue(owner);
                msg.obj = WaveTrackWithFootPrintsView.getAudioList(owner.trackView);
                WaveTrackWithFootPrintsView.getHandler(owner.trackView).sendMessage(msg);
            }

            // The track ends at the view's start time plus trackDuration, and a sample within the
            // threshold of that end on either side finishes loading. For example, with start 0,
            // duration 5000 and threshold 50, a sample at 4960 finishes. This final send happens
            // even if the throttle above already sent for the same sample.
            if (Math.abs(audioVolumeObject.getmTime() - (WaveTrackWithFootPrintsView.getStartTime(owner.trackView) + owner.trackView.trackDuration)) < WaveTrackWithFootPrintsView.WaveLoadTask.getThreshold(owner)) {
                WaveTrackWithFootPrintsView.WaveLoadTask.setFinished(owner, true);

                ((HVEAudioAsset) owner.trackView.getAsset()).setAudioList(WaveTrackWithFootPrintsView.getAudioList(owner.trackView));

                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = (int) WaveTrackWithFootPrintsView.WaveLoadTask.getBaseValue(owner);
                msg.obj = WaveTrackWithFootPrintsView.getAudioList(owner.trackView);
                WaveTrackWithFootPrintsView.getHandler(owner.trackView).sendMessage(msg);
            }
        }
    }

    @Override
    public void onAudioEnd() {
        // Marks the task finished unconditionally, even if the end check above already did. It
        // then stores and sends the list once more so the view gets the final samples.
        WaveTrackWithFootPrintsView.WaveLoadTask.setFinished(owner, true);

        ((HVEAudioAsset) owner.trackView.getAsset()).setAudioList(WaveTrackWithFootPrintsView.getAudioList(owner.trackView));

        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = (int) WaveTrackWithFootPrintsView.WaveLoadTask.getBaseValue(owner);
        msg.obj = WaveTrackWithFootPrintsView.getAudioList(owner.trackView);
        WaveTrackWithFootPrintsView.getHandler(owner.trackView).sendMessage(msg);
    }
}
