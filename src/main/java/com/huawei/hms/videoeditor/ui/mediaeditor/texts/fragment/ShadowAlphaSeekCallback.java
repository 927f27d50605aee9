/*
 * Passed by ShadowColorHolder.onAlphaSeekChanged to seekTimeLine when the transparency bar is let
 * go; nothing runs after the seek.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

/**
 * Seek callback that ignores both its holder and the finished seek.
 */
class ShadowAlphaSeekCallback implements HuaweiVideoEditor.SeekCallback {
    public ShadowAlphaSeekCallback(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder) {
    }

    @Override
    public void onSeekFinished() {
    }
}
