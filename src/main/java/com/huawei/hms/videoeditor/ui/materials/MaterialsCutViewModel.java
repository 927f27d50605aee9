/*
 * Holds the LiveData that the cut-materials screen observes and passes its page, download-address
 * and download requests to a MaterialsRepository. The constructor registers a CutContentCallback
 * as the repository's listener, so results come back as posts to these holders. Each request
 * checks both the repository and its argument for null before delegating. onCleared drops the
 * repository, after which all three request methods do nothing.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.List;

/**
 * MaterialsCutViewModel to get cut materials.
 *
 */
public class MaterialsCutViewModel extends AndroidViewModel {
    private final MutableLiveData<List<MaterialsCutContent>> cutContents = new MutableLiveData<>();

    /**
     * Filled from onHasNextPage, so it holds whether another page exists.
     */
    private final MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();

    private final MutableLiveData<Integer> statusCode = new MutableLiveData<>();

    private final MutableLiveData<MaterialsDownloadState> materialBean = new MutableLiveData<>();

    private final MutableLiveData<LoadUrlEvent> cutInfo = new MutableLiveData<>();

    /**
     * Null when getInstance returned null, or after onCleared.
     */
    private MaterialsRepository repository;

    private MaterialsListener callback;

    public MaterialsCutViewModel(Application application) {
        super(application);
        // The callback is built before setListener and keeps a reference to this view model.
        callback = new CutContentCallback(this);
        // getInstance may return null; then no listener is set and every page, address and
        // download call below does nothing.
        repository = MaterialsRepository.getInstance(application);
        if (repository != null) {
            repository.setListener(callback);
        }
    }

    // Static access for the repository callback.
    public static MutableLiveData cutContentsOf(MaterialsCutViewModel viewModel) {
        return viewModel.cutContents;
    }

    /**
     * Each static accessor hands back the same holder as the matching getter, but as a raw
     * MutableLiveData, so values posted through it are not type-checked.
     */
    public static MutableLiveData statusCodeOf(MaterialsCutViewModel viewModel) {
        return viewModel.statusCode;
    }

    public static MutableLiveData loadingFlagOf(MaterialsCutViewModel viewModel) {
        return viewModel.loadingFlag;
    }

    public static MutableLiveData materialBeanOf(MaterialsCutViewModel viewModel) {
        return viewModel.materialBean;
    }

    public static MutableLiveData cutInfoOf(MaterialsCutViewModel viewModel) {
        return viewModel.cutInfo;
    }

    /**
     * Only this getter returns read-only LiveData; the other getters let callers post.
     */
    public LiveData<Boolean> getLoadingFlag() {
        return loadingFlag;
    }

    public MutableLiveData<MaterialsDownloadState> getMaterialBean() {
        return materialBean;
    }

    public MutableLiveData<Integer> getStatusCode() {
        return statusCode;
    }

    public MutableLiveData<LoadUrlEvent> getCutInfo() {
        return cutInfo;
    }

    public MutableLiveData<List<MaterialsCutContent>> getCutContents() {
        return cutContents;
    }

    /**
     * Does nothing if the column is null or the repository is gone.
     */
    public void loadColumnPage(MaterialsCutContent column, Integer page) {
        if (repository != null && column != null) {
            repository.loadColumnPage(column, page);
        }
    }

    /**
     * position and previous pass through unchanged; their meaning rests with the repository.
     */
    public void requestDownloadUrl(int position, int previous, MaterialsCutContent item) {
        if (repository != null && item != null) {
            repository.requestDownloadUrl(position, previous, item);
        }
    }

    public void downloadContent(int position, int previous, MaterialsCutContent item) {
        if (repository != null && item != null) {
            repository.downloadContent(position, previous, item);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // With the repository cleared, later page, address and download calls become no-ops.
        callback = null;
        repository = null;
    }
}
