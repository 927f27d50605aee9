/*
 * Stores the preview's mute flag in a private shared-preferences file; every call reads or writes
 * it anew, and a missing key reads as not muted.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;

/**
 * The preview's mute state, kept in the app's preferences so that both play controls share it.
 */
public class MuteHelper {
    private static final String PREFS = "video_clips_play";
    private static final String KEY = "mute";

    public boolean isMuted(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public void setMuted(Context context, boolean muted) {
        // apply writes to disk later but updates memory at once, so isMuted sees the new value
        // right away.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, muted).apply();
    }
}
