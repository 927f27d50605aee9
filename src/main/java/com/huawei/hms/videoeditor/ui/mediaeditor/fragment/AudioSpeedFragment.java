/*
 * Changes the selected sound's speed. initData puts the asset's speed on the bar, and each bar
 * move runs a SpeedAction on the asset's audio lane through PanelEdits. The check mark confirms
 * and removal cancels.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.core.SpeedAction;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.view.SpeedBar;

/**
 * 音频变速面板: the speed bar sets the selected sound's speed (progress in tenths: 20 is 2x).
 */
public class AudioSpeedFragment extends BaseFragment {
    private TextView tvTitle;
    private View ivCertain;
    private SpeedBar speedBar;
    private HVEAsset asset;
    private PanelEdits edits;
    private EditPanelController viewModel;

    /** The speed bar moved to progress (tenths of the speed). */
    public static void onSpeedProgressChanged(AudioSpeedFragment fragment, int progress) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Nothing changes with no sound selected, or at progress 0, which would mean a speed of 0.
        if (fragment.asset == null || progress <= 0) {
            return;
        }
        // The lane is found by the asset's lane index; a missing lane makes the move do nothing.
        HVEAudioLane lane = editor.getTimeLine().getAudioLane(fragment.asset.getLaneIndex());
        if (lane != null) {
            // The asset is named by its index within that lane; progress 15 runs it at 1.5x.
            fragment.edits.run(new SpeedAction(lane, fragment.asset.getIndex(), progress / 10f, null));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_panel_audio_speed;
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
        speedBar = view.findViewById(R.id.speed_bar);
    }

    protected void initObject() {
        edits = new PanelEdits(this);
    }

    protected void initData() {
        tvTitle.setText(R.string.clips_speed);
        asset = viewModel.getSelectedAsset();
        // With no sound the bar shows 10 (1x); a speed of 0.5 shows 5, rounded to tenths.
        speedBar.setProgress(asset == null ? 10 : Math.round(asset.getSpeed() * 10));
    }

    protected void initEvent() {
        speedBar.setOnProgressChangedListener(progress -> onSpeedProgressChanged(this, progress));
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        edits.cancel();
    }
}
