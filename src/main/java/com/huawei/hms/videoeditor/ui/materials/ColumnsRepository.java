/*
 * Loads the sub-columns under a given father column from the materials cloud and hands the
 * matching column's contents to one registered ColumnsListener. Call setListener before
 * loadColumns, because loadColumns does nothing while no listener is set. ColumnsCallback then
 * routes each update and final response through the static handleColumnsResponse, and reaches the
 * listener through getListener on error. An empty column list gives result code 1, and a request
 * error gives code 0.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Repository for material columns
 */
public class ColumnsRepository {
    /**
     * The single receiver of results. loadColumns and handleColumnsResponse both skip their work
     * while it is null.
     */
    private ColumnsListener listener;

    /**
     * Static accessor so that callbacks in this package can reach the private listener.
     */
    public static ColumnsListener getListener(ColumnsRepository repository) {
        return repository.listener;
    }

    public void setListener(ColumnsListener listener) {
        this.listener = listener;
    }

    public void loadColumns(String fatherColumnId) {
        if (listener == null) {
            return;
        }
        // The cloud request takes a list of ids, but each call sends only the one father id.
        List<String> requestIds = Collections.singletonList(fatherColumnId);
        MaterialsCutColumnEvent event = new MaterialsCutColumnEvent();
        event.setColumnId(requestIds);
        MaterialsCloudDataManager.getColumnsByFatherColumnId(event, new ColumnsCallback(this, fatherColumnId));
    }

    /**
     * Runs for both onUpdate and onFinish, so one request can deliver contents or result code 1 to
     * the listener twice.
     */
    public static void handleColumnsResponse(ColumnsRepository repository, MaterialsCutColumnResp response,
            String columnId) {
        if (repository.listener != null) {
            List<MaterialsCutColumn> materialsCutColumns = response.getMaterialsCutColumnList();
            // A null column list produces neither a result code nor contents. An empty list
            // reports code 1 and nothing else.
            if (materialsCutColumns != null && materialsCutColumns.size() == 0) {
                SmartLog.i("ColumnsRespository", "materialsCutContents:"
                        + materialsCutColumns.size());
                ColumnsListener listener = getListener(repository);
                listener.onResultCode(1);
            }
            if (materialsCutColumns != null && materialsCutColumns.size() > 0) {
                Iterator iter = materialsCutColumns.iterator();
                while (iter.hasNext()) {
                    MaterialsCutColumn column = (MaterialsCutColumn) iter.next();
                    // Only the first column whose id equals the requested id and has at least one
                    // content is delivered. Columns with null or empty contents are passed over,
                    // and if none qualifies the listener hears nothing.
                    if ((column.getColumnId().equals(columnId))
                            && (column.getContents() != null)
                            && (column.getContents().size() > 0)) {
                        // The listener gets a new ArrayList holding the column's contents, not the
                        // response's own list.
                        ArrayList<MaterialsCutContent> columnContent = new ArrayList<>();
                        columnContent.addAll(column.getContents());
                        ColumnsListener listener = getListener(repository);
                        listener.onContentsLoaded(columnContent);
                        break;
                    }
                }
            }
        }
    }
}
