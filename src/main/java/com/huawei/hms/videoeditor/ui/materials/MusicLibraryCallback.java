/*
 * Handles the result of a materials column request for the music library. It scans the returned
 * columns for one fixed column id and posts that column's contents, or an empty-result message, to
 * the owner view model's live data. Errors go through a shared helper that posts an illegal-result
 * message to the owner's error live data, and interim updates are ignored.
 */
package com.huawei.hms.videoeditor.ui.materials;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.ui.R;

import java.util.List;

class MusicLibraryCallback implements MaterialsCallBackListener {
    public final MusicLibraryViewModel owner;

    public MusicLibraryCallback(MusicLibraryViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(Object materialsCutColumnResp) {
        MaterialsCutColumnResp resp = (MaterialsCutColumnResp) materialsCutColumnResp;
        List<MaterialsCutColumn> columns = resp.getMaterialsCutColumnList();
        // A null or empty column list returns without posting anything, so observers get neither
        // contents nor an empty message.
        if (columns == null || columns.size() <= 0) {
            return;
        }
        int size = columns.size();
        for (int i = 0; i < size; i++) {
            MaterialsCutColumn item = columns.get(i);
            // Only the first column with this id is used, and the loop stops there; if no column
            // matches, nothing is posted.
            if (item.getColumnId().equals("110000000000000019")) {
                if (item.getContents() != null && item.getContents().size() > 0) {
                    MusicLibraryViewModel.contentListLiveDataOf(owner).postValue(item.getContents());
                } else {
                    // The message is the localized empty-result string, read from the
                    // application's resources.
                    MusicLibraryViewModel.toastLiveDataOf(owner).postValue(owner.getApplication().getString(R.string.result_empty));
                }
                break;
            }
        }
    }

    @Override
    public void onUpdate(Object object) {
    }

    @Override
    public void onError(Exception e) {
        MutableLiveData<String> liveData = MusicLibraryViewModel.errorLiveDataOf(owner);
        MaterialsUtils.postErrorMessage(owner.getApplication(), R.string.result_illegal, liveData, e, "MusicLibraryViewModel");
    }
}
