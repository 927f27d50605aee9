/*
 * Key frame for a visible clip: it holds an EditAbility, an opacity, a cut size and four
 * EffectKeyFrame parts for mask, filter, adjustment and chroma key, all created at this frame's
 * timestamp. updateFrom fills the frame from its neighbors, and copyFrom takes another frame's
 * state. The draft methods convert to and from HVEDataKeyFrame.DataVisibleAssetKeyFrame, which is
 * wrapped under type 1001 in an HVEDataKeyFrame. The editor reference is kept weakly and passed to
 * each EditAbility built from scratch here.
 */
package com.huawei.hms.videoeditor.sdk.keyframe;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpAccessor;
import com.huawei.hms.videoeditor.sdk.DraftConvertible;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.EditAbility;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataKeyFrame;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;

/**
 * visible asset key frame
 *
 */
@KeepOriginal
public class HVEVisibleAssetKeyFrame extends HVEKeyFrame implements DraftConvertible<HVEDataKeyFrame.DataVisibleAssetKeyFrame> {
    public static final int REQUEST_UPDATE_CANVAS = 0;
    public static final int REQUEST_UPDATE_MASK = 1;
    public static final int REQUEST_UPDATE_CHROMA_KEY = 2;
    public static final int REQUEST_UPDATE_FILTER = 3;
    public static final int REQUEST_UPDATE_ADJUST_FILTER = 4;
    /**
     * TAG
     */
    private static final String TAG = "HVEVisibleAssetKeyFrame";
    /**
     * Kept so that loadFromDraft can build a fresh EditAbility bound to the same editor.
     */
    private WeakReference<HuaweiVideoEditor> weakEditor;
    /**
     * editAbility
     */
    private EditAbility editAbility;
    /**
     * HVEVisibleAssetKeyFrame
     */
    public HVEVisibleAssetKeyFrame(long timeStamp, WeakReference<HuaweiVideoEditor> editor) {
        super(timeStamp);
        // The four effect parts are created once here and afterwards only updated, copied into or
        // loaded; they are never replaced.
        maskEffectKeyFrame = new EffectKeyFrame(timeStamp);
        filterEffectKeyFrame = new EffectKeyFrame(timeStamp);
        adjustEffectKeyFrame = new EffectKeyFrame(timeStamp);
        chromaKeyEffectKeyFrame = new EffectKeyFrame(timeStamp);
        editAbility = new EditAbility(editor);
        weakEditor = editor;
    }

    /**
     * updateFrom
     */
    @Override
    public void updateFrom(HVEKeyFrame beforeKeyFrame, HVEKeyFrame afterKeyFrame) {
        // A frame with no valid time has nothing to interpolate at, so it is left as it is.
        if (timeStamp == HVEKeyFrame.INVALID_TIMESTAMP) {
            return;
        }
        HVEVisibleAssetKeyFrame before = null;
        if (beforeKeyFrame instanceof HVEVisibleAssetKeyFrame) {
            before = (HVEVisibleAssetKeyFrame) beforeKeyFrame;
        }
        HVEVisibleAssetKeyFrame after = null;
        if (afterKeyFrame instanceof HVEVisibleAssetKeyFrame) {
            after = (HVEVisibleAssetKeyFrame) afterKeyFrame;
        }
        // editAbility is swapped for its copy before HttpAccessor.interpolate receives this frame,
        // so the call works on the new copy and not on the instance held until now, which
        // setEditAbility may have shared with a caller.
        editAbility = editAbility.copy();
        HttpAccessor.interpolate(timeStamp, before, after, this);
        // Each effect part gets the matching parts of the neighbors. A missing neighbor is passed
        // as null, and the one-sided case is left to EffectKeyFrame.updateFrom.
        if (before != null && after != null) {
            maskEffectKeyFrame.updateFrom(before.maskEffectKeyFrame, after.maskEffectKeyFrame);
            filterEffectKeyFrame.updateFrom(before.filterEffectKeyFrame, after.filterEffectKeyFrame);
            adjustEffectKeyFrame.updateFrom(before.adjustEffectKeyFrame, after.adjustEffectKeyFrame);
            chromaKeyEffectKeyFrame.updateFrom(before.chromaKeyEffectKeyFrame, after.chromaKeyEffectKeyFrame);
        } else if (before != null) {
            maskEffectKeyFrame.updateFrom(before.maskEffectKeyFrame, null);
            filterEffectKeyFrame.updateFrom(before.filterEffectKeyFrame, null);
            adjustEffectKeyFrame.updateFrom(before.adjustEffectKeyFrame, null);
            chromaKeyEffectKeyFrame.updateFrom(before.chromaKeyEffectKeyFrame, null);
        } else if (after != null) {
            maskEffectKeyFrame.updateFrom(null, after.maskEffectKeyFrame);
            filterEffectKeyFrame.updateFrom(null, after.filterEffectKeyFrame);
            adjustEffectKeyFrame.updateFrom(null, after.adjustEffectKeyFrame);
            chromaKeyEffectKeyFrame.updateFrom(null, after.chromaKeyEffectKeyFrame);
        } else {
            // Neither neighbor is a visible-asset frame, so the effect parts keep their values,
            // although editAbility has already been replaced and the interpolate call made.
            SmartLog.e(TAG, "interpolate failure");
        }
    }

