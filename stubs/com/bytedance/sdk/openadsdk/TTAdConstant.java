// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes { HOME_OPEN_BONUS, GAME_GIFT_BONUS, CUSTOMIZE_SCENES }
}
