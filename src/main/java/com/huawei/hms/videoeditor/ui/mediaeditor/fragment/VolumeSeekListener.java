/*
 * When the volume seek bar is released, converts its progress into a volume factor and applies it
 * according to the panel's volume type.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.widget.Toast;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtil;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

class VolumeSeekListener implements MySeekBar.OnProgressEndListener {
    public final VolumePanelFragment panelFragment;

    public VolumeSeekListener(VolumePanelFragment panelFragment) {
        this.panelFragment = panelFragment;
    }

    @Override
    public void onProgressEnd() {
        // Progress is multiplied by 0.01, so a progress of 150 gives 1.5.
        float size = (float) StringUtils2.multiply(VolumePanelFragment.getProgress(panelFragment), 0.01f, 2);
        // Type 0 unmutes first and calls setVolume with true, type 1 calls it with false, and any
        // other type goes to setAudioVolume; when setVolume returns false, a no-volume toast is
        // shown.
        if (VolumePanelFragment.getVolumeType(panelFragment) == 0) {
            if (VolumePanelFragment.isMuted(panelFragment)) {
                VolumePanelFragment.getVolumeViewModel(panelFragment).setMute(false);
            }
            if (!VolumePanelFragment.setVolume(panelFragment, true, size)) {
                ToastUtil.makeText(VolumePanelFragment.getPanelActivity(panelFragment),
                        panelFragment.getString(R.string.novolume), Toast.LENGTH_SHORT).show();
            }
        } else if (VolumePanelFragment.getVolumeType(panelFragment) == 1) {
            if (!VolumePanelFragment.setVolume(panelFragment, false, size)) {
                ToastUtil.makeText(VolumePanelFragment.getPanelContext(panelFragment),
                        panelFragment.getString(R.string.novolume), Toast.LENGTH_SHORT).show();
            }
        } else {
            VolumePanelFragment.setAudioVolume(panelFragment, size);
        }
    }
}
