/*
 * Maps each TextAnimation.Type to a fixed case number by ordinal: ENTER to 1, LEAVE to 2, LOOP to
 * 3, and every other constant to 0.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.TextAnimation;

class TextAnimationTypeSwitchMap {
    /**
     * Sized from the enum's current constant count, so indexing by any ordinal stays in range.
     */
    public static final int[] $SwitchMap$com$huawei$hms$videoeditor$sdk$effect$scriptable$text$TextAnimation$Type = new int[TextAnimation.Type.values().length];

    static {
        // Each entry is set in its own try, so a constant missing at run time raises
        // NoSuchFieldError that leaves only its own entry at 0 while the others are still set.
        try {
            $SwitchMap$com$huawei$hms$videoeditor$sdk$effect$scriptable$text$TextAnimation$Type[TextAnimation.Type.ENTER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$huawei$hms$videoeditor$sdk$effect$scriptable$text$TextAnimation$Type[TextAnimation.Type.LEAVE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$huawei$hms$videoeditor$sdk$effect$scriptable$text$TextAnimation$Type[TextAnimation.Type.LOOP.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
