package com.huawei.hms.videoeditor.ui.materials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/** A tap on a material row of the animation materials grid. */
class ItemSelectListener implements View.OnClickListener {
    private final AnimationMaterialsAdapter adapter;
    private final MaterialsCutContent data;
    private final int position;
    private final int dataPosition;
    private final ImageView downloadView;
    private final ProgressBar progressBar;

    ItemSelectListener(AnimationMaterialsAdapter adapter, MaterialsCutContent data, int position, int dataPosition,
            ImageView downloadView, ProgressBar progressBar) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
        this.dataPosition = dataPosition;
        this.downloadView = downloadView;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View view) {
        AnimationMaterialsAdapter.handleItemClick(adapter, data, position, dataPosition, downloadView, progressBar);
    }
}
