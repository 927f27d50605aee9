package com.huawei.hms.videoeditor.ui.materials;

import androidx.paging.DataSource;

/**
 * Hands out the single MediaDataSource held by the view model, reusing it until it becomes
 * invalid.
 */
class MediaDataSourceFactory extends DataSource.Factory {
    public final MediaViewModel viewModel;

    public MediaDataSourceFactory(MediaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public DataSource create() {
        // Recreate the data source when none exists yet or the current one was invalidated
        if (MediaViewModel.getDataSource(this.viewModel) == null || MediaViewModel.getDataSource(this.viewModel).isInvalid()) {
            MediaViewModel.setDataSource(this.viewModel, this.viewModel.new MediaDataSource());
        }
        return MediaViewModel.getDataSource(this.viewModel);
    }
}
