/*
 * Keys a colour out of the selected clip through CutoutController. The picker sets the colour, and
 * the seek bar sets intensity or shadow depending on which of three states the SelectAdapter
 * holds. Every change builds a fresh chroma key with keyAction and runs it through PanelEdits.
 * initData restores colour and strengths from the clip's first chroma key; the check mark confirms
 * and removal cancels.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.core.AssetEffectAction;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.history.Action;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.adapter.SelectAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker.ColorPickerView;

import java.util.List;

/**
 * 色度抠图面板: a colour key on the selected clip. State 0 picks the colour on the spectrum, 1 sets
 * the intensity and 2 the shadow with the seek bar (ColorCutoutSelectListener).
 */
public class ColorCutoutFragment extends BaseFragment {
    private TextView tvTitle;
    private View ivCertain;
    private View tvBack;
    private RecyclerView recyclerView;
    private TextView progressTitle;
    private MySeekBar seekBar;
    private ColorPickerView pickerView;
    private SelectAdapter selectAdapter;
    /**
     * Keeps the colour and both strengths between edits, so changing one keeps the others.
     */
    private final CutoutController controller = new CutoutController();
    private HVEAsset asset;
    private PanelEdits edits;
    private EditPanelController viewModel;

    /**
     * Static accessors with package access, so classes in this package can reach these private
     * fields.
     */
    static CutoutController getCutoutController(ColorCutoutFragment fragment) {
        return fragment.controller;
    }

    static TextView getProgressTitle(ColorCutoutFragment fragment) {
        return fragment.progressTitle;
    }

    static MySeekBar getSeekBar(ColorCutoutFragment fragment) {
        return fragment.seekBar;
    }

    /** The seek bar moved: the strength the selected state edits, in hundredths. */
    public static void onProgressChanged(ColorCutoutFragment fragment, int progress) {
        CutoutController controller = fragment.controller;
        // Bar moves are ignored while defaultMode is set. It starts true, and only setDefaultMode
        // changes it.
        if (controller.defaultMode) {
            return;
        }
        // State 2 (shadow) edits the second strength; any other state, the colour pick included,
        // edits the first.
        if (fragment.selectAdapter.getSelectPosition() == 2) {
            controller.secondProgress = progress;
        } else {
            controller.firstProgress = progress;
        }
        fragment.applyKey();
    }

    void applyKey() {
        // A colour of 0 counts as none picked, so no key is made until the picker or a restored
        // key supplies one.
        if (asset != null && controller.color != 0) {
            edits.run(CutoutController.keyAction(asset, controller.color, controller.firstProgress, controller.secondProgress));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_color_cutout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken from the activity's ViewModelProvider, so the selection comes from the editor
        // screen's shared controller.
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCertain = view.findViewById(R.id.iv_certain);
        tvBack = view.findViewById(R.id.tv_back);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressTitle = view.findViewById(R.id.tv_progress_title);
        seekBar = view.findViewById(R.id.seek_bar);
        pickerView = view.findViewById(R.id.color_picker_view);
    }

    protected void initObject() {
        edits = new PanelEdits(this);
        selectAdapter = new SelectAdapter(getContext(), java.util.Arrays.asList(getString(R.string.clips_cutout_pick),
                getString(R.string.clips_cutout_intensity), getString(R.string.clips_cutout_shadow)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(selectAdapter);
    }

    protected void initData() {
        tvTitle.setText(R.string.clips_cutout);
        asset = viewModel.getSelectedAsset();
        List<HVEEffect> keys = asset == null ? null : asset.getEffectsWithType(HVEEffect.HVEEffectType.CHROMA_KEY);
        if (keys != null && !keys.isEmpty()) {
            // Only the first chroma key is read; an intensity of 0.3 restores 30.
            controller.color = keys.get(0).getIntVal("color");
            controller.firstProgress = Math.round(keys.get(0).getFloatVal("intensity") * 100);
            controller.secondProgress = Math.round(keys.get(0).getFloatVal("shadow") * 100);
        }
        // Both strengths are in hundredths, so the bar runs from 0 to 100.
        seekBar.setMaxProgress(100);
    }

    protected void initEvent() {
        // State changes go to ColorCutoutSelectListener and the back tap to BackClickListener,
        // each given this panel.
        selectAdapter.setOnItemSelectListener(new ColorCutoutSelectListener(this));
        seekBar.setOnProgressChangedListener(progress -> onProgressChanged(this, progress));
        pickerView.setOnColorPickedListener(color -> {
            controller.color = color;
            applyKey();
        });
        tvBack.setOnClickListener(new BackClickListener(this));
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        edits.cancel();
    }

    /** The colour key being edited: its colour, intensity (first) and shadow (second) in hundredths. */
    static class CutoutController {
        /**
         * The picked colour as an int; 0 means none yet.
         */
        int color;
        /**
         * Intensity in hundredths; 50 matches keyAction's fallback of 0.5.
         */
        int firstProgress = 50;
        int secondProgress = 0;
        /**
         * Starts true, which makes onProgressChanged ignore the bar.
         */
        boolean defaultMode = true;

        void setDefaultMode(boolean defaultMode) {
            this.defaultMode = defaultMode;
        }

        int getFirstProgress() {
            return firstProgress;
        }

        int getSecondProgress() {
            return secondProgress;
        }

        /** Keys out color on the asset; a negative strength keeps the asset's current one (default 50, 0). */
        static Action keyAction(HVEAsset asset, int color, int intensity, int shadow) {
            // The old key is read only to fill a negative strength.
            List<HVEEffect> keys = asset.getEffectsWithType(HVEEffect.HVEEffectType.CHROMA_KEY);
            HVEEffect old = keys.isEmpty() ? null : keys.get(0);
            HVEEffect key = new HVEEffect(new HVEEffect.Options("chroma key", "chroma_key", ""), HVEEffect.HVEEffectType.CHROMA_KEY);
            key.setIntVal("color", color);
            // An intensity of 50 gives 0.5. A negative value takes the old key's intensity, or 0.5
            // when there is no old key; shadow falls back the same way, to 0.
            key.setFloatVal("intensity", intensity >= 0 ? intensity / 100f : old == null ? 0.5f : old.getFloatVal("intensity"));
            key.setFloatVal("shadow", shadow >= 0 ? shadow / 100f : old == null ? 0f : old.getFloatVal("shadow"));
            // The action is returned, not run: applyKey runs it through PanelEdits.
            return new AssetEffectAction(asset, HVEEffect.HVEEffectType.CHROMA_KEY, key);
        }
    }
}
