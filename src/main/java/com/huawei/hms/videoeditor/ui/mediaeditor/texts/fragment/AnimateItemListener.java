/*
 * Handles taps in the text-animation list of EditTextAnimateFragment. onItemClick fetches or
 * downloads the tapped material. With no download URL it asks MaterialsCloudDataManager for one
 * through AnimateMaterialDownloadCallback; otherwise it hands the material to the view model's
 * download. onItemSelected applies a selection. It moves the adapter highlight and strips
 * animations from the selected asset according to the fragment's animation type. It then either
 * calls updateAnimation for positions at or below 0 or adds the material at that position. Both
 * methods read and write the fragment's adapter, current position and selected content through its
 * static accessors.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.materials.MaterialsUtils;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.AnimationItemAdapter;

/**
 * Keeps no state of its own: positions, selected content and click time are all read from and
 * written to the fragment.
 */
class AnimateItemListener implements AnimationItemAdapter.AnimationSelectListener {
    public final EditTextAnimateFragment fragment;

    public AnimateItemListener(EditTextAnimateFragment editTextAnimateFragment) {
        this.fragment = editTextAnimateFragment;
    }

    @Override
    public void onItemSelected(int position, boolean selected) {
        // Deselect events, and calls made while no asset is selected, do nothing; every later step
        // needs the selected asset and its UUID.
        if (selected && EditTextAnimateFragment.getSelectedAsset(this.fragment) != null) {
            MaterialsUtils.logValue("initEvent:", position, "EditTextAnimateFragment");
            // currentPosition briefly holds the adapter's old selection so it can be compared with
            // the tapped position; it is overwritten with the new position a few lines below.
            EditTextAnimateFragment.setCurrentPosition(this.fragment, EditTextAnimateFragment.getAdapter(this.fragment).getSelectPosition());
            if (EditTextAnimateFragment.getCurrentPosition(this.fragment) != position) {
                EditTextAnimateFragment.getAdapter(this.fragment).setSelectPosition(position);
                // -1 means nothing was highlighted, so there is no old row to redraw. Example: old
                // 2 and new 5 redraws rows 2 and 5; old -1 and new 5 redraws only row 5.
                if (EditTextAnimateFragment.getCurrentPosition(this.fragment) != -1) {
                    EditTextAnimateFragment.getAdapter(this.fragment).notifyItemChanged(EditTextAnimateFragment.getCurrentPosition(this.fragment));
                }
                EditTextAnimateFragment.getAdapter(this.fragment).notifyItemChanged(position);
            }
            EditTextAnimateFragment.setCurrentPosition(this.fragment, position);
            // canApply starts true and is cleared when the materials list can't be indexed; later
            // it is reused as the inverse of the flag passed to addAnimation.
            boolean canApply = true;
            // The animation type picks which removeAnimation codes run on the selected asset: type
            // 0 removes 0 and 3, type 1 removes 1 and 3, type 2 removes 0, 1 and 3. Types 0 and 1
            // also lock taps, and any type other than 0, 1 and 2 unlocks them.
            if (EditTextAnimateFragment.getAnimationType(this.fragment) == 0) {
                EditTextAnimateFragment.getAdapter(this.fragment).setItemClickable(false);
                this.fragment.viewModel.removeAnimation(this.fragment.editor, EditTextAnimateFragment.getSelectedAsset(this.fragment), EditTextAnimateFragment.getAssetUuid(this.fragment), 0);
                this.fragment.viewModel.removeAnimation(this.fragment.editor, EditTextAnimateFragment.getSelectedAsset(this.fragment), EditTextAnimateFragment.getAssetUuid(this.fragment), 3);
                // Only type 0 forgets the selected content here.
                EditTextAnimateFragment.setSelectedContent(this.fragment, null);
            } else if (EditTextAnimateFragment.getAnimationType(this.fragment) == 1) {
                EditTextAnimateFragment.getAdapter(this.fragment).setItemClickable(false);
                this.fragment.viewModel.removeAnimation(this.fragment.editor, EditTextAnimateFragment.getSelectedAsset(this.fragment), EditTextAnimateFragment.getAssetUuid(this.fragment), 1);
                this.fragment.viewModel.removeAnimation(this.fragment.editor, EditTextAnimateFragment.getSelectedAsset(this.fragment), EditTextAnimateFragment.getAssetUuid(this.fragment), 3);
            } else if (EditTextAnimateFragment.getAnimationType(this.fragment) == 2) {
                this.fragment.viewModel.removeAnimation(this.fragment.editor, EditTextAnimateFragment.getSelectedAsset(this.fragment), EditTextAnimateFragment.getAssetUuid(this.fragment), 0);
                this.fragment.viewModel.removeAnimation(this.fragment.editor, EditTextAnimateFragment.getSelectedAsset(this.fragment), EditTextAnimateFragment.getAssetUuid(this.fragment), 1);
                this.fragment.viewModel.removeAnimation(this.fragment.editor, EditTextAnimateFragment.getSelectedAsset(this.fragment), EditTextAnimateFragment.getAssetUuid(this.fragment), 3);
            } else {
                EditTextAnimateFragment.getAdapter(this.fragment).setItemClickable(true);
            }
            this.fragment.viewModel.getPreviewViewModel().setSelectedUuid(EditTextAnimateFragment.getAssetUuid(this.fragment));
            // Positions 0 and below never reach the materials list: updateAnimation gets the
            // position itself, and taps are unlocked before returning, so nothing is added.
            if (EditTextAnimateFragment.getCurrentPosition(this.fragment) <= 0) {
                EditTextAnimateFragment.updateAnimation(this.fragment, EditTextAnimateFragment.getAssetUuid(this.fragment), EditTextAnimateFragment.getCurrentPosition(this.fragment));
                EditTextAnimateFragment.getAdapter(this.fragment).setItemClickable(true);
                return;
            }
            // A null list, or one no longer than the local list, leaves canApply false, which
            // skips the lookup below and so never indexes a null list. Example: 8 materials and 8
            // local ones gives false; 9 and 8 gives true.
            if (EditTextAnimateFragment.getMaterialsList(this.fragment) == null || EditTextAnimateFragment.getMaterialsList(this.fragment).size() <= EditTextAnimateFragment.getLocalMaterialsList(this.fragment).size()) {
                canApply = false;
            }
            if (canApply) {
                MaterialsCutContent materialsCutContent = EditTextAnimateFragment.getMaterialsList(this.fragment).get(EditTextAnimateFragment.getCurrentPosition(this.fragment));
                // The second argument to addAnimation is true for every type but 2. Example: type
                // 1 passes true, type 2 passes false.
                if (EditTextAnimateFragment.getAnimationType(this.fragment) != 2) {
                    canApply = false;
                }
                EditTextAnimateFragment.addAnimation(this.fragment, materialsCutContent, !canApply);
                EditTextAnimateFragment.setSelectedContent(this.fragment, materialsCutContent);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Taps are locked before any checks; the callback's onError unlocks them again when a URL
        // request fails.
        EditTextAnimateFragment.getAdapter(this.fragment).setItemClickable(false);
        // Only lists with more than one material are acted on.
        if (EditTextAnimateFragment.getMaterialsList(this.fragment) != null && EditTextAnimateFragment.getMaterialsList(this.fragment).size() > 1) {
            EditTextAnimateFragment.setClickTime(this.fragment, System.currentTimeMillis());
            // The old selection is captured before the new one is set, so that a failed URL
            // request can restore it.
            int previousPosition = EditTextAnimateFragment.getAdapter(this.fragment).getSelectPosition();
            EditTextAnimateFragment.getAdapter(this.fragment).setSelectPosition(position);
            MaterialsCutContent materialsCutContent = EditTextAnimateFragment.getMaterialsList(this.fragment).get(position);
            if (materialsCutContent != null) {
                // Materials without a download URL first need one fetched by content ID; the
                // callback receives both positions and carries on from there.
                if (TextUtils.isEmpty(materialsCutContent.getDownloadUrl())) {
                    MaterialsDownLoadEvent materialsDownLoadEvent = new MaterialsDownLoadEvent();
                    materialsDownLoadEvent.setMaterialsId(materialsCutContent.getContentId());
                    MaterialsCloudDataManager.getDownLoadUrlById(materialsDownLoadEvent, new AnimateMaterialDownloadCallback(this, materialsCutContent, previousPosition, position));
                    return;
                }
                // With a URL already present, the adapter marks the item as downloading and the
                // view model downloads it straight away.
                EditTextAnimateFragment.getAdapter(this.fragment).addDownloadMaterial(materialsCutContent);
                this.fragment.viewModel.downloadMaterial(previousPosition, position, materialsCutContent);
                return;
            }
            // A null entry at the tapped position gets no download, so taps are unlocked here.
            EditTextAnimateFragment.getAdapter(this.fragment).setItemClickable(true);
        }
    }
}
