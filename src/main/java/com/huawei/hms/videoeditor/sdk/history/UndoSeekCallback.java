/*
 * Seek callback for HistoryManager.undo; when seeking finishes, it logs the timeline time that was
 * read before the seek started.
 */
package com.huawei.hms.videoeditor.sdk.history;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class UndoSeekCallback implements HuaweiVideoEditor.SeekCallback {

    public final long timestamp;

    public UndoSeekCallback(HistoryManager historyManager, long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void onSeekFinished() {
        SmartLog.i("HistoryManager", "undo seekFinished time: " + timestamp);
    }
}
