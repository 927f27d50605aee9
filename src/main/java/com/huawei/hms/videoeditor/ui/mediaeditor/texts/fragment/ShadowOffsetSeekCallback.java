/*
 * Passed to the editor wherever a seek needs a callback for the shadow offset control; nothing
 * runs when the seek finishes, and the holder is not kept.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

/**
 * Seek callback that ignores both its holder and the finished seek.
 */
class ShadowOffsetSeekCallback implements HuaweiVideoEditor.SeekCallback {
    public ShadowOffsetSeekCallback(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder) {
    }

    @Override
    public void onSeekFinished() {
    }
}
