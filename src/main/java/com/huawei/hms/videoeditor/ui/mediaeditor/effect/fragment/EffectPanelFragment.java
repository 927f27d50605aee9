package com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.core.AssetEffectAction;
import com.huawei.hms.videoeditor.sdk.core.BlendFilter;
import com.huawei.hms.videoeditor.sdk.core.ColorFadeFilter;
import com.huawei.hms.videoeditor.sdk.core.ZoomBlurProgram;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.PanelEdits;
import com.huawei.hms.videoeditor.ui.mediaeditor.pip.BlendAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.FilterSeekBar;

import java.util.List;

/**
 * 特效面板: puts one of the SDK's effect programs on the selected clip (position 0: none), at the
 * strength the filter bar sets.
 */
public class EffectPanelFragment extends BaseFragment {
    private EditPanelController viewModel;
    /** The effect program of each list position after "none". */
    static final Class<?>[] PROGRAMS = {ZoomBlurProgram.class, ColorFadeFilter.class, BlendFilter.class};

    private TextView tvTitle;
    private View ivCertain;
    private RecyclerView recyclerView;
    private FilterSeekBar seekBar;
    private BlendAdapter adapter;
    private List<String> names;
    private HVEAsset asset;
    private PanelEdits edits;
    private int strength = 80;

    /** The strength bar moved: the chosen effect's strength in hundredths. */
    public static void o(EffectPanelFragment fragment, int progress) {
        fragment.strength = progress;
        fragment.apply(fragment.adapter.getSelectPosition());
    }

    void apply(int position) {
        adapter.setSelectPosition(position);
        seekBar.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (asset == null) {
            return;
        }
        HVEEffect effect = null;
        if (position > 0) {
            effect = new HVEEffect(new HVEEffect.Options(names.get(position), PROGRAMS[position - 1].getSimpleName(), ""),
                    HVEEffect.HVEEffectType.NORMAL);
            effect.setFloatVal("intensity", strength / 100f);
        }
        edits.run(new AssetEffectAction(asset, HVEEffect.HVEEffectType.NORMAL, effect));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_panel_effect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        initView(view);
        initObject();
        initData();
        initEvent();
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCertain = view.findViewById(R.id.iv_certain);
        recyclerView = view.findViewById(R.id.recycler_view);
        seekBar = view.findViewById(R.id.filter_seek_bar);
    }

    private void initObject() {
        edits = new PanelEdits(this);
        names = java.util.Arrays.asList(getResources().getStringArray(R.array.clips_effects));
        adapter = new BlendAdapter(names);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        tvTitle.setText(R.string.clips_effect);
        asset = PanelEdits.target(viewModel);
        int position = 0;
        List<HVEEffect> filters = asset == null ? null : asset.getEffectsWithType(HVEEffect.HVEEffectType.NORMAL);
        if (filters != null && !filters.isEmpty()) {
            position = Math.max(0, names.indexOf(filters.get(0).getOptions().getEffectName()));
            strength = Math.round(filters.get(0).getFloatVal("intensity") * 100);
        }
        adapter.setSelectPosition(position);
        seekBar.setProgress(strength);
        seekBar.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void initEvent() {
        adapter.setOnBlendItemClickListener(this::apply);
        seekBar.setOnProgressChangedListener(progress -> o(this, progress));
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        edits.cancel();
    }
}
