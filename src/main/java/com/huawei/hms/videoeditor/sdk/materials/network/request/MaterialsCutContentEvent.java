/*
 * Request data for getMaterialsByColumnId, whose three fields become the columnId, offset and
 * count query parameters.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.request;

/** Asks for one page (offset, count) of a column's materials. */
public class MaterialsCutContentEvent {
    private String columnId;
    /**
     * Both ints default to 0 when never set and are sent exactly as given, with no range check.
     */
    private int offset;
    private int count;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
