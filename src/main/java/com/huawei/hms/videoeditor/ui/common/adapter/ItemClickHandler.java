/*
 * When a row is bound, this captures its adapter, content, display and data positions, download
 * icon and progress bar. A tap passes all of them to AnimationMaterialsAdapter.handleItemClick.
 * The row's own state lives only in these fields, which are fixed when the listener is made.
 */
package com.huawei.hms.videoeditor.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.materials.AnimationMaterialsAdapter;

/** A tap on a row of the animation materials grid (the grid's click kind 4). */
public class ItemClickHandler implements View.OnClickListener {
    private final AnimationMaterialsAdapter adapter;
    private final MaterialsCutContent data;
    private final int position;
    private final int dataPosition;
    private final ImageView downloadView;
    private final ProgressBar progressBar;

    public ItemClickHandler(AnimationMaterialsAdapter adapter, MaterialsCutContent data, int position, int dataPosition,
            ImageView downloadView, ProgressBar progressBar, int kind) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
        this.dataPosition = dataPosition;
        this.downloadView = downloadView;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View view) {
        // Uses the captured positions rather than the holder's current one, so the call describes
        // the row as it was when bound.
        AnimationMaterialsAdapter.handleItemClick(adapter, data, position, dataPosition, downloadView, progressBar);
    }
}
