package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

/**
 * Seek callback that ignores both its holder and the finished seek.
 */
class ShadowSeekCallbackThree implements HuaweiVideoEditor.SeekCallback {
    public ShadowSeekCallbackThree(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder) {
    }

    @Override
    public void onSeekFinished() {
    }
}
