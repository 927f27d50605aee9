/*
 * Adjusts the volume of the selected clip and, for audio clips, its fade-in and fade-out. initData
 * reads the selection from the activity-wide EditPanelController, picks the volume type and sets
 * the bar. The progress field follows the bar while it moves, and the static accessors hand it,
 * the type, the mute state and the activity to the drag-end listener. Every change goes through
 * PanelEdits.run; the tick calls confirm and removal calls cancel. initFades runs after the base
 * call and reads volumeType and asset, which initData sets.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.core.AssetValueAction;
import com.huawei.hms.videoeditor.sdk.core.FadeAudioAction;
import com.huawei.hms.videoeditor.sdk.history.ActionType;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.FullScreenPlayControlView;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MuteHelper;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

/**
 * 音量面板: the seek bar (0 to 100) sets the selected clip's volume when dragging ends
 * (VolumeSeekListener). Volume type 0 is a main-lane video, 1 a picture-in-picture video, 2 audio.
 */
public class VolumePanelFragment extends BaseFragment {
    private TextView tvTitle;
    private View ivCertain;
    private MySeekBar seekBar;
    private HVEAsset asset;
    private int volumeType;
    private int progress;
    private PanelEdits edits;
    private EditPanelController viewModel;

    /** Progress of the seek bar while it moves. */
    public static void onProgressChanged(VolumePanelFragment fragment, int progress) {
        // Only stores the value; getProgress hands out the latest one.
        fragment.progress = progress;
    }

    static int getProgress(VolumePanelFragment fragment) {
        return fragment.progress;
    }

    static int getVolumeType(VolumePanelFragment fragment) {
        return fragment.volumeType;
    }

    static boolean isMuted(VolumePanelFragment fragment) {
        return EditorHolder.getInstance().getEditor().getGlobalMuteState();
    }

    /** The preview's mute switch (what the play controls' mute button sets). */
    static FullScreenPlayControlView.MuteCallback getVolumeViewModel(VolumePanelFragment fragment) {
        // Each call sets the editor's global mute state and passes the same flag to a new
        // MuteHelper; requireContext throws if the fragment is no longer attached when the
        // callback runs.
        return muted -> {
            EditorHolder.getInstance().getEditor().setGlobalMuteState(muted);
            new MuteHelper().setMuted(fragment.requireContext(), muted);
        };
    }

    static android.app.Activity getPanelActivity(VolumePanelFragment fragment) {
        return fragment.getActivity();
    }

    static android.content.Context getPanelContext(VolumePanelFragment fragment) {
        return fragment.getContext();
    }

    /** Sets the video's volume; false when it is 0, the clip then being muted. */
    static boolean setVolume(VolumePanelFragment fragment, boolean mainLane, float volume) {
        // Only a video asset gets a CHANGE_VOL action, but the result is volume > 0 whatever the
        // asset, so 0f gives false and 0.3f gives true.
        if (fragment.asset instanceof HVEVideoAsset) {
            fragment.edits.run(new AssetValueAction(ActionType.CHANGE_VOL, fragment.asset, volume));
        }
        return volume > 0;
    }

    static void setAudioVolume(VolumePanelFragment fragment, float volume) {
        // For any asset that is not audio, this does nothing.
        if (fragment.asset instanceof HVEAudioAsset) {
            fragment.edits.run(new AssetValueAction(ActionType.CHANGE_VOL, fragment.asset, volume));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_panel_volume;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        super.onViewCreated(view, savedInstanceState);
        initFades(view);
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
        tvTitle.setText(R.string.clips_volume);
        asset = viewModel.getSelectedAsset();
        float volume = 1f;
        // Lane 0 is the main video lane, giving type 0, and a video on any other lane is type 1;
        // any other asset, or none, leaves volumeType at its current value (0 on a new fragment)
        // and the volume at 1.
        if (asset instanceof HVEVideoAsset) {
            volumeType = asset.getLaneIndex() == 0 ? 0 : 1;
            volume = ((HVEVideoAsset) asset).getVolume();
        } else if (asset instanceof HVEAudioAsset) {
            volumeType = 2;
            volume = ((HVEAudioAsset) asset).getVolume();
        }
        // A volume of 0.8 shows as 80.
        progress = Math.round(volume * 100);
        seekBar.setMaxProgress(100);
        seekBar.setProgress(progress);
    }

    protected void initEvent() {
        seekBar.setOnProgressChangedListener(value -> onProgressChanged(this, value));
        seekBar.setOnProgressEndListener(new VolumeSeekListener(this));
        ivCertain.setOnClickListener(v -> {
            edits.confirm();
        });
    }

    @Override
    public void onRemoved() {
        edits.cancel();
    }

    /**
     * A sound's fades (tenths of a second, each at most half the sound): set when a bar is let go,
     * one undo step with the panel's other edits.
     */
    private void initFades(View view) {
        // The fade row is shown for audio clips; for other types it is hidden and the method stops
        // here.
        view.findViewById(R.id.ll_fade).setVisibility(volumeType == 2 ? View.VISIBLE : View.GONE);
        if (volumeType != 2) {
            return;
        }
        HVEAudioAsset audio = (HVEAudioAsset) asset;
        MySeekBar fadeIn = view.findViewById(R.id.fade_in_bar);
        MySeekBar fadeOut = view.findViewById(R.id.fade_out_bar);
        // The maximum is half the duration in tenths of a second: a 10000 ms clip gives 50, that
        // is 5 s.
        fadeIn.setMaxProgress((int) (audio.getDuration() / 200));
        fadeOut.setMaxProgress((int) (audio.getDuration() / 200));
        // Integer division cuts stored fade times to whole tenths, so 1250 ms shows as 12.
        fadeIn.setProgress(audio.getFadeInTimeMs() / 100);
        fadeOut.setProgress(audio.getFadeOutTimeMs() / 100);
        // One listener serves both bars, so letting go of either sends the current values of both,
        // turned back into milliseconds, as a FadeAudioAction on the timeline's audio lane at the
        // clip's lane index.
        MySeekBar.OnProgressEndListener apply = () -> edits.run(new FadeAudioAction(
            EditorHolder.getInstance().getEditor().getTimeLine().getAudioLane(audio.getLaneIndex()), audio.getIndex(),
            fadeIn.getProgress() * 100, fadeOut.getProgress() * 100));
        fadeIn.setOnProgressEndListener(apply);
        fadeOut.setOnProgressEndListener(apply);
    }
}
