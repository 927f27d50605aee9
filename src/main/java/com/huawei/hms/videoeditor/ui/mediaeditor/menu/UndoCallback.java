/*
 * Reports the result of an undo started by PlayControlActionHandler. A failure shows a toast; a
 * success hands a label and an operation name to the fragment's history result display.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.history.HistoryCallback;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;
import com.huawei.hms.videoeditor.ui.materials.MaterialsUtils;

/**
 * Callback for undo operation.
 */
class UndoCallback implements HistoryCallback {
    public final PlayControlActionHandler owner;

    public UndoCallback(PlayControlActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed() {
        // Unlike RedoCallback, the failure text is padded with one space on each side before it is
        // shown.
        VideoClipsPlayFragment.getToastHelper(owner.fragment)
            .showToast(VideoClipsPlayFragment.getUndoToastContext(owner.fragment),
                MaterialsUtils.createBuilder(" ").append(owner.fragment.getString(R.string.undo_failed))
                    .append(" ").toString(),
                700);
    }

    @Override
    public void success(int undoCount, String opTag) {
        // true marks an undo result. When opTag is null or empty, the name comes from StringUtils2
        // using the undo count; otherwise opTag is shown unchanged.
        VideoClipsPlayFragment.showHistoryResult(owner.fragment, true,
            MaterialsUtils.createBuilder(" ")
                .append(owner.fragment.getResources().getString(R.string.undo))
                .append(" ")
                .toString(),
            TextUtils.isEmpty(opTag)
                ? StringUtils2.getActionName(undoCount, VideoClipsPlayFragment.getUndoContext(owner.fragment))
                : opTag);
    }
}
