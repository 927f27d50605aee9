/*
 * Handles audio volume samples for a WaveTrackView. Each accepted sample is appended in rising
 * time order to the view's audio list, and the list is stored on the HVEAudioAsset. A what=1
 * message with the list and base value goes to the view's handler when more than 50 time units
 * have passed since the last send. Samples are ignored without a handler thread, an edit handler
 * or a valid asset. On end, it stores and sends the list once more, finishes loading, and logs
 * when the last kept sample is 100 or more units short of the asset's origin length.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.os.Message;

import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioVolumeCallback;
import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class WaveTrackVolumeCallback implements HVEAudioVolumeCallback {
    public final WaveTrackView waveTrackView;

    public WaveTrackVolumeCallback(WaveTrackView waveTrackView) {
        this.waveTrackView = waveTrackView;
    }

    @Override
    public void onAudioAvailable(HVEAudioVolumeObject audioVolumeObject) {
        // An invalid asset or missing handler only drops this sample; nothing is cancelled or quit
        // here.
        if (WaveTrackView.getHandlerThread(waveTrackView) == null) {
            return;
        }

        if (waveTrackView.editActionHandler == null) {
            return;
        }

        if (!waveTrackView.editActionHandler.isAssetValid(waveTrackView.getAsset())) {
            return;
        }

        if (audioVolumeObject == null) {
            return;
        }

        // The base value comes from the first sample as its max minus 10000, so 30000 gives 20000;
        // zero counts as unset.
        if (WaveTrackView.getBaseValue(waveTrackView) == 0) {
            WaveTrackView.setBaseValue(waveTrackView, audioVolumeObject.getMaxValue() - 10 * 1000);
        }

        // An empty list takes any sample, and afterwards only a sample later than the last added
        // time is appended.
        if (WaveTrackView.getAudioList(waveTrackView).size() > 0
                && audioVolumeObject.getmTime() > WaveTrackView.getLastAddTime(waveTrackView)) {
            WaveTrackView.getAudioList(waveTrackView).add(audioVolumeObject);
            WaveTrackView.setLastAddTime(waveTrackView, audioVolumeObject.getmTime());
        } else if (WaveTrackView.getAudioList(waveTrackView).size() == 0) {
            WaveTrackView.getAudioList(waveTrackView).add(audioVolumeObject);
            WaveTrackView.setLastAddTime(waveTrackView, audioVolumeObject.getmTime());
        }

        ((HVEAudioAsset) waveTrackView.getAsset()).setAudioList(WaveTrackView.getAudioList(waveTrackView));

        // After a send at 2000, samples up to 2050 only join the list, and 2051 sends.
        if (audioVolumeObject.getmTime() - WaveTrackView.getLastPlayTime(waveTrackView) > 50) {
            WaveTrackView.setLastPlayTime(waveTrackView, audioVolumeObject.getmTime());
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = (int) WaveTrackView.getBaseValue(waveTrackView);
            msg.obj = WaveTrackView.getAudioList(waveTrackView);
            WaveTrackView.getHandler(waveTrackView).sendMessage(msg);
        }
    }

    @Override
    public void onAudioEnd() {
        ((HVEAudioAsset) waveTrackView.getAsset()).setAudioList(WaveTrackView.getAudioList(waveTrackView));

        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = (int) WaveTrackView.getBaseValue(waveTrackView);
        msg.obj = WaveTrackView.getAudioList(waveTrackView);
        WaveTrackView.getHandler(waveTrackView).sendMessage(msg);

        waveTrackView.finishAudioLoading();
        // Measures the gap between the asset's origin length and the last kept sample time. For
        // example, a length of 10000 with the last sample at 9850 gives 150 and logs, while 9950
        // gives 50 and stays silent.
        long lastAddTimeGap = waveTrackView.getAsset().getOriginLength() - WaveTrackView.getLastAddTime(waveTrackView);
        if (lastAddTimeGap >= 100) {
            SmartLog.i(WaveTrackView.TAG, "sdk decoding failure");
        }
    }
}
