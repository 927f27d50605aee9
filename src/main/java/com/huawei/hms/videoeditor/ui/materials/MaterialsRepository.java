/*
 * Wraps MaterialsCloudDataManager requests for one caller: a column page, a material's download
 * address, and then its download, each with its own callback object holding this repository. The
 * static handle methods turn responses into calls on the single listener, merging locally stored
 * paths into fresh pages. The listener is used without a null check, so setListener must be called
 * before any request completes.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.store.MaterialsLocalDataManager;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials cloud for MaterialsCutViewModel: pages of a column, a material's download address
 * and its download. Every result reaches the listener; code 0 is a failed request, 1 an empty page.
 */
public class MaterialsRepository {
    private static final int PAGE_SIZE = 20;

    private final Application application;

    /**
     * This local store is used to find materials that were already downloaded.
     */
    private final MaterialsLocalDataManager localDataManager = new MaterialsLocalDataManager();

    private MaterialsListener listener;

    private MaterialsRepository(Application application) {
        this.application = application;
    }

    /** One repository per caller, so each keeps its own listener. */
    public static MaterialsRepository getInstance(Application application) {
        // Nothing is cached, so two calls give independent repositories, each with its own
        // listener and local data manager.
        return new MaterialsRepository(application);
    }

    public static MaterialsListener getListener(MaterialsRepository repository) {
        return repository.listener;
    }

    public static MaterialsRepository getDownloadCallback(MaterialsRepository repository) {
        return repository;
    }

    public static MaterialsLocalDataManager getLocalDataManager(MaterialsRepository repository) {
        return repository.localDataManager;
    }

    public void setListener(MaterialsListener listener) {
        this.listener = listener;
    }

    /** Page number page (from 0) of the column whose id is column's content id. */
    public void loadColumnPage(MaterialsCutContent column, Integer page) {
        MaterialsCutContentEvent event = new MaterialsCutContentEvent();
        event.setColumnId(column.getContentId());
        // page is a page number: page 3 asks for 20 items starting at offset 60.
        event.setOffset(page * PAGE_SIZE);
        event.setCount(PAGE_SIZE);
        MaterialsCloudDataManager.getMaterialsByColumnId(event, new MaterialsContentCallback(this));
    }

    /** Asks the download address of item, tapped at position while previous was selected. */
    public void requestDownloadUrl(int position, int previous, MaterialsCutContent item) {
        MaterialsDownLoadEvent event = new MaterialsDownLoadEvent();
        event.setMaterialsId(item.getContentId());
        // position and previous are handed to the callback together with the item, so the answer
        // can be matched to the tap that asked for it.
        MaterialsCloudDataManager.getDownLoadUrlById(event, new DownloadUrlCallback(this, item, position, previous));
    }

    /** Downloads item (its address already set) into the app's files. */
    public void downloadContent(int position, int previous, MaterialsCutContent item) {
        MaterialsDownloadState state = new MaterialsDownloadState();
        // The state records both positions and the content, so the listener can tie each report
        // back to the tapped item and to the item selected before it.
        state.setPosition(position);
        state.setPreviousPosition(previous);
        state.setContentId(item.getContentId());
        state.setContent(item);
        MaterialsDownloadResourceEvent event = MaterialsDownloadResourceEvent.of(application, item);
        MaterialsCloudDataManager.downloadResource(event, new MaterialsDownloadCallback(this, state, item));
    }

    /** A downloaded material (state 2) keeps its path on the content, which is then stored. */
    public void onDownloadStateChanged(MaterialsDownloadState state) {
        // Only a finished download (state 2) copies its path back onto the content. Every state,
        // including progress and failure, is passed on to the listener.
        if (state.getState() == 2) {
            state.getContent().setLocalPath(state.getLocalPath());
        }
        listener.onDownloadProgress(state);
    }

    /** The page, with the paths of materials already downloaded, or code 1 when it is empty. */
    public static void handleContentResponse(MaterialsRepository repository, MaterialsCutContentResp response) {
        MaterialsListener listener = repository.listener;
        // hasNextPage is reported first, even for an empty page, so the caller learns where paging
        // ends before code 1 arrives.
        listener.onHasNextPage(response.getHasNextPage());
        List<MaterialsCutContent> contents = response.getContentList();
        if (contents == null || contents.isEmpty()) {
            listener.onResultCode(1);
            return;
        }
        for (MaterialsCutContent content : contents) {
            // Each fresh item takes the local path of its stored copy when that path is non-empty,
            // so materials already downloaded show as available.
            MaterialsCutContent stored = repository.localDataManager.queryMaterialsCutContentById(content.getContentId());
            if (!TextUtils.isEmpty(stored.getLocalPath())) {
                content.setLocalPath(stored.getLocalPath());
            }
        }
        // A copy of the list is handed on, so the listener's list is independent of the
        // response's.
        listener.onContentsLoaded(new ArrayList<>(contents));
    }

    /** A failed request (no response) is code 0; else the content gets its address and is handed on. */
    public static void handleDownloadUrl(MaterialsRepository repository, MaterialsDownLoadUrlResp response,
            MaterialsCutContent content, int position, int previous) {
        // A missing response or content counts as a failure and gives code 0.
        if (response == null || content == null) {
            repository.listener.onResultCode(0);
            return;
        }
        // The content object itself receives the address and key, so it carries them into a later
        // download.
        content.setDownloadUrl(response.getDownloadUrl());
        content.setEncryptionKey(response.getEncryptionKey());
        LoadUrlEvent event = new LoadUrlEvent();
        event.setContent(content);
        event.setPosition(position);
        event.setPreviousPosition(previous);
        repository.listener.onLoadUrl(event);
    }
}
