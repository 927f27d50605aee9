package com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.core.BlendFilter;
import com.huawei.hms.videoeditor.sdk.core.ColorFadeFilter;
import com.huawei.hms.videoeditor.sdk.core.ZoomBlurProgram;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.PanelEdits;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

/**
 * 特效面板: puts one of the SDK's effect programs on the clip (position 0: none), at the strength
 * the filter bar sets; opened from the main menu, it works on the clip under the play head when
 * none is selected.
 */
public class EffectPanelFragment extends FilterPanelFragment {
    public EffectPanelFragment() {
        super(new Class<?>[] {ZoomBlurProgram.class, ColorFadeFilter.class, BlendFilter.class},
            HVEEffect.HVEEffectType.NORMAL, R.array.clips_effects, R.string.clips_effect);
    }

    @Override
    protected HVEAsset target(EditPanelController viewModel) {
        return PanelEdits.target(viewModel);
    }
}
