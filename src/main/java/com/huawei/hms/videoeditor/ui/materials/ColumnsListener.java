/*
 * Callback for a column request: success delivers the column's contents as a list, and every other
 * outcome arrives as a bare integer code.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.List;

/**
 * Results of ColumnsRepository: the contents of the asked column, or a result code (0 failed,
 * 1 no columns).
 */
public interface ColumnsListener {
    void onContentsLoaded(List<MaterialsCutContent> contents);

    void onResultCode(int code);
}
