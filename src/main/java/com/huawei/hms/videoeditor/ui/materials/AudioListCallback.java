package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.ui.common.bean.AudioData;

/**
 * Updates the owner's empty-state value when items load at the front or when no items load.
 * Loading at the end changes nothing.
 */
class AudioListCallback extends i1.i_2.d_2 {
    public final AudioListViewModel owner;

    public AudioListCallback(AudioListViewModel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemAtEndLoaded(Object itemAtEnd) {
        AudioData audioData = (AudioData)itemAtEnd;
    }

    @Override
    public void onItemAtFrontLoaded(Object itemAtFront) {
        AudioData audioData = (AudioData)itemAtFront;
        AudioListViewModel.getEmptyStateLiveData(owner).postValue(true);
    }

    @Override
    public void onZeroItemsLoaded() {
        AudioListViewModel.getEmptyStateLiveData(owner).postValue(false);
    }
}