    /**
     * copyFrom
     */
    @Override
    public void copyFrom(HVEKeyFrame source) {
        super.copyFrom(source);
        if (source instanceof HVEVisibleAssetKeyFrame) {
            HVEVisibleAssetKeyFrame visibleAsset = (HVEVisibleAssetKeyFrame) source;
            // The edit state is taken as a copy rather than as the source's own object; cutSize is
            // not copied and keeps this frame's value.
            this.editAbility = visibleAsset.editAbility.copy();
            opacityValue = visibleAsset.opacityValue;
            /** 拷贝特效参数 */
            maskEffectKeyFrame.copyFrom(visibleAsset.maskEffectKeyFrame);
            filterEffectKeyFrame.copyFrom(visibleAsset.filterEffectKeyFrame);
            adjustEffectKeyFrame.copyFrom(visibleAsset.adjustEffectKeyFrame);
            chromaKeyEffectKeyFrame.copyFrom(visibleAsset.chromaKeyEffectKeyFrame);
        } else {
            // Only the timestamp was taken from a source of another type.
            SmartLog.e(TAG, "copyFrom failure");
        }
    }

    /** 不透明度 */
    private float opacityValue = 0.0f;

    /** getOpacityValue */
    public float getOpacityValue() {
        return opacityValue;
    }

    /** setOpacityValue */
    public void setOpacityValue(float opacityValue) {
        this.opacityValue = opacityValue;
    }

    public EditAbility getEditAbility() {
        return editAbility;
    }

    /** setEditAbility */
    public void setEditAbility(EditAbility editAbility) {
        // The given object is stored as is, so the caller keeps sharing it until updateFrom or
        // copyFrom swaps in a copy.
        this.editAbility = editAbility;
    }

    public EffectKeyFrame getMaskEffectKeyFrame() {
        return maskEffectKeyFrame;
    }

    private EffectKeyFrame maskEffectKeyFrame;


    public EffectKeyFrame getFilterEffectKeyFrame() {
        return filterEffectKeyFrame;
    }

    private EffectKeyFrame filterEffectKeyFrame;


    public EffectKeyFrame getAdjustEffectKeyFrame() {
        return adjustEffectKeyFrame;
    }

    private EffectKeyFrame adjustEffectKeyFrame;


    public EffectKeyFrame getChromaKeyEffectKeyFrame() {
        return chromaKeyEffectKeyFrame;
    }

    private EffectKeyFrame chromaKeyEffectKeyFrame;

    public HVESize getCutSize() {
        return cutSize;
    }

    /**
     * This instance is owned here: setCutSize and loadFromDraft copy width and height into it
     * instead of replacing it, while getCutSize hands out this same object.
     */
    private HVESize cutSize = new HVESize(0f, 0f);

