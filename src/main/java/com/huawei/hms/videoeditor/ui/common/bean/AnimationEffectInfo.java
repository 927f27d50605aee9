/*
 * Holds one applied animation: the material's name, path and id, its span and duration, and the
 * object that plays it. The two public constructors differ only in which player they set, an
 * HVEEffect for a clip or a TextAnimation for a text, so the other getter returns null. Both go
 * through the private constructor for the shared fields.
 */
package com.huawei.hms.videoeditor.ui.common.bean;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.TextAnimation;

/**
 * An animation applied to an asset: its material, the clip effect or text animation that plays it,
 * and the span and duration it has there.
 */
public class AnimationEffectInfo {
    private final String effectName;
    private final String effectPath;
    private final String effectId;
    /**
     * Null when built with a TextAnimation, and textAnimation is null in the other case, so
     * callers check which one is set.
     */
    private HVEEffect effect;
    private TextAnimation textAnimation;
    private final long startTime;
    private final long endTime;
    private final long duration;

    public AnimationEffectInfo(String effectName, String effectPath, String effectId, HVEEffect effect,
        long startTime, long endTime, long duration) {
        this(effectName, effectPath, effectId, startTime, endTime, duration);
        this.effect = effect;
    }

    public AnimationEffectInfo(String effectName, String effectPath, String effectId, TextAnimation textAnimation,
        long startTime, long endTime, long duration) {
        this(effectName, effectPath, effectId, startTime, endTime, duration);
        this.textAnimation = textAnimation;
    }

    private AnimationEffectInfo(String effectName, String effectPath, String effectId, long startTime, long endTime,
        long duration) {
        this.effectName = effectName;
        this.effectPath = effectPath;
        this.effectId = effectId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    public HVEEffect getEffect() {
        return effect;
    }

    public TextAnimation getTextAnimation() {
        return textAnimation;
    }

    public String getEffectId() {
        return effectId;
    }

    public long getDuration() {
        return duration;
    }
}
