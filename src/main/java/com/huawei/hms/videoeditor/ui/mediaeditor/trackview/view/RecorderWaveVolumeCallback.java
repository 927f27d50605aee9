/*
 * Receives audio volume samples for a RecorderWaveTrackView's WaveThumbTask, appends them to the
 * view's audio list and sends what=1 messages with the list and base value to the view's handler.
 * Before using a sample, it checks that the view has an edit handler and a valid asset; when the
 * asset is no longer valid, it cancels and clears the view's current task. Samples from a
 * cancelled task, and any that arrive after the view is finished, are ignored. onAudioEnd marks
 * the view finished, stores the list on the asset and sends a last update.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.os.Message;
import android.util.Log;

import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioVolumeCallback;
import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;

class RecorderWaveVolumeCallback implements HVEAudioVolumeCallback {
    public final RecorderWaveTrackView.WaveThumbTask owner;

    public RecorderWaveVolumeCallback(RecorderWaveTrackView.WaveThumbTask waveThumbTask) {
        this.owner = waveThumbTask;
    }

    @Override
    public void onAudioAvailable(HVEAudioVolumeObject audioVolumeObject) {
        if (this.owner.trackView.editActionHandler == null) {
            return;
        }

        // An invalid asset stops loading: the view's current task, which may be a different one
        // from owner, is cancelled and detached, and this sample is dropped.
        if (!this.owner.trackView.editActionHandler.isAssetValid(this.owner.trackView.getAsset())
                && RecorderWaveTrackView.getWaveThumbTask(this.owner.trackView) != null) {
            RecorderWaveTrackView.getWaveThumbTask(this.owner.trackView).cancel(true);
            RecorderWaveTrackView.setWaveThumbTask(this.owner.trackView, null);
            return;
        }

        if (audioVolumeObject == null) {
            return;
        }

        // This sample's own task, which the view may have cleared already, tells if it was cancelled.
        if (this.owner.isCancelled()) {
            return;
        }

        if (!RecorderWaveTrackView.isFinished(this.owner.trackView)) {
            // The base is set from the first sample as its max minus 10000; zero means unset.
            if (RecorderWaveTrackView.WaveThumbTask.getBaseValue(this.owner) == 0) {
                RecorderWaveTrackView.WaveThumbTask.setBaseValue(this.owner, audioVolumeObject.getMaxValue() - 10 * 1000);
            }

            // Every sample is appended without a time-order or duplicate check.
            RecorderWaveTrackView.getAudioList(this.owner.trackView).add(audioVolumeObject);

            // Throttles to 10 time units. After a send at 500, a sample at 505 only joins the
            // list, and 511 triggers the next send.
            if (audioVolumeObject.getmTime() - RecorderWaveTrackView.WaveThumbTask.getLastTime(this.owner) > 10) {
                RecorderWaveTrackView.WaveThumbTask.setLastTime(this.owner, audioVolumeObject.getmTime());
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = (int) RecorderWaveTrackView.WaveThumbTask.getBaseValue(this.owner);
                msg.obj = RecorderWaveTrackView.getAudioList(this.owner.trackView);
                RecorderWaveTrackView.getHandler(this.owner.trackView).sendMessage(msg);
            }
        }
    }

    @Override
    public void onAudioEnd() {
        // A cancelled task's end neither marks the view finished nor stores its samples.
        if (this.owner.isCancelled()) {
            return;
        }

        // Runs only for a task that was not cancelled, so the view is flagged finished and the
        // asset receives the full list exactly from the live task.
        RecorderWaveTrackView.setFinished(this.owner.trackView, true);

        ((HVEAudioAsset) this.owner.trackView.getAsset()).setAudioList(RecorderWaveTrackView.getAudioList(this.owner.trackView));

        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = (int) RecorderWaveTrackView.WaveThumbTask.getBaseValue(this.owner);
        msg.obj = RecorderWaveTrackView.getAudioList(this.owner.trackView);
        Log.i("xxx", "onAudioEnd send msg to ui !!!");
        RecorderWaveTrackView.getHandler(this.owner.trackView).sendMessage(msg);
    }
}
