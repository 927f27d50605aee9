package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.u_2;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/**
 * Holds primary and secondary text; the content hooks below are empty here, so calling them has no
 * effect unless a subclass overrides them.
 */
public class MaterialsViewModel extends androidx.lifecycle.AndroidViewModel {
    private u_2<String> primaryLiveData = new u_2<>();
    private u_2<String> secondaryLiveData = new u_2<>();

    public MaterialsViewModel(Application application) {
        super(application);
    }

    public void postPrimaryText(String pText) {
        this.primaryLiveData.i(pText);
    }

    public void postSecondaryText(String sText) {
        this.secondaryLiveData.i(sText);
    }

    public void onContentSelected(MaterialsCutContent content) {
    }

    public void onContentDownloaded(MaterialsCutContent content) {
    }

    public void onContentUpdated(MaterialsCutContent content) {
    }

    public void onContentRemoved(MaterialsCutContent content) {
    }
}
