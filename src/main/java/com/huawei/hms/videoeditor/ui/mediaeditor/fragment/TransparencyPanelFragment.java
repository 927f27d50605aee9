/*
 * Adjusts the opacity of the clip selected in the activity-wide EditPanelController. initData
 * keeps the selection only when it is an HVEVisibleAsset and sets the bar from its opacity. Every
 * progress change is then run through PanelEdits as an OPACITY_VALUE AssetValueAction. The tick
 * hands the edits to confirm, and removal of the panel hands them to cancel.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.core.AssetValueAction;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

/**
 * 不透明度面板: the seek bar (0 to 100) sets the selected clip's opacity.
 */
public class TransparencyPanelFragment extends BaseFragment {
    private TextView tvTitle;
    private View ivCertain;
    private MySeekBar seekBar;
    private HVEVisibleAsset asset;
    private PanelEdits edits;
    private EditPanelController viewModel;

    /** Progress of the seek bar: the opacity in hundredths. */
    public static void onProgressChanged(TransparencyPanelFragment fragment, int progress) {
        // With no visible asset selected, moving the bar changes nothing; a progress of 45 is sent
        // as 0.45f.
        if (fragment.asset != null) {
            fragment.edits.run(new AssetValueAction(ActionType.OPACITY_VALUE, fragment.asset, progress / 100f));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_panel_transparency;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to the activity, so this is the same controller instance the activity's other
        // fragments get; it is assigned before the base call, and initData reads it.
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCertain = view.findViewById(R.id.iv_certain);
        seekBar = view.findViewById(R.id.seek_bar);
    }

    protected void initObject() {
        edits = new PanelEdits(this);
    }

    protected void initData() {
        tvTitle.setText(R.string.clips_transparency);
        HVEAsset selected = viewModel.getSelectedAsset();
        asset = selected instanceof HVEVisibleAsset ? (HVEVisibleAsset) selected : null;
        seekBar.setMaxProgress(100);
        // An opacity of 0.37 shows as 37; with no visible asset the bar starts full at 100.
        seekBar.setProgress(asset == null ? 100 : Math.round(asset.getOpacityValue() * 100));
    }

    protected void initEvent() {
        seekBar.setOnProgressChangedListener(progress -> onProgressChanged(this, progress));
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        edits.cancel();
    }
}
