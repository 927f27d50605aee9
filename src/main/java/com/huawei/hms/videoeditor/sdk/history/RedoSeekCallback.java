/*
 * Seek callback for HistoryManager.redo; when seeking finishes, it logs the timeline time that was
 * read before the seek started.
 */
package com.huawei.hms.videoeditor.sdk.history;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class RedoSeekCallback implements HuaweiVideoEditor.SeekCallback {

    public final long timestamp;

    public RedoSeekCallback(HistoryManager historyManager, long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void onSeekFinished() {
        SmartLog.i("HistoryManager", "redo seekFinished time: " + timestamp);
    }
}
