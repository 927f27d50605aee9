/*
 * Passes a tap in the extract list to AudioExtractActivity: the tapped index and media item are
 * stored on the activity, and then highlightItem marks that item.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.activity;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.adapter.AudioExtractAdapter;

/**
 * A tapped video becomes the one to take the sound from, and the extract button lights up.
 */
class AudioExtractItemListener implements AudioExtractAdapter.OnItemClickListener {
    public final AudioExtractActivity activity;

    public AudioExtractItemListener(AudioExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, MediaData item) {
        // Both values are stored before highlightItem is called, so the activity already holds the
        // new choice then.
        AudioExtractActivity.setSelectedIndex(activity, position);
        AudioExtractActivity.setMediaData(activity, item);
        activity.highlightItem(position);
    }
}