    public void setCutSize(HVESize size) {
        cutSize.width = size.width;
        cutSize.height = size.height;
    }

    @Override
    public HVEDataKeyFrame.DataVisibleAssetKeyFrame convertToDraft() {
        HVEDataKeyFrame.DataVisibleAssetKeyFrame dataVisibleAssetKeyFrame = new HVEDataKeyFrame.DataVisibleAssetKeyFrame();
        dataVisibleAssetKeyFrame.setEditAbility(editAbility.convertToDraft());
        dataVisibleAssetKeyFrame.setOpacityValue(opacityValue);
        dataVisibleAssetKeyFrame.setMaskEffectKeyFrame(maskEffectKeyFrame.convertToDraft());
        dataVisibleAssetKeyFrame.setFilterEffectKeyFrame(filterEffectKeyFrame.convertToDraft());//滤镜
        dataVisibleAssetKeyFrame.setAdjustEffectKeyFrame(adjustEffectKeyFrame.convertToDraft());
        dataVisibleAssetKeyFrame.setChromaKeyEffectKeyFrame(chromaKeyEffectKeyFrame.convertToDraft());//色差
        // The live cutSize object is handed to the draft, not a copy.
        dataVisibleAssetKeyFrame.setCutSize(cutSize);
        return dataVisibleAssetKeyFrame;
    }

    @Override
    public void loadFromDraft(HVEDataKeyFrame.DataVisibleAssetKeyFrame dataVisibleAssetKeyFrame) {
        // A new EditAbility bound to the weak editor reference is filled from the draft and only
        // then assigned.
        EditAbility ability = new EditAbility(weakEditor);
        ability.loadFromDraft(dataVisibleAssetKeyFrame.getEditAbility());
        editAbility = ability;
        opacityValue = dataVisibleAssetKeyFrame.getOpacityValue();
        // Parts missing from the draft leave the matching effect frame with its current values,
        // and a missing cut size likewise leaves cutSize unchanged.
        if (dataVisibleAssetKeyFrame.getMaskEffectKeyFrame() != null) {
            maskEffectKeyFrame.loadFromDraft(dataVisibleAssetKeyFrame.getMaskEffectKeyFrame());
        }
        if (dataVisibleAssetKeyFrame.getFilterEffectKeyFrame() != null) {
            filterEffectKeyFrame.loadFromDraft(dataVisibleAssetKeyFrame.getFilterEffectKeyFrame());
        }
        if (dataVisibleAssetKeyFrame.getAdjustEffectKeyFrame() != null) {
            adjustEffectKeyFrame.loadFromDraft(dataVisibleAssetKeyFrame.getAdjustEffectKeyFrame());
        }
        if (dataVisibleAssetKeyFrame.getChromaKeyEffectKeyFrame() != null) {
            chromaKeyEffectKeyFrame.loadFromDraft(dataVisibleAssetKeyFrame.getChromaKeyEffectKeyFrame());
        }
        if (dataVisibleAssetKeyFrame.getCutSize() != null) {
            cutSize.width = dataVisibleAssetKeyFrame.getCutSize().width;
            cutSize.height = dataVisibleAssetKeyFrame.getCutSize().height;
        }
    }

    @Override
    public void convertToDraft(HVEDataKeyFrame dataKeyFrame) {
        super.convertToDraft(dataKeyFrame);
        // This is set after the base call, which writes -1, so 1001 is the stored type.
        dataKeyFrame.setType(1001);
        dataKeyFrame.setVisibleAssetKeyFrame(convertToDraft());
    }

    @Override
    public boolean loadFromDraft(HVEDataKeyFrame dataKeyFrame) {
        // The timestamp is loaded even when the method then returns false for lack of
        // visible-asset data or its edit ability.
        super.loadFromDraft(dataKeyFrame);
        if (dataKeyFrame.getVisibleAssetKeyFrame() != null
                && dataKeyFrame.getVisibleAssetKeyFrame().getEditAbility() != null) {
            loadFromDraft(dataKeyFrame.getVisibleAssetKeyFrame());
            return true;
        }
        return false;
    }

}
