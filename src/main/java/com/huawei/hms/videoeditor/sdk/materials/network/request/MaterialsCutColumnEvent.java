/*
 * Request data for getColumnsByFatherColumnId.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.request;

import java.util.List;

/** Asks for the columns under the given parent column ids. */
public class MaterialsCutColumnEvent {
    /**
     * Sent comma-joined in a single ids query parameter, so an id that holds a comma itself would
     * be split apart.
     */
    private List<String> columnId;

    public List<String> getColumnId() {
        return columnId;
    }

    public void setColumnId(List<String> columnId) {
        this.columnId = columnId;
    }
}
