/*
 * Lets the user pick a colour on a spectrum view and turns each pick into a colour key action on
 * the clip selected in the activity-wide EditPanelController. Every pick runs through a PanelEdits
 * owned by this panel. The tick calls its confirm, and removing the panel calls its cancel. The
 * selected asset is read once in initData, so with no selected clip a pick changes nothing.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker.ColorPickerView;

/**
 * 取色面板: the colour picked on the spectrum becomes the colour the selected clip's colour key
 * cuts out (ColorCutoutFragment sets its strengths).
 */
public class ColorPickerFragment extends BaseFragment {
    private TextView tvTitle;
    private View ivCertain;
    private ColorPickerView pickerView;
    private HVEAsset asset;
    private PanelEdits edits;
    private EditPanelController viewModel;

    /** A colour was picked; the layout params place the picker's marks, which this panel does not show. */
    public static void onColorPicked(ColorPickerFragment fragment, int color, RelativeLayout.LayoutParams ringParams,
            RelativeLayout.LayoutParams dotParams, float scale) {
        // With no selected clip (asset still null after initData), the pick is dropped before any
        // action is built.
        if (fragment.asset != null) {
            fragment.edits.run(ColorCutoutFragment.CutoutController.keyAction(fragment.asset, color, -1, -1));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_color_picker;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to the activity, so this is the same controller instance the activity's other
        // panels get. It is set before super.onViewCreated runs, ahead of initData, which reads
        // the selected asset from it.
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCertain = view.findViewById(R.id.iv_certain);
        pickerView = view.findViewById(R.id.color_picker_view);
    }

    protected void initObject() {
        edits = new PanelEdits(this);
    }

    protected void initData() {
        tvTitle.setText(R.string.clips_cutout_pick);
        asset = viewModel.getSelectedAsset();
    }

    protected void initEvent() {
        // The picker reports only a colour. The null mark params and the scale of 1f fill
        // onColorPicked's signature, which reads only the colour.
        pickerView.setOnColorPickedListener(color -> onColorPicked(this, color, null, null, 1f));
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        edits.cancel();
    }
}
