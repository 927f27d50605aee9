/*
 * Android view model that holds two string live data values, a primary text and a secondary text,
 * which can be set from any thread. The four content hook methods have empty bodies, so calling
 * them has no effect unless a subclass overrides them.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

public class MaterialsViewModel extends androidx.lifecycle.AndroidViewModel {
    private MutableLiveData<String> primaryLiveData = new MutableLiveData<>();
    private MutableLiveData<String> secondaryLiveData = new MutableLiveData<>();

    public MaterialsViewModel(Application application) {
        super(application);
    }

    /**
     * If several posts arrive before the main thread runs, observers see only the last value.
     */
    public void postPrimaryText(String pText) {
        this.primaryLiveData.postValue(pText);
    }

    public void postSecondaryText(String sText) {
        this.secondaryLiveData.postValue(sText);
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
