/*
 * Reports an undo or redo outcome: the action's id and name, or a failure.
 */
package com.huawei.hms.videoeditor.sdk.history;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public interface HistoryCallback {

    void onFailed();

    void success(int actionId, String actionName);
}
