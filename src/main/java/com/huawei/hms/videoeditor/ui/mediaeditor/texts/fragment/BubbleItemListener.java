/*
 * Handles taps on bubble materials in EditTextBubblesFragment. onItemSelected starts getting a
 * material: it selects the row and then either requests a download URL through
 * BubbleDownloadCallback or, if the URL is known, downloads straight away. onItemDownload handles
 * a tap on a material that is ready. Tapping the selected row deselects it, and tapping another
 * row moves the selection and applies that bubble to the text. Each method receives position for
 * the adapter row and dataPosition for the fragment's materials list.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.materials.AnimationMaterialsAdapter;

class BubbleItemListener implements AnimationMaterialsAdapter.OnItemActionListener {
    public final EditTextBubblesFragment fragment;

    public BubbleItemListener(EditTextBubblesFragment editTextBubblesFragment) {
        this.fragment = editTextBubblesFragment;
    }

    @Override
    public void onItemSelected(int position, int dataPosition) {
        EditTextBubblesFragment.setClickTime(this.fragment, System.currentTimeMillis());
        // The old selection is kept so BubbleDownloadCallback can restore it if the URL request
        // fails.
        int previousPosition = EditTextBubblesFragment.getAdapter(this.fragment).getSelectedPosition();
        EditTextBubblesFragment.getAdapter(this.fragment).setSelectedPosition(position);
        MaterialsCutContent materialsCutContent = EditTextBubblesFragment.getMaterialsList(this.fragment).get(dataPosition);
        // An empty or null URL means one must first be fetched by content ID; the download then
        // starts from the callback's onFinish.
        if (TextUtils.isEmpty(materialsCutContent.getDownloadUrl())) {
            MaterialsDownLoadEvent materialsDownLoadEvent = new MaterialsDownLoadEvent();
            materialsDownLoadEvent.setMaterialsId(materialsCutContent.getContentId());
            MaterialsCloudDataManager.getDownLoadUrlById(materialsDownLoadEvent, new BubbleDownloadCallback(this, materialsCutContent, previousPosition, position, dataPosition));
            return;
        }
        EditTextBubblesFragment.getAdapter(this.fragment).addDownloadingContent(materialsCutContent);
        this.fragment.viewModel.downloadMaterial(previousPosition, position, dataPosition, materialsCutContent);
    }

    @Override
    public void onItemDownload(int position, int dataPosition) {
        // The clear view is set back to its normal background on every call, whether the tap
        // selects or deselects.
        EditTextBubblesFragment.getClearView(this.fragment).setBackground(this.fragment.getResources().getDrawable(R.drawable.text_bubble_normal_bg));
        int previousPosition = EditTextBubblesFragment.getAdapter(this.fragment).getSelectedPosition();
        // A repeat tap toggles the selection off. Example: with row 3 selected, tapping row 3
        // leaves -1 selected and redraws row 3, without applying or clearing a bubble.
        if (previousPosition == position) {
            EditTextBubblesFragment.getAdapter(this.fragment).setSelectedPosition(-1);
            EditTextBubblesFragment.getAdapter(this.fragment).notifyItemChanged(position);
        }
        // A different row takes the selection. Example: with row 3 selected, tapping row 5 redraws
        // rows 3 and 5; with -1 selected, only row 5 is redrawn.
        if (previousPosition != position) {
            EditTextBubblesFragment.getAdapter(this.fragment).setSelectedPosition(position);
            if (previousPosition != -1) {
                EditTextBubblesFragment.getAdapter(this.fragment).notifyItemChanged(previousPosition);
            }
            EditTextBubblesFragment.getAdapter(this.fragment).notifyItemChanged(position);
            // The bubble is applied with the material's local path and content ID, and the same
            // material becomes the fragment's selected content.
            EditTextBubblesFragment.applyBubble(this.fragment, (EditTextBubblesFragment.getMaterialsList(this.fragment).get(dataPosition)).getLocalPath(), (EditTextBubblesFragment.getMaterialsList(this.fragment).get(dataPosition)).getContentId(), EditTextBubblesFragment.getMaterialsList(this.fragment).get(dataPosition));
            EditTextBubblesFragment.setSelectedContent(this.fragment, EditTextBubblesFragment.getMaterialsList(this.fragment).get(dataPosition));
        }
    }
}
