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
 * Throughout, i is the adapter position and i2 the index into the content list.
 */
class GeneralSpeedItemListener implements SpeedItemCallbacks.SpeedItemListener {
    public final GeneralSpeedFragment fragment;

    public GeneralSpeedItemListener(GeneralSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.huawei.hms.videoeditor.ui.mediaeditor.speed.SpeedItemCallbacks.SpeedItemListener
    public void onItemDownloadClick(int i, int i2) {
        // The click time is stored before any request starts.
        GeneralSpeedFragment.setClickTime(this.fragment, System.currentTimeMillis());
        // The selection from before this click is passed on, so a failed download can restore it.
        int c = GeneralSpeedFragment.getSpeedAdapter(this.fragment).getSelectPosition();
        GeneralSpeedFragment.getSpeedAdapter(this.fragment).setSelectPosition(i);
        MaterialsCutContent materialsCutContent = (MaterialsCutContent) GeneralSpeedFragment.getContentList(this.fragment).get(i2);
        // Without a download URL, request it first.
        if (TextUtils.isEmpty(materialsCutContent.getDownloadUrl())) {
            MaterialsDownLoadEvent materialsDownLoadEvent = new MaterialsDownLoadEvent();
            materialsDownLoadEvent.setMaterialsId(materialsCutContent.getContentId());
            MaterialsCloudDataManager.getDownLoadUrlById(materialsDownLoadEvent, new MaterialsDownloadCallback(this, materialsCutContent, c, i, i2));
            return;
        }
        GeneralSpeedFragment.getSpeedAdapter(this.fragment).addDownloadingMaterial(materialsCutContent);
        GeneralSpeedFragment.getSpeedViewModel(this.fragment).downloadMaterial(c, i, i2, materialsCutContent);
    }

    @Override // com.huawei.hms.videoeditor.ui.mediaeditor.speed.SpeedItemCallbacks.SpeedItemListener
    public void onItemClick(int i, int i2) {
        // The custom view is deselected on every click, even one on the item already selected.
        GeneralSpeedFragment.getCustomView(this.fragment).setSelected(false);
        int c = GeneralSpeedFragment.getSpeedAdapter(this.fragment).getSelectPosition();
        // Clicking the selected item again does nothing more.
        if (c != i) {
            GeneralSpeedFragment.getSpeedAdapter(this.fragment).setSelectPosition(i);
            // -1 means no previous selection, so there is no old row to redraw.
            if (c != -1) {
                GeneralSpeedFragment.getSpeedAdapter(this.fragment).notifyItemChanged(c);
            }
            GeneralSpeedFragment.getSpeedAdapter(this.fragment).notifyItemChanged(i);
            // Position 1 is the custom curve. Every other position reads its curve from the list
            // entry at i2.
            if (i == 1) {
                GeneralSpeedFragment.selectCustomCurve(this.fragment);
            } else {
                GeneralSpeedFragment generalSpeedFragment = this.fragment;
                GeneralSpeedFragment.setSelectedContent(generalSpeedFragment, (MaterialsCutContent) GeneralSpeedFragment.getContentList(generalSpeedFragment).get(i2));
                // A null entry or an empty local path returns before updateCurvePoints. The new
                // selection stays, but the curve is unchanged.
                if (GeneralSpeedFragment.getSelectedContent(this.fragment) == null) {
                    return;
                }
                GeneralSpeedFragment generalSpeedFragment2 = this.fragment;
                GeneralSpeedFragment.setSelectPath(generalSpeedFragment2, GeneralSpeedFragment.getSelectedContent(generalSpeedFragment2).getLocalPath());
                if (TextUtils.isEmpty(GeneralSpeedFragment.getSelectPath(this.fragment))) {
                    return;
                }
                Log.i("GeneralSpeedFragment", "onItemClick: mSelectPath==" + GeneralSpeedFragment.getSelectPath(this.fragment));
                // Clears the points first so the loaded curve replaces them rather than appending.
                GeneralSpeedFragment.getCurvePoints(this.fragment).clear();
                GeneralSpeedFragment.getCurvePoints(this.fragment).addAll(SpeedCurveManager.getPointByJson(GeneralSpeedFragment.getSelectPath(this.fragment)));
                GeneralSpeedFragment generalSpeedFragment4 = this.fragment;
                GeneralSpeedFragment.setCurveName(generalSpeedFragment4, GeneralSpeedFragment.getSelectedContent(generalSpeedFragment4).getContentName());
            }
            GeneralSpeedFragment generalSpeedFragment5 = this.fragment;
            GeneralSpeedFragment.updateCurvePoints(generalSpeedFragment5, GeneralSpeedFragment.getCurveSource(generalSpeedFragment5), GeneralSpeedFragment.getCurvePoints(this.fragment));
        }
    }

    @Override // com.huawei.hms.videoeditor.ui.mediaeditor.speed.SpeedItemCallbacks.SpeedItemListener
    public void onItemEdited(int i, int i2) {
        // The selected asset is cast to HVEVideoAsset, so it must be one.
        if (GeneralSpeedFragment.getSelectedAsset(this.fragment) == null) {
            return;
        }
        GeneralSpeedFragment generalSpeedFragment = this.fragment;
        GeneralSpeedFragment.setCurveInfo(generalSpeedFragment, ((HVEVideoAsset) GeneralSpeedFragment.getSelectedAsset(generalSpeedFragment)).getCurveInfo());
        // With no curve info or an empty name, editing stops here.
        if (GeneralSpeedFragment.getCurveInfo(this.fragment) == null || TextUtils.isEmpty(GeneralSpeedFragment.getCurveInfo(this.fragment).getName())) {
            return;
        }
        GeneralSpeedFragment generalSpeedFragment2 = this.fragment;
        GeneralSpeedFragment.setCurveName(generalSpeedFragment2, GeneralSpeedFragment.getCurveInfo(generalSpeedFragment2).getName());
        GeneralSpeedFragment generalSpeedFragment3 = this.fragment;
        GeneralSpeedFragment.setCurves(generalSpeedFragment3, GeneralSpeedFragment.getCurveInfo(generalSpeedFragment3).getCurves(GeneralSpeedFragment.getCurveSource(this.fragment)));
        // Position 1 applies the current curve points as both the old and the new curve.
        if (i == 1) {
            GeneralSpeedFragment generalSpeedFragment4 = this.fragment;
            generalSpeedFragment4.applySpeedCurve(i, GeneralSpeedFragment.getSelectedAsset(generalSpeedFragment4), GeneralSpeedFragment.getCurvePoints(this.fragment), GeneralSpeedFragment.getCurvePoints(this.fragment), GeneralSpeedFragment.getCurveSource(this.fragment));
            return;
        }
        MaterialsCutContent materialsCutContent = (MaterialsCutContent) GeneralSpeedFragment.getContentList(this.fragment).get(i2);
        if (materialsCutContent == null) {
            return;
        }
        GeneralSpeedFragment.setSelectPath(this.fragment, materialsCutContent.getLocalPath());
        if (TextUtils.isEmpty(GeneralSpeedFragment.getSelectPath(this.fragment))) {
            return;
        }
        GeneralSpeedFragment generalSpeedFragment5 = this.fragment;
        // The curve info is read again after the path check. This path repeats the same name
        // guard.
        GeneralSpeedFragment.setCurveInfo(generalSpeedFragment5, ((HVEVideoAsset) GeneralSpeedFragment.getSelectedAsset(generalSpeedFragment5)).getCurveInfo());
        if (GeneralSpeedFragment.getCurveInfo(this.fragment) == null || TextUtils.isEmpty(GeneralSpeedFragment.getCurveInfo(this.fragment).getName())) {
            return;
        }
        GeneralSpeedFragment generalSpeedFragment6 = this.fragment;
        GeneralSpeedFragment.setCurveName(generalSpeedFragment6, GeneralSpeedFragment.getCurveInfo(generalSpeedFragment6).getName());
        GeneralSpeedFragment generalSpeedFragment7 = this.fragment;
        GeneralSpeedFragment.setCurves(generalSpeedFragment7, GeneralSpeedFragment.getCurveInfo(generalSpeedFragment7).getCurves(GeneralSpeedFragment.getCurveSource(this.fragment)));
        // requireNonNull throws NullPointerException if the JSON at the path yields no points.
        this.fragment.applySpeedCurve(i, GeneralSpeedFragment.getSelectedAsset(this.fragment), GeneralSpeedFragment.getCurvePoints(this.fragment), Objects.requireNonNull(SpeedCurveManager.getPointByJson(GeneralSpeedFragment.getSelectPath(this.fragment))), GeneralSpeedFragment.getCurveSource(this.fragment));
    }
}
