/*
 * Receives audio volume samples for a WaveTrackView and appends those in rising time order to the
 * view's audio list. It stores the list on the HVEAudioAsset and throttles what=1 update messages
 * to the view's handler. Samples are dropped unless the view has an edit handler, a handler thread
 * and a handler. If the asset is no longer valid, the handler thread's looper is quit and the
 * thread cleared. onAudioEnd stores the list, sends one last update while the thread is still set,
 * and calls finishAudioLoading.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.os.Message;

import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioVolumeCallback;
import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class WaveTrackView2VolumeCallback implements HVEAudioVolumeCallback {
    public final WaveTrackView waveTrackView2;

    public WaveTrackView2VolumeCallback(WaveTrackView waveTrackView2) {
        this.waveTrackView2 = waveTrackView2;
    }

    @Override
    public void onAudioAvailable(HVEAudioVolumeObject audioVolumeObject) {
        if (waveTrackView2.editActionHandler == null || WaveTrackView.getHandlerThread(waveTrackView2) == null
                || WaveTrackView.getHandler(waveTrackView2) == null) {
            SmartLog.d(WaveTrackView.TAG, "getAudioData callback onAudioAvailable error , handler is null ");
            return;
        }

        if (!waveTrackView2.editActionHandler.isAssetValid(waveTrackView2.getAsset())) {
            // Quitting the looper stops it from handling further messages, and clearing the field
            // makes later samples stop at the null check above.
            WaveTrackView.getHandlerThread(waveTrackView2).getLooper().quit();
            WaveTrackView.setHandlerThread(waveTrackView2, null);
            return;
        }

        if (audioVolumeObject == null) {
            return;
        }

        // The base value is the first sample's max minus 10000, and zero counts as unset.
        if (WaveTrackView.getBaseValue(waveTrackView2) == 0) {
            WaveTrackView.setBaseValue(waveTrackView2, audioVolumeObject.getMaxValue() - 10 * 1000);
        }

        // An empty list takes any sample. Otherwise only a sample later than the last added time
        // is kept, so repeated or out-of-order times are dropped.
        if (WaveTrackView.getAudioList(waveTrackView2).size() > 0
                && audioVolumeObject.getmTime() > WaveTrackView.getLastAddTime(waveTrackView2)) {
            WaveTrackView.getAudioList(waveTrackView2).add(audioVolumeObject);
            WaveTrackView.setLastAddTime(waveTrackView2, audioVolumeObject.getmTime());
        } else if (WaveTrackView.getAudioList(waveTrackView2).size() == 0) {
            WaveTrackView.getAudioList(waveTrackView2).add(audioVolumeObject);
            WaveTrackView.setLastAddTime(waveTrackView2, audioVolumeObject.getmTime());
        }

        ((HVEAudioAsset) waveTrackView2.getAsset()).setAudioList(WaveTrackView.getAudioList(waveTrackView2));

        // Sends when more than 50 time units have passed since the last send. For example, after a
        // send at 1000, a sample at 1040 is skipped and 1060 sends.
        if (audioVolumeObject.getmTime() - WaveTrackView.getLastPlayTime(waveTrackView2) > 50) {
            WaveTrackView.setLastPlayTime(waveTrackView2, audioVolumeObject.getmTime());
            if (WaveTrackView.getHandlerThread(waveTrackView2) != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = (int) WaveTrackView.getBaseValue(waveTrackView2);
                msg.obj = WaveTrackView.getAudioList(waveTrackView2);
                WaveTrackView.getHandler(waveTrackView2).sendMessage(msg);
            }
        }
    }

    @Override
    public void onAudioEnd() {
        // Without a handler, nothing is stored or sent, and finishAudioLoading is not called.
        if (WaveTrackView.getHandler(waveTrackView2) == null) {
            SmartLog.d(WaveTrackView.TAG, "getAudioData callback onAudioEnd error , handler is null ");
            return;
        }

        ((HVEAudioAsset) waveTrackView2.getAsset()).setAudioList(WaveTrackView.getAudioList(waveTrackView2));

        // With the thread cleared, the final message is skipped, but the list is still stored and
        // loading is still finished.
        if (WaveTrackView.getHandlerThread(waveTrackView2) != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = (int) WaveTrackView.getBaseValue(waveTrackView2);
            msg.obj = WaveTrackView.getAudioList(waveTrackView2);
            WaveTrackView.getHandler(waveTrackView2).sendMessage(msg);
        }
        waveTrackView2.finishAudioLoading();
    }
}
