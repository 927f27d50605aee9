/*
 * Once registered, this receiver reads the music stream volume on each volume-change broadcast and
 * passes it to the listener. register and unregister must be paired on the same context.
 */
package com.huawei.hms.videoeditor.ui.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

/**
 * Reports the media volume each time the system volume changes.
 */
public class VolumeObserver extends BroadcastReceiver {
    private static final String ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private final VolumeListener listener;

    public VolumeObserver(VolumeListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, while the system's volume
        // broadcast still arrives.
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The broadcast's extras are not read; the current STREAM_MUSIC level is asked for, so a
        // change on any stream reports the music volume.
        listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    public interface VolumeListener {
        void onVolumeChanged(int volume);
    }
}
