/*
 * Handles taps on mask materials. onItemDownload selects the tapped row and starts its download.
 * When the content has no URL, it first asks MaterialsCloudDataManager for one, passing a
 * MaskEffectDownloadCallback that carries the old and new positions so a failure can restore the
 * selection. onItemClick moves the selection, redraws both rows, and stores the chosen content,
 * path and name on the fragment. It then either applies the mask or clears the editor's selection.
 * newPosition is an adapter row, while itemPosition and position index the content list.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HianalyticsEvent11003;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.adapter.MaterialsItemAdapter;

class MaskEffectItemClickListener implements MaterialsItemAdapter.OnItemClickListener {
    public final MaskEffectFragment fragment;

    public MaskEffectItemClickListener(MaskEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDownload(int newPosition, int itemPosition) {
        // The previous selection is read before setSelectPosition overwrites it. Both download
        // paths need it to restore the selection.
        int oldPosition = MaskEffectFragment.getMaskAdapter(fragment).getSelectPosition();
        MaskEffectFragment.getMaskAdapter(fragment).setSelectPosition(newPosition);
        MaterialsCutContent content = (MaterialsCutContent) MaskEffectFragment.getContentList(fragment).get(itemPosition);
        // An empty or null URL means the address is not known yet. The looked-up response reaches
        // handleDownloadUrlResp through the callback.
        if (TextUtils.isEmpty(content.getDownloadUrl())) {
            // Resolve the download address first, then download
            MaterialsDownLoadEvent event = new MaterialsDownLoadEvent();
            event.setMaterialsId(content.getContentId());
            MaterialsCloudDataManager.getDownLoadUrlById(event,
                    new MaskEffectDownloadCallback(this, content,
                            oldPosition, newPosition, itemPosition));
        } else {
            // With a known URL, the content is registered with the adapter before the view model
            // starts the download.
            MaskEffectFragment.getMaskAdapter(fragment).addDownloadContent(content);
            MaskEffectFragment.getMaskViewModel(fragment).downloadContent(oldPosition, newPosition, itemPosition, content);
        }
    }

    @Override
    public void onItemClick(int newPosition, int position) {
        MaskEffectFragment.getNoneView(fragment).setSelected(false);
        // Tapping the row that is already selected does nothing beyond clearing the "none" view's
        // selected state.
        int oldPosition = MaskEffectFragment.getMaskAdapter(fragment).getSelectPosition();
        if (oldPosition != newPosition) {
            MaskEffectFragment.getMaskAdapter(fragment).setSelectPosition(newPosition);
            // -1 means nothing was selected, so there is no old row to redraw.
            if (oldPosition != -1) {
                MaskEffectFragment.getMaskAdapter(fragment).notifyItemChanged(oldPosition);
            }
            MaskEffectFragment.getMaskAdapter(fragment).notifyItemChanged(newPosition);
            MaskEffectFragment.setCurrentSelectContent(fragment,
                    (MaterialsCutContent) MaskEffectFragment.getContentList(fragment).get(position));
            // A null entry ends the tap here. The selection has already moved and both rows have
            // been redrawn.
            if (MaskEffectFragment.getCurrentSelectContent(fragment) == null) {
                return;
            }
            MaskEffectFragment.setCurrentSelectPath(fragment,
                    MaskEffectFragment.getCurrentSelectContent(fragment).getLocalPath());
            // Content without a local path stops here. currentSelectPath is left empty, and
            // currentSelectedName keeps its earlier value.
            if (TextUtils.isEmpty(MaskEffectFragment.getCurrentSelectPath(fragment))) {
                return;
            }
            MaskEffectFragment.setCurrentSelectedName(fragment,
                    MaskEffectFragment.getCurrentSelectContent(fragment).getContentName());
            SmartLog.i("MaskEffectFragment",
                    "onItemClick: currentSelectPath==" + MaskEffectFragment.getCurrentSelectPath(fragment));
            SmartLog.i("MaskEffectFragment",
                    "onItemClick: currentSelectedName==" + MaskEffectFragment.getCurrentSelectedName(fragment));

            // An empty name clears the editor's selected content and class instead of applying a
            // mask. The analytics event below is posted in both branches.
            if (TextUtils.isEmpty(MaskEffectFragment.getCurrentSelectedName(fragment))) {
                MaskEffectFragment.getEditViewModel(fragment).setSelectContent(null);
                MaskEffectFragment.getEditViewModel(fragment).setSelectClass(null);
            } else {
                MaskEffectFragment.applyMask(fragment, MaskEffectFragment.getCurrentSelectContent(fragment));
            }
            HianalyticsEvent11003.postEvent(MaskEffectFragment.getCurrentSelectContent(fragment));
        }
    }
}
