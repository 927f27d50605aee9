/*
 * Builds the full-screen preview's row of controls in code. Clicks and seek-bar drags go to
 * listener objects that reach back into the view through the static accessors. Callers push state
 * in: setTotalTime sets the seek bar's range, updateCurrentTime moves the time label and the bar,
 * and setVideoPlaying swaps the play button's text and selected state. The mute state is not kept
 * here but in shared preferences through MuteHelper, so onShown re-reads it each time the view
 * shows again.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.TimeFormatUtils;

/**
 * The play control of the full-screen preview: back to editing, play/pause, current time, seek
 * bar, total time and mute.
 */
public class FullScreenPlayControlView extends LinearLayout {
    /**
     * Mirrors the last value given to setVideoPlaying.
     */
    public boolean playing;
    private final Context hostContext;
    private final TextView editButton;
    private final TextView playPauseButton;
    private final TextView timeView;
    private final SeekBar seekBar;
    private final TextView totalView;
    private final TextView muteButton;
    private final MuteHelper muteHelper = new MuteHelper();
    private MuteCallback callback;
    /**
     * Only read and written through the static getVolume and setVolume.
     */
    private int volume;
    private final int mode = 2;
    private final int kind = 0;

    public FullScreenPlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.home_color_FF181818, null));
        // Children are added left to right in this order: edit, play/pause, current time, seek
        // bar, total time, mute.
        editButton = addText(R.string.edit);
        playPauseButton = addText(R.string.play);
        timeView = addText(0);
        seekBar = new SeekBar(context);
        // A width of 0 with weight 1 gives the seek bar all the width the text views leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        totalView = addText(0);
        muteButton = addText(R.string.mute);
        editButton.setOnClickListener(new EditClickListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        muteButton.setOnClickListener(new PlayControlToggleListener(this));
        // Both labels and the bar start at zero until the preview pushes real times.
        updateCurrentTime(0);
        setTotalTime(0);
    }

    private TextView addText(int textId) {
        TextView view = new TextView(getContext());
        // Id 0 makes a plain label with no text and no button background; the two time views use
        // it.
        if (textId != 0) {
            view.setText(textId);
            view.setBackgroundResource(R.drawable.editor_button);
        }
        view.setTextColor(getResources().getColorStateList(R.color.editor_button_text, null));
        view.setPadding(20, 12, 20, 12);
        addView(view);
        return view;
    }

    public void setPlayControlCallback(MuteCallback callback) {
        this.callback = callback;
    }

    public void updateCurrentTime(long time) {
        timeView.setText(TimeFormatUtils.format(time));
        // ProgressBar clamps progress to its max, so a time past the last setTotalTime stays at
        // the bar's end. The long is narrowed to int, which keeps only its low 32 bits.
        seekBar.setProgress((int) time);
    }

    public void setTotalTime(long time) {
        totalView.setText(TimeFormatUtils.format(time));
        // Set the range before a longer current time, or that time's progress is clamped; a
        // progress that was clamped stays clamped until the next updateCurrentTime.
        seekBar.setMax((int) time);
    }

    public void setVideoPlaying(boolean isPlaying) {
        playing = isPlaying;
        playPauseButton.setSelected(isPlaying);
        playPauseButton.setText(isPlaying ? R.string.play_pause : R.string.play);
    }

    /** Shown again: the buttons show the shared mute state. */
    public void onShown() {
        // Reads the shared preference each time, so a mute set from the other control shows here.
        muteButton.setSelected(muteHelper.isMuted(hostContext));
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * These static accessors let the listener classes reach the private members.
     */
    public static TextView getPlayPauseButton(FullScreenPlayControlView view) {
        return view.playPauseButton;
    }

    public static TextView getEditButton(FullScreenPlayControlView view) {
        return view.editButton;
    }

    public static TextView getTimeView(FullScreenPlayControlView view) {
        return view.timeView;
    }

    public static TextView getMuteButton(FullScreenPlayControlView view) {
        return view.muteButton;
    }

    public static MuteCallback getMuteCallback(FullScreenPlayControlView view) {
        return view.callback;
    }

    public static MuteHelper getMuteHelper(FullScreenPlayControlView view) {
        return view.muteHelper;
    }

    public static Context getHostContext(FullScreenPlayControlView view) {
        return view.hostContext;
    }

    public static int getVolume(FullScreenPlayControlView view) {
        return view.volume;
    }

    public static void setVolume(FullScreenPlayControlView view, int volume) {
        view.volume = volume;
    }

    public static int getMode(FullScreenPlayControlView view) {
        return view.mode;
    }

    public static int getKind(FullScreenPlayControlView view) {
        return view.kind;
    }

    public interface PlayControlCallback {
    }

    /** The play fragment's handler of this control (FullScreenMuteHandler). */
    public interface MuteCallback extends PlayControlCallback {
        void setMute(boolean isMute);
    }
}
