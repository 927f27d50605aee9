package com.huawei.hms.videoeditor.ui.materials;

import androidx.paging.PagedList;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

/**
 * Drives the view model's has-data flag. It becomes true once the first item loads and false when
 * the paged list loads nothing.
 */
class MediaPagingCallback extends PagedList.BoundaryCallback<MediaData> {
    public final MediaViewModel viewModel;

    public MediaPagingCallback(MediaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemAtFrontLoaded(MediaData mediaData) {
        MediaViewModel.getHasDataLiveData(this.viewModel).i(Boolean.TRUE);
    }

    @Override
    public void onItemAtEndLoaded(MediaData mediaData) {
    }

    @Override
    public void onZeroItemsLoaded() {
        MediaViewModel.getHasDataLiveData(this.viewModel).i(Boolean.FALSE);
    }
}
