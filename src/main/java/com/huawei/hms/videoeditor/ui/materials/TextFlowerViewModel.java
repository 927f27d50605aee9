/*
 * Reuses the bubble list flow for word art. Overriding column() makes loadColumns and the
 * inherited column handler use the word art parent. The factory overrides send column, page and
 * download answers to TextFlowerCallback and TextFlowerDownloadListener. The static helpers give
 * those classes the inherited LiveData and store under their own names.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallBackListener;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.store.MaterialsLocalDataManager;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

/**
 * Word art presets from the materials cloud: the text bubbles' list over the word art column, its
 * pages, and the download of one preset into the app's files, under the names its callbacks call.
 */
public class TextFlowerViewModel extends TextBubblesViewModel {
    private static final String FLOWER_COLUMN = "110000000000000031";

    public TextFlowerViewModel(Application application) {
        super(application);
    }

    static MutableLiveData<MaterialsDownloadState> getSuccessLiveData(TextFlowerViewModel vm) { return vm.getSuccessData(); }

    static MutableLiveData<MaterialsDownloadState> getProgressLiveData(TextFlowerViewModel vm) { return vm.getProgressData(); }

    static MaterialsLocalDataManager getMaterialsManager(TextFlowerViewModel vm) { return getMaterialsRepository(vm); }

    /**
     * This is the bubbles' column handling, with column() resolving to the word art id, so a match
     * loads page 0 of the word art child column.
     */
    static void handleContentResp(TextFlowerViewModel vm, Object object, int emptyMessage) {
        handleResult(vm, object, emptyMessage);
    }

    @Override
    protected String column() {
        return FLOWER_COLUMN;
    }

    @Override
    protected MaterialsCallBackListener columnsCallback() {
        return new TextFlowerCallback(this);
    }

    @Override
    protected MaterialsCallBackListener pageCallback(int page) {
        // Pages use TextFlowerCallback as well, built with the page number.
        return new TextFlowerCallback(this, page, null);
    }

    @Override
    protected MaterialsDownloadListener downloadListener(MaterialsDownloadState state, MaterialsCutContent content) {
        return new TextFlowerDownloadListener(this, state, content);
    }

    /** Downloads the preset at position of the list; success carries the unpacked folder. */
    public void downloadMaterial(int position, MaterialsCutContent content) {
        // The word art list has no previous selection or separate data index, so -1 and 0 fill
        // those state fields.
        downloadMaterial(-1, position, 0, content);
    }
}
