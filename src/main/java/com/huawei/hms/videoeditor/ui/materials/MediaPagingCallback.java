/*
 * Drives the view model's loading-state LiveData from paging boundary events. It posts TRUE when
 * the first item of the video list loads and FALSE when the initial load returns nothing. Reaching
 * the end of the loaded items leaves the state unchanged.
 */
package com.huawei.hms.videoeditor.ui.materials;

import androidx.paging.PagedList;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

class MediaPagingCallback extends PagedList.BoundaryCallback<MediaData> {
    public final PickVideoViewModel viewModel;

    public MediaPagingCallback(PickVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemAtFrontLoaded(MediaData mediaData) {
        PickVideoViewModel.loadingStateOf(this.viewModel).postValue(Boolean.TRUE);
    }

    @Override
    public void onItemAtEndLoaded(MediaData mediaData) {
    }

    @Override
    public void onZeroItemsLoaded() {
        PickVideoViewModel.loadingStateOf(this.viewModel).postValue(Boolean.FALSE);
    }
}
