/*
 * Handles taps in TransitionPanelFragment's transition list. A normal tap shows or hides the
 * settings area, moves the adapter's selection and applies the chosen transition. A tap on the
 * download control locks the list and selects the item. It then either requests the item's
 * download URL through TransitionDownloadListener or starts the download directly. A null list, or
 * one with at most one entry, is never applied or downloaded.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.adapter.TransitionItemAdapter;
import com.huawei.hms.videoeditor.sdk.core.LogHelper;

class TransitionItemListener implements TransitionItemAdapter.OnItemClickListener {
    public final TransitionPanelFragment panelFragment;

    public TransitionItemListener(TransitionPanelFragment panelFragment) {
        this.panelFragment = panelFragment;
    }

    @Override
    public void onItemClick(int position, boolean isSelf) {
        // Calls with isSelf false are ignored entirely, including the settings visibility change.
        if (!isSelf) {
            return;
        }
        // Position 0 hides the settings layout and title and every other position shows them; this
        // runs even when the current item is tapped again.
        if (position == 0) {
            TransitionPanelFragment.getSettingLayout(panelFragment).setVisibility(View.INVISIBLE);
            TransitionPanelFragment.getSettingTitle(panelFragment).setVisibility(View.INVISIBLE);
        } else {
            TransitionPanelFragment.getSettingLayout(panelFragment).setVisibility(View.VISIBLE);
            TransitionPanelFragment.getSettingTitle(panelFragment).setVisibility(View.VISIBLE);
        }
        // Tapping the current item again stops here, so the transition is not applied a second
        // time.
        if (TransitionPanelFragment.getCurrentPosition(panelFragment) == position) {
            return;
        }
        TransitionPanelFragment.setCurrentPosition(panelFragment, position);
        LogHelper.log("initEvent:", position, "TransitionPanelFragment");
        // lastPosition holds the adapter's selection from before this tap; both rows are redrawn
        // only when it differs, and the old row is skipped when it is -1.
        TransitionPanelFragment.setLastPosition(panelFragment,
                TransitionPanelFragment.getItemAdapter(panelFragment).getSelectPosition());
        if (TransitionPanelFragment.getLastPosition(panelFragment) != position) {
            TransitionPanelFragment.getItemAdapter(panelFragment).setSelectPosition(position);
            if (TransitionPanelFragment.getLastPosition(panelFragment) != -1) {
                TransitionPanelFragment.getItemAdapter(panelFragment)
                        .notifyItemChanged(TransitionPanelFragment.getLastPosition(panelFragment));
            }
            TransitionPanelFragment.getItemAdapter(panelFragment).notifyItemChanged(position);
        }

        if (TransitionPanelFragment.getTransitionList(panelFragment) == null
                || TransitionPanelFragment.getTransitionList(panelFragment).size() <= 1) {
            return;
        }
        MaterialsCutContent materialsCutContent = TransitionPanelFragment.getTransitionList(panelFragment)
                .get(TransitionPanelFragment.getCurrentPosition(panelFragment));
        panelFragment.applyTransition(materialsCutContent, true);
    }

    @Override
    public void onDownloadClick(int position) {
        // The adapter is made unclickable while the download is arranged; a null item unlocks it
        // here, and TransitionDownloadListener unlocks it on error.
        TransitionPanelFragment.getItemAdapter(panelFragment).setItemClickable(false);
        if (TransitionPanelFragment.getTransitionList(panelFragment) == null
                || TransitionPanelFragment.getTransitionList(panelFragment).size() <= 1) {
            return;
        }
        TransitionPanelFragment.setCurrentPosition(panelFragment, position);
        // The previous selection is captured before it is moved, so an error can restore it and
        // the download receives both positions.
        int selectedIndex = TransitionPanelFragment.getItemAdapter(panelFragment).getSelectPosition();
        TransitionPanelFragment.getItemAdapter(panelFragment).setSelectPosition(position);

        MaterialsCutContent materialsCutContent = TransitionPanelFragment.getTransitionList(panelFragment).get(position);
        if (materialsCutContent != null) {
            // An empty download URL is first requested by content id; otherwise the item is
            // registered with the adapter and the view model downloads it, given the old position
            // and the new position twice.
            if (TextUtils.isEmpty(materialsCutContent.getDownloadUrl())) {
                MaterialsDownLoadEvent materialsDownLoadEvent = new MaterialsDownLoadEvent();
                materialsDownLoadEvent.setMaterialsId(materialsCutContent.getContentId());
                MaterialsCloudDataManager.getDownLoadUrlById(materialsDownLoadEvent,
                        new TransitionDownloadListener(this, materialsCutContent, selectedIndex, position));
            } else {
                TransitionPanelFragment.getItemAdapter(panelFragment).addDownloadMaterial(materialsCutContent);
                TransitionPanelFragment.getTransitionViewModel(panelFragment)
                        .downloadContent(selectedIndex, position, position, materialsCutContent);
            }
        } else {
            TransitionPanelFragment.getItemAdapter(panelFragment).setItemClickable(true);
        }
    }
}
