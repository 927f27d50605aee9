package com.huawei.hms.videoeditor.ui.materials;

class AudioViewModelFactory extends i1.d_2.b_2 {
    public final AudioListViewModel owner;

    public AudioViewModelFactory(AudioListViewModel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public i1.d_2 create() {
        // Keeps the current data source until it is missing or invalidated, then creates and
        // stores a new one.
        if (AudioListViewModel.getDataSource(owner) == null
            || AudioListViewModel.getDataSource(owner).isInvalid()) {
            AudioListViewModel.setDataSource(owner, owner.new AudioDataSource());
        }
        return AudioListViewModel.getDataSource(owner);
    }
}
