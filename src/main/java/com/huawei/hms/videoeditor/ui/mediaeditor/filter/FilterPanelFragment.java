/*
 * Drives one effect slot of a clip from a horizontal list and a strength bar. initData reads the
 * clip's first effect of the panel's type to preselect its name and strength. apply replaces that
 * effect with the tapped program, or with none, through PanelEdits; the check mark confirms and
 * removal cancels. The names array has none at index 0 and the name for programs[i - 1] at index
 * i. Subclasses pass their own programs, type and arrays, and may narrow the list with
 * showPrograms.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.filter;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.core.AssetEffectAction;
import com.huawei.hms.videoeditor.sdk.core.BrightnessFilter;
import com.huawei.hms.videoeditor.sdk.core.ExposureFilter;
import com.huawei.hms.videoeditor.sdk.core.SaturationProgram;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.PanelEdits;
import com.huawei.hms.videoeditor.ui.mediaeditor.pip.BlendAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.FilterSeekBar;

import java.util.List;

/**
 * 滤镜面板: puts one of the SDK's filter programs on the selected clip (position 0: none), at the
 * strength the filter bar sets. The effect panel is the same panel over the effect programs.
 */
public class FilterPanelFragment extends BaseFragment {
    private EditPanelController viewModel;
    /** The program of each list position after "none". */
    private final Class<?>[] programs;
    private final HVEEffect.HVEEffectType type;
    private final int namesId;
    private final int titleId;

    private TextView tvTitle;
    private View ivCertain;
    private RecyclerView recyclerView;
    private FilterSeekBar seekBar;
    private BlendAdapter adapter;
    private List<String> names;
    private HVEAsset asset;
    private PanelEdits edits;
    /**
     * Strength in hundredths, 80 until a clip's effect or the bar sets it; it is applied as
     * intensity strength / 100.
     */
    private int strength = 80;
    /** The programs listed (after "none") start at this one: a tab of the effect panel. */
    private int offset;

    public FilterPanelFragment() {
        this(new Class<?>[] {BrightnessFilter.class, ExposureFilter.class, SaturationProgram.class},
            HVEEffect.HVEEffectType.FILTER, R.array.clips_filters, R.string.clips_filter);
    }

    /**
     * programs and the names array must line up as names[i] for programs[i - 1], with names[0] for
     * none.
     */
    protected FilterPanelFragment(Class<?>[] programs, HVEEffect.HVEEffectType type, int namesId, int titleId) {
        this.programs = programs;
        this.type = type;
        this.namesId = namesId;
        this.titleId = titleId;
    }

    /** The clip the panel works on: the selected one. */
    protected HVEAsset target(EditPanelController viewModel) {
        return viewModel.getSelectedAsset();
    }

    /** The strength bar moved: the chosen program's strength in hundredths. */
    public static void onStrengthChanged(FilterPanelFragment fragment, int progress) {
        fragment.strength = progress;
        // Re-applies the selected position, so the effect is rebuilt with the new strength.
        fragment.apply(fragment.adapter.getSelectPosition());
    }

    void apply(int position) {
        adapter.setSelectPosition(position);
        // The bar hides for none, and the selection moves even when there is no clip.
        seekBar.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (asset == null) {
            return;
        }
        HVEEffect effect = null;
        // Position counts in the shown list. With offset 1 and position 2, the name is names[3]
        // and the program is programs[2], named by its simple class name.
        if (position > 0) {
            effect = new HVEEffect(new HVEEffect.Options(names.get(offset + position), programs[offset + position - 1].getSimpleName(), ""), type);
            // A strength of 80 gives an intensity of 0.8.
            effect.setFloatVal("intensity", strength / 100f);
        }
        // Position 0 sends a null effect for the panel's type.
        edits.run(new AssetEffectAction(asset, type, effect));
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_panel_filter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken from the activity's ViewModelProvider, so the panel shares the editor screen's
        // controller; it is set before the super call.
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCertain = view.findViewById(R.id.iv_certain);
        recyclerView = view.findViewById(R.id.recycler_view);
        seekBar = view.findViewById(R.id.filter_seek_bar);
    }

    protected void initObject() {
        edits = new PanelEdits(this);
        names = java.util.Arrays.asList(getResources().getStringArray(namesId));
        adapter = new BlendAdapter(names);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    protected void initData() {
        tvTitle.setText(titleId);
        asset = target(viewModel);
        int position = 0;
        List<HVEEffect> filters = asset == null ? null : asset.getEffectsWithType(type);
        if (filters != null && !filters.isEmpty()) {
            // Only the first effect of the type counts. A name missing from the array (indexOf
            // returns -1) falls back to none.
            position = Math.max(0, names.indexOf(filters.get(0).getOptions().getEffectName()));
            // A stored intensity of 0.75 restores 75.
            strength = Math.round(filters.get(0).getFloatVal("intensity") * 100);
        }
        adapter.setSelectPosition(position);
        seekBar.setProgress(strength);
        seekBar.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /** Lists "none" and the programs from (inclusive) to (exclusive); the clip's own stays marked. */
    protected void showPrograms(int from, int to) {
        List<HVEEffect> applied = asset == null ? null : asset.getEffectsWithType(type);
        // current indexes the full names array, and is -1 for a name not listed.
        int current = applied == null || applied.isEmpty() ? 0 : names.indexOf(applied.get(0).getOptions().getEffectName());
        offset = from;
        // Names from + 1 through to, which are the programs from (inclusive) to to (exclusive)
        // shifted by one for none; none is then put back at 0.
        List<String> shown = new java.util.ArrayList<>(names.subList(from + 1, to + 1));
        shown.add(0, names.get(0));
        adapter = new BlendAdapter(shown);
        adapter.setOnBlendItemClickListener(this::apply);
        // Maps the full index into this list: current 3 on the tab from 1 to 3 shows at 2. An
        // effect outside the range marks nothing (-1), and none marks 0.
        adapter.setSelectPosition(current == 0 ? 0 : current > from && current <= to ? current - from : -1);
        // The new adapter replaces the one initEvent wired, which is why the click listener is set
        // again above.
        recyclerView.setAdapter(adapter);
        seekBar.setVisibility(adapter.getSelectPosition() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    protected void initEvent() {
        // Wires the first adapter only; showPrograms wires each replacement itself.
        adapter.setOnBlendItemClickListener(this::apply);
        seekBar.setOnProgressChangedListener(progress -> onStrengthChanged(this, progress));
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        edits.cancel();
    }
}
