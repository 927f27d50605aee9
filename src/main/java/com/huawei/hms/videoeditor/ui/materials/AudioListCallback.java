/*
 * Feeds paging boundary events for an audio list into the owner view model's empty-state live
 * data. It posts true when a first item loads at the front and false when the initial load returns
 * nothing, and it ignores end-of-list events.
 */
package com.huawei.hms.videoeditor.ui.materials;

import androidx.paging.PagedList;

import com.huawei.hms.videoeditor.ui.common.bean.AudioData;

class AudioListCallback extends PagedList.BoundaryCallback<AudioData> {
    public final AudioListViewModel owner;

    public AudioListCallback(AudioListViewModel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemAtEndLoaded(AudioData itemAtEnd) {
    }

    @Override
    public void onItemAtFrontLoaded(AudioData itemAtFront) {
        // postValue hands the value to the main thread, so paging may call this from a background
        // thread.
        AudioListViewModel.getEmptyStateLiveData(owner).postValue(true);
    }

    @Override
    public void onZeroItemsLoaded() {
        AudioListViewModel.getEmptyStateLiveData(owner).postValue(false);
    }
}
