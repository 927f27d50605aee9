/*
 * Handles taps on the speed-curve list: downloading a material, selecting a curve, and applying
 * the selected curve to the chosen video asset. Each method reads and writes selection state kept
 * on the fragment through its static accessors: the adapter selection, the selected content, the
 * path, the curve name, the curve points and the curve info. A download whose item has no URL
 * first fetches one through MaterialsDownloadCallback; otherwise the item goes to the view model
 * at once. Selecting parses points with SpeedCurveManager.getPointByJson from the item's local
 * path and pushes them to the fragment. Editing reads the asset's current curve info before
 * applying.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.curve.SpeedCurveManager;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.mediaeditor.speed.SpeedItemCallbacks;

import java.util.Objects;

/**
 * Throughout, position is the adapter position and dataPosition the index into the content list.
 */
class GeneralSpeedItemListener implements SpeedItemCallbacks.SpeedItemListener {
    public final GeneralSpeedFragment fragment;

    public GeneralSpeedItemListener(GeneralSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDownloadClick(int position, int dataPosition) {
        // Recorded for every download tap, including taps that go on to fetch a URL.
        GeneralSpeedFragment.setClickTime(this.fragment, System.currentTimeMillis());
        // The old selection is captured before it is replaced and passed on with the new one. For
        // example, with item 3 selected and item 5 tapped, previousPosition is 3 and position is
        // 5, and the URL callback can restore 3 on error.
        int previousPosition = GeneralSpeedFragment.getSpeedAdapter(this.fragment).getSelectPosition();
        GeneralSpeedFragment.getSpeedAdapter(this.fragment).setSelectPosition(position);
        MaterialsCutContent materialsCutContent = (MaterialsCutContent) GeneralSpeedFragment.getContentList(this.fragment).get(dataPosition);
        // Without a download URL, request it first.
        if (TextUtils.isEmpty(materialsCutContent.getDownloadUrl())) {
            MaterialsDownLoadEvent materialsDownLoadEvent = new MaterialsDownLoadEvent();
            materialsDownLoadEvent.setMaterialsId(materialsCutContent.getContentId());
            // The method returns here. The rest happens in the callback, which hands the response
            // and the same three positions to the fragment's handleDownloadUrl.
            MaterialsCloudDataManager.getDownLoadUrlById(materialsDownLoadEvent, new MaterialsDownloadCallback(this, materialsCutContent, previousPosition, position, dataPosition));
            return;
        }
        // When a URL is already present, the item is registered with the adapter as downloading.
        // The view model is then asked to download it with all three positions.
        GeneralSpeedFragment.getSpeedAdapter(this.fragment).addDownloadingMaterial(materialsCutContent);
        GeneralSpeedFragment.getSpeedViewModel(this.fragment).downloadMaterial(previousPosition, position, dataPosition, materialsCutContent);
    }

    @Override
    public void onItemClick(int position, int dataPosition) {
        // The custom view is deselected on every tap, even a tap on the item that is already
        // selected.
        GeneralSpeedFragment.getCustomView(this.fragment).setSelected(false);
        int previousPosition = GeneralSpeedFragment.getSpeedAdapter(this.fragment).getSelectPosition();
        // A tap on the current selection does nothing more, so reselecting never reloads or
        // reapplies the curve.
        if (previousPosition != position) {
            GeneralSpeedFragment.getSpeedAdapter(this.fragment).setSelectPosition(position);
            // -1 means nothing was selected, so there is no old row to redraw. Both the old and
            // new rows are redrawn to move the highlight.
            if (previousPosition != -1) {
                GeneralSpeedFragment.getSpeedAdapter(this.fragment).notifyItemChanged(previousPosition);
            }
            GeneralSpeedFragment.getSpeedAdapter(this.fragment).notifyItemChanged(position);
            // Position 1 is the custom curve. Every other position reads its curve from the list
            // entry at dataPosition.
            if (position == 1) {
                GeneralSpeedFragment.selectCustomCurve(this.fragment);
            } else {
                GeneralSpeedFragment.setSelectedContent(this.fragment, (MaterialsCutContent) GeneralSpeedFragment.getContentList(this.fragment).get(dataPosition));
                // A null entry here, or an empty local path below, returns before the points are
                // touched. The previous curve points stay, but the new adapter selection is kept.
                if (GeneralSpeedFragment.getSelectedContent(this.fragment) == null) {
                    return;
                }
                GeneralSpeedFragment.setSelectPath(this.fragment, GeneralSpeedFragment.getSelectedContent(this.fragment).getLocalPath());
                if (TextUtils.isEmpty(GeneralSpeedFragment.getSelectPath(this.fragment))) {
                    return;
                }
                Log.i("GeneralSpeedFragment", "onItemClick: mSelectPath==" + GeneralSpeedFragment.getSelectPath(this.fragment));
                // The list is cleared and refilled in place, so the fragment keeps the same list
                // object.
                GeneralSpeedFragment.getCurvePoints(this.fragment).clear();
                GeneralSpeedFragment.getCurvePoints(this.fragment).addAll(SpeedCurveManager.getPointByJson(GeneralSpeedFragment.getSelectPath(this.fragment)));
                GeneralSpeedFragment.setCurveName(this.fragment, GeneralSpeedFragment.getSelectedContent(this.fragment).getContentName());
            }
            // Both branches meet here. For position 1 the update uses the shared points in
            // whatever state selectCustomCurve leaves them.
            GeneralSpeedFragment.updateCurvePoints(this.fragment, GeneralSpeedFragment.getCurveSource(this.fragment), GeneralSpeedFragment.getCurvePoints(this.fragment));
        }
    }

    @Override
    public void onItemEdited(int position, int dataPosition) {
        // Without a selected asset there is nothing to edit. The casts below expect the asset to
        // be an HVEVideoAsset.
        if (GeneralSpeedFragment.getSelectedAsset(this.fragment) == null) {
            return;
        }
        GeneralSpeedFragment.setCurveInfo(this.fragment, ((HVEVideoAsset) GeneralSpeedFragment.getSelectedAsset(this.fragment)).getCurveInfo());
        // An asset with no curve info, or with an unnamed curve, stops here. So only assets that
        // already carry a named curve are edited.
        if (GeneralSpeedFragment.getCurveInfo(this.fragment) == null || TextUtils.isEmpty(GeneralSpeedFragment.getCurveInfo(this.fragment).getName())) {
            return;
        }
        GeneralSpeedFragment.setCurveName(this.fragment, GeneralSpeedFragment.getCurveInfo(this.fragment).getName());
        // The name and curves are copied from the asset's info before applying, so the fragment
        // holds the asset's current curve data.
        GeneralSpeedFragment.setCurves(this.fragment, GeneralSpeedFragment.getCurveInfo(this.fragment).getCurves(GeneralSpeedFragment.getCurveSource(this.fragment)));
        if (position == 1) {
            // For the custom curve at position 1, the shared point list is passed as both point
            // arguments.
            this.fragment.applySpeedCurve(position, GeneralSpeedFragment.getSelectedAsset(this.fragment), GeneralSpeedFragment.getCurvePoints(this.fragment), GeneralSpeedFragment.getCurvePoints(this.fragment), GeneralSpeedFragment.getCurveSource(this.fragment));
            return;
        }
        // For the other positions the curve comes from the list entry. A null entry or an empty
        // local path ends without applying.
        MaterialsCutContent materialsCutContent = (MaterialsCutContent) GeneralSpeedFragment.getContentList(this.fragment).get(dataPosition);
        if (materialsCutContent == null) {
            return;
        }
        GeneralSpeedFragment.setSelectPath(this.fragment, materialsCutContent.getLocalPath());
        if (TextUtils.isEmpty(GeneralSpeedFragment.getSelectPath(this.fragment))) {
            return;
        }
        // The asset's curve info is read again, and the same null and empty-name guard applies
        // before the name and curves are refreshed.
        GeneralSpeedFragment.setCurveInfo(this.fragment, ((HVEVideoAsset) GeneralSpeedFragment.getSelectedAsset(this.fragment)).getCurveInfo());
        if (GeneralSpeedFragment.getCurveInfo(this.fragment) == null || TextUtils.isEmpty(GeneralSpeedFragment.getCurveInfo(this.fragment).getName())) {
            return;
        }
        GeneralSpeedFragment.setCurveName(this.fragment, GeneralSpeedFragment.getCurveInfo(this.fragment).getName());
        GeneralSpeedFragment.setCurves(this.fragment, GeneralSpeedFragment.getCurveInfo(this.fragment).getCurves(GeneralSpeedFragment.getCurveSource(this.fragment)));
        // Here the second point list is parsed fresh from the item's local path. requireNonNull
        // throws NullPointerException if the parse yields null, rather than passing null on.
        this.fragment.applySpeedCurve(position, GeneralSpeedFragment.getSelectedAsset(this.fragment), GeneralSpeedFragment.getCurvePoints(this.fragment), Objects.requireNonNull(SpeedCurveManager.getPointByJson(GeneralSpeedFragment.getSelectPath(this.fragment))), GeneralSpeedFragment.getCurveSource(this.fragment));
    }
}
