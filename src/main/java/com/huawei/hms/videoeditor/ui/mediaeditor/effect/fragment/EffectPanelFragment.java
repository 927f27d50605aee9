/*
 * Reuses FilterPanelFragment over the effect programs with type NORMAL, splitting the program list
 * into tabs. Selecting a tab calls showPrograms with that tab's range from TAB_STARTS, so list
 * position p within the tab applies program offset + p - 1. It differs from the filter panel only
 * in the tabs and in target, which defers to PanelEdits.target.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment;

import android.os.Bundle;
import android.view.View;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.core.BlendFilter;
import com.huawei.hms.videoeditor.sdk.core.ColorFadeFilter;
import com.huawei.hms.videoeditor.sdk.core.ZoomBlurProgram;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabContainer;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabInfo;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.PanelEdits;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.AnimationTabCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效面板: puts one of the SDK's effect programs on the clip (position 0: none), at the strength
 * the filter bar sets; its tabs (clips_effect_tabs) each list their programs. Opened from the main
 * menu, it works on the clip under the play head when none is selected.
 */
public class EffectPanelFragment extends FilterPanelFragment {
    /** Where each tab's programs start in the program list, and the end of the last. */
    private static final int[] TAB_STARTS = {0, 1, 3};

    /**
     * TAB_STARTS indexes this program order, and clips_effects must hold none followed by one name
     * per program in the same order, since apply reads names[offset + p] next to programs[offset +
     * p - 1].
     */
    public EffectPanelFragment() {
        super(new Class<?>[] {ZoomBlurProgram.class, ColorFadeFilter.class, BlendFilter.class},
            HVEEffect.HVEEffectType.NORMAL, R.array.clips_effects, R.string.clips_effect);
    }

    @Override
    protected HVEAsset target(EditPanelController viewModel) {
        return PanelEdits.target(viewModel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabContainer tabContainer = view.findViewById(R.id.effect_tabs);
        List<TabInfo> tabs = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.clips_effect_tabs)) {
            tabs.add(new TabInfo(title));
        }
        tabContainer.setTabs(tabs);
        tabContainer.setOnTabSelectedListener(new AnimationTabCallback(1, this));
        tabContainer.setVisibility(View.VISIBLE);
        // The panel opens on the first tab.
        tabContainer.select(0);
    }

    /** A tab was selected: the list shows its programs. */
    public static void invokeTabSelectListener(EffectPanelFragment fragment, int position, TabInfo tab, TabInfo lastTab) {
        // Tab 0 gives the range 0 to 1, ZoomBlurProgram alone. Tab 1 gives 1 to 3, ColorFadeFilter
        // and BlendFilter, shown after none at positions 1 and 2.
        fragment.showPrograms(TAB_STARTS[position], TAB_STARTS[position + 1]);
    }
}
