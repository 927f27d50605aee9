/*
 * Binds a grid row's tap handling for the animation materials adapter to ItemClickHandler.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.adapter.ItemClickHandler;

/** A tap on a material row of the animation materials grid: the grid's row tap (ItemClickHandler). */
class ItemSelectListener extends ItemClickHandler {
    /**
     * All arguments pass straight through to ItemClickHandler, and the last one is fixed at 4 for
     * every row of this grid.
     */
    ItemSelectListener(AnimationMaterialsAdapter adapter, MaterialsCutContent data, int position, int dataPosition,
            ImageView downloadView, ProgressBar progressBar) {
        super(adapter, data, position, dataPosition, downloadView, progressBar, 4);
    }
}
