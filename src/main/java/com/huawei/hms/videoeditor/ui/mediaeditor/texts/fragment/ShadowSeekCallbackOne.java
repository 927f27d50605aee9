package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

/**
 * Seek callback that ignores both its holder and the finished seek.
 */
class ShadowSeekCallbackOne implements HuaweiVideoEditor.SeekCallback {
    public ShadowSeekCallbackOne(EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder holder) {
    }

    @Override
    public void onSeekFinished() {
    }
}
