/*
 * Sets an animation on a word asset and sizes it. create returns null for any asset that is not an
 * HVEWordAsset; otherwise it loads the material by path and id for the given type, then fetches it
 * back to size it.
 */
package com.huawei.hms.videoeditor.ui.common.bean;

import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.TextAnimation;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;

/**
 * Puts an animation material on a text: enter and leave animations last the span from startTime
 * to endTime, a loop animation repeats every span of that length.
 */
public final class TextAnimationFactory {
    private TextAnimationFactory() {
    }

    public static TextAnimation create(EditActionHandler editActionHandler, HVEVisibleAsset asset, String effectPath,
        long startTime, long endTime, TextAnimation.Type animationType, boolean isNextActionDeselect, String effectId) {
        if (!(asset instanceof HVEWordAsset)) {
            return null;
        }
        HVEWordAsset wordAsset = (HVEWordAsset) asset;
        wordAsset.setAnimationPath(effectPath, effectId, animationType);
        TextAnimation textAnimation = wordAsset.getAnimation(animationType);
        // If the asset gives back no animation of that type, nothing is sized and null is
        // returned.
        if (textAnimation != null) {
            if (animationType == TextAnimation.Type.LOOP) {
                // A loop animation takes only a per-cycle length and leaves the handler's range
                // alone: startTime 0 and endTime 500 repeat every 500 ms.
                textAnimation.setLoopDuration(endTime - startTime);
            } else {
                textAnimation.setDuration(endTime - startTime);
                // Enter and leave animations also pass the span to editActionHandler, so the
                // animation and the handler share startTime to endTime.
                editActionHandler.updateAnimationRange(startTime, endTime);
            }
        }
        return textAnimation;
    }
}
