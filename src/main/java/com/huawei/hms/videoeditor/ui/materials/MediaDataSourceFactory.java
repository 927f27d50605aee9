package com.huawei.hms.videoeditor.ui.materials;

import androidx.paging.DataSource;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

/**
 * Hands out the single VideoDataSource held by the view model, reusing it until it becomes
 * invalid.
 */
class MediaDataSourceFactory extends DataSource.Factory<Integer, MediaData> {
    public final PickVideoViewModel viewModel;

    public MediaDataSourceFactory(PickVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public DataSource<Integer, MediaData> create() {
        // Recreate the data source when none exists yet or the current one was invalidated
        if (PickVideoViewModel.dataSourceOf(this.viewModel) == null
            || PickVideoViewModel.dataSourceOf(this.viewModel).isInvalid()) {
            PickVideoViewModel.setDataSource(this.viewModel, this.viewModel.new VideoDataSource());
        }
        return PickVideoViewModel.dataSourceOf(this.viewModel);
    }
}
