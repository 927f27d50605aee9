/*
 * Supplies paging with the owner view model's audio data source, so the view model and paging
 * share one live instance.
 */
package com.huawei.hms.videoeditor.ui.materials;

import androidx.paging.DataSource;

import com.huawei.hms.videoeditor.ui.common.bean.AudioData;

class AudioViewModelFactory extends DataSource.Factory<Integer, AudioData> {
    public final AudioListViewModel owner;

    public AudioViewModelFactory(AudioListViewModel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public DataSource<Integer, AudioData> create() {
        // Paging calls create again after a source is invalidated, and an invalid source cannot be
        // reused, so a new inner source is stored in its place.
        if (AudioListViewModel.getDataSource(owner) == null
            || AudioListViewModel.getDataSource(owner).isInvalid()) {
            AudioListViewModel.setDataSource(owner, owner.new AudioDataSource());
        }
        return AudioListViewModel.getDataSource(owner);
    }
}
