/*
 * Reports the result of a redo started by PlayControlActionHandler. A failure shows a toast; a
 * success passes a label and an operation name to the fragment's history result display.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.history.HistoryCallback;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;
import com.huawei.hms.videoeditor.ui.materials.MaterialsUtils;

/**
 * Callback for redo operation.
 */
class RedoCallback implements HistoryCallback {
    public final PlayControlActionHandler owner;

    public RedoCallback(PlayControlActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed() {
        // The failure text is shown as it stands, without the space padding that UndoCallback
        // adds.
        VideoClipsPlayFragment.getToastHelper(owner.fragment)
            .showToast(VideoClipsPlayFragment.getRedoToastContext(owner.fragment),
                owner.fragment.getString(R.string.redo_failed), 700);
    }

    @Override
    public void success(int redoCount, String opTag) {
        // false marks this as a redo result, and the label is the redo string padded with one
        // space on each side. A null or empty opTag falls back to a name derived from the redo
        // count through StringUtils2; otherwise opTag is shown unchanged.
        VideoClipsPlayFragment.showHistoryResult(owner.fragment, false,
            MaterialsUtils.createBuilder(" ")
                .append(owner.fragment.getResources().getString(R.string.redo))
                .append(" ")
                .toString(),
            TextUtils.isEmpty(opTag)
                ? StringUtils2.getActionName(redoCount, VideoClipsPlayFragment.getRedoContext(owner.fragment))
                : opTag);
    }
}
