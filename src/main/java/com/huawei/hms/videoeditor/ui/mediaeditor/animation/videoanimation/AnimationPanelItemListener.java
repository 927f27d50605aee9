/*
 * Handles taps and selections in the animation list of the panel fragment, reading and writing the
 * fragment's state through its static accessors. A selection moves the adapter highlight and
 * re-applies an animation the current tab already holds. It then either clears the animation for
 * position zero or below, or applies the material at the chosen position. A click starts a
 * download instead, first asking the cloud for a download URL when the material has none.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.materials.MaterialsUtils;

class AnimationPanelItemListener implements AnimationItemAdapter.AnimationSelectListener {

    public final AnimationPanelFragment fragment;

    public AnimationPanelItemListener(AnimationPanelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores deselection, and does nothing when the fragment has no selected asset. The
     * fragment's stored position is first refreshed from the adapter, so the comparison below uses
     * the highlight the adapter currently shows.
     */
    @Override
    public void onItemSelected(int newSelectPos, boolean isSelected) {
        if (!isSelected) {
            return;
        }
        if (AnimationPanelFragment.getSelectedAsset(fragment) == null) {
            return;
        }
        MaterialsUtils.logValue("initEvent:", newSelectPos, "AnimationPanelFragment");
        AnimationPanelFragment.setSelectPosition(fragment, AnimationPanelFragment.getAdapter(fragment).getSelectPosition());
        // Rows are repainted only on a real move: going from 2 to 5 notifies rows 2 and 5, while
        // coming from -1, meaning no previous highlight, notifies only row 5.
        if (AnimationPanelFragment.getSelectPosition(fragment) != newSelectPos) {
            AnimationPanelFragment.getAdapter(fragment).setSelectPosition(newSelectPos);
            if (AnimationPanelFragment.getSelectPosition(fragment) != -1) {
                AnimationPanelFragment.getAdapter(fragment).notifyItemChanged(AnimationPanelFragment.getSelectPosition(fragment));
            }
            AnimationPanelFragment.getAdapter(fragment).notifyItemChanged(newSelectPos);
        }
        AnimationPanelFragment.setSelectPosition(fragment, newSelectPos);
        // Entries 0 and 1 of the animation list pair with tabs 0 and 1. When the current tab
        // already holds an animation, clicks are locked and the view model updates it; otherwise
        // clicks stay enabled.
        if (AnimationPanelFragment.getAnimations(fragment).get(0) != null && AnimationPanelFragment.getCurrentTab(fragment) == 0) {
            AnimationPanelFragment.getAdapter(fragment).setItemClickable(false);
            AnimationPanelFragment.getViewModel(fragment).updateAnimation(fragment.animationType, AnimationPanelFragment.getSelectedAsset(fragment), AnimationPanelFragment.getAnimations(fragment), 0);
        } else if (AnimationPanelFragment.getAnimations(fragment).get(1) != null && AnimationPanelFragment.getCurrentTab(fragment) == 1) {
            AnimationPanelFragment.getAdapter(fragment).setItemClickable(false);
            AnimationPanelFragment.getViewModel(fragment).updateAnimation(fragment.animationType, AnimationPanelFragment.getSelectedAsset(fragment), AnimationPanelFragment.getAnimations(fragment), 1);
        } else {
            AnimationPanelFragment.getAdapter(fragment).setItemClickable(true);
        }
        // Position zero or below clears the animation and unlocks clicks; any higher position is
        // applied as a material.
        if (AnimationPanelFragment.getSelectPosition(fragment) <= 0) {
            AnimationPanelFragment.clearAnimation(fragment, AnimationPanelFragment.getAnimations(fragment), AnimationPanelFragment.getSelectPosition(fragment));
            AnimationPanelFragment.getAdapter(fragment).setItemClickable(true);
            AnimationPanelFragment.refreshAnimationView(fragment);
        } else {
            // A missing list, or one with at most one entry, stops here without applying anything.
            if (AnimationPanelFragment.getMaterialsList(fragment) == null || AnimationPanelFragment.getMaterialsList(fragment).size() <= 1) {
                return;
            }
            MaterialsCutContent content = AnimationPanelFragment.getMaterialsList(fragment)
                .get(AnimationPanelFragment.getSelectPosition(fragment));
            AnimationPanelFragment.applyMaterial(fragment, content);
        }
    }

    /**
     * Downloads the clicked material rather than applying it directly.
     */
    @Override
    public void onItemClick(int newSelectPos) {
        // Clicks are turned off before the list checks; the early returns below turn them back on.
        AnimationPanelFragment.getAdapter(fragment).setItemClickable(false);
        if (AnimationPanelFragment.getMaterialsList(fragment) == null || AnimationPanelFragment.getMaterialsList(fragment).size() <= 1) {
            AnimationPanelFragment.getAdapter(fragment).setItemClickable(true);
            return;
        }
        AnimationPanelFragment.setClickTime(fragment, System.currentTimeMillis());
        // The old position is read before the adapter moves, so both the old and the new position,
        // for example 3 and 7, travel with the download request.
        int previousPos = AnimationPanelFragment.getAdapter(fragment).getSelectPosition();
        AnimationPanelFragment.getAdapter(fragment).setSelectPosition(newSelectPos);
        MaterialsCutContent content = AnimationPanelFragment.getMaterialsList(fragment).get(newSelectPos);
        if (content == null) {
            AnimationPanelFragment.getAdapter(fragment).setItemClickable(true);
            return;
        }
        if (TextUtils.isEmpty(content.getDownloadUrl())) {
            // The download URL is fetched first when the material does not carry one
            MaterialsDownLoadEvent event = new MaterialsDownLoadEvent();
            event.setMaterialsId(content.getContentId());
            MaterialsCloudDataManager
                .getDownLoadUrlById(event, new DownloadUrlCallback(this, content, previousPos, newSelectPos));
        } else {
            // With a URL present, the material is registered with the adapter and the view model
            // downloads it directly; clicks are not re-enabled on this path.
            AnimationPanelFragment.getAdapter(fragment).addDownloadMaterial(content);
            AnimationPanelFragment.getViewModel(fragment).downloadMaterial(previousPos, newSelectPos, content);
        }
    }
}
