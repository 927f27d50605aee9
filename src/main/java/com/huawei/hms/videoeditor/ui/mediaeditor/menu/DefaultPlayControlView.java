/*
 * Builds its views in code: a time label above a horizontally scrolling row of buttons. Clicks are
 * passed on through playControlCallback, which the handlers written here cast to
 * PlayControlActionHandler to reach its fragment; without a callback those handlers do nothing.
 * The editor pushes state in through updateCurrentTime, setTotalTime, setVideoPlaying, the
 * key-frame setters and the static undo and redo counts. The static getters let the separate
 * listener classes read the view's fields.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.TimeFormatUtils;

/**
 * The play control under the preview: current and total time, undo, redo, play/pause, key frame
 * and full screen.
 */
public class DefaultPlayControlView extends LinearLayout {
    /**
     * Mirrors the last setVideoPlaying call and is false until then.
     */
    public boolean playing;
    private final Context hostContext;
    private final TextView timeView;
    private final TextView undoButton;
    private final TextView redoButton;
    private final TextView playButton;
    private final TextView keyFrameButton;
    private final MuteHelper muteHelper = new MuteHelper();
    private PlayControlCallback playControlCallback;
    private long totalTime;
    private long currentTime;
    /**
     * Held only for getVolume and setVolume, and starts at 0.
     */
    private int volume;

    public DefaultPlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        // The time on its own line, the buttons in a row under it that scrolls where it is wider
        // than the screen.
        setOrientation(VERTICAL);
        // Text id 0 makes the time label a plain TextView without the button background.
        timeView = addButton(this, 0);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        HorizontalScrollView buttonRow = new HorizontalScrollView(context);
        buttonRow.addView(buttons);
        addView(buttonRow);
        undoButton = addButton(buttons, R.string.undo);
        redoButton = addButton(buttons, R.string.redo);
        playButton = addButton(buttons, R.string.play);
        playButton.setContentDescription(context.getString(R.string.play));
        keyFrameButton = addButton(buttons, R.string.key_frame);
        // Hidden until setKeyFrameShow(true) is called.
        keyFrameButton.setVisibility(GONE);
        TextView fullScreenButton = addButton(buttons, R.string.full_screen);
        addButton(buttons, R.string.save_frame).setOnClickListener(v -> {
            if (playControlCallback != null) {
                // Saving the frame goes to the fragment behind the callback.
                VideoClipsPlayFragment.saveFrame(((PlayControlActionHandler) playControlCallback).fragment);
            }
        });
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(v -> {
            if (playControlCallback != null) {
                ((PlayControlActionHandler) playControlCallback).undoOrRedo(false);
            }
        });
        playButton.setOnClickListener(new PlayButtonClickListener(this));
        keyFrameButton.setOnClickListener(new ControlClickListener(this, 1));
        fullScreenButton.setOnClickListener(new ControlClickListener(this, 0));
        // Both buttons start disabled until the history reports a count, and the label starts with
        // both times formatted from 0.
        setUndoCount(this, 0);
        setRedoCount(this, 0);
        showTime();
    }

    private TextView addButton(LinearLayout parent, int textId) {
        TextView view = new TextView(getContext());
        // Only real labels get the button background; the text colour, the padding (in pixels) and
        // the end margin apply to every view.
        if (textId != 0) {
            view.setText(textId);
            view.setBackgroundResource(R.drawable.editor_button);
        }
        view.setTextColor(getResources().getColorStateList(R.color.editor_button_text, null));
        view.setPadding(20, 12, 20, 12);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(8);
        parent.addView(view, params);
        return view;
    }

    private void showTime() {
        // Shows current over total, both formatted by TimeFormatUtils, and reruns whenever either
        // time changes.
        timeView.setText(TimeFormatUtils.format(currentTime) + " / " + TimeFormatUtils.format(totalTime));
    }

    public void setPlayControlCallback(PlayControlCallback callback) {
        playControlCallback = callback;
    }

    public void updateCurrentTime(long time) {
        currentTime = time;
        showTime();
    }

    public void setTotalTime(long time) {
        totalTime = time;
        showTime();
    }

    public CharSequence getTimeText() {
        return timeView.getText();
    }

    public void setVideoPlaying(boolean isPlaying) {
        playing = isPlaying;
        // The selected state and the label switch together, between play and play_pause.
        playButton.setSelected(isPlaying);
        playButton.setText(isPlaying ? R.string.play_pause : R.string.play);
    }

    public void setKeyFrameShow(boolean show) {
        keyFrameButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** Marks the key-frame button while the selected asset has a key frame at the playhead. */
    public void setKeyFrameSelected(boolean selected) {
        keyFrameButton.setSelected(selected);
    }

    /**
     * These static accessors take the view as an argument, so the listener classes can reach its
     * private fields.
     */
    public static View getPlayButton(DefaultPlayControlView view) {
        return view.playButton;
    }

    public static PlayControlCallback getPlayControlCallback(DefaultPlayControlView view) {
        return view.playControlCallback;
    }

    public static Context getHostContext(DefaultPlayControlView view) {
        return view.hostContext;
    }

    public static MuteHelper getMuteHelper(DefaultPlayControlView view) {
        return view.muteHelper;
    }

    public static int getVolume(DefaultPlayControlView view) {
        return view.volume;
    }

    public static void setVolume(DefaultPlayControlView view, int volume) {
        view.volume = volume;
    }

    /** Undo is enabled while the history has an action to undo. */
    public static void setUndoCount(DefaultPlayControlView view, int count) {
        // A count of 0 or less disables the button; a count of 3 enables it.
        view.undoButton.setEnabled(count > 0);
    }

    public static void setRedoCount(DefaultPlayControlView view, int count) {
        view.redoButton.setEnabled(count > 0);
    }

    /** The full-screen button. */
    public static void onActionButtonClick(DefaultPlayControlView view, View v) {
        // Goes through the callback's full-screen method; nothing happens without a callback.
        if (view.playControlCallback != null) {
            ((PlayControlActionHandler) view.playControlCallback).fullScreen();
        }
    }

    /** The key-frame button: adds a key frame at the playhead to the selected asset, or removes it. */
    public static void onOptionButtonClick(DefaultPlayControlView view, View v) {
        if (view.playControlCallback != null) {
            // The toggle is done by the edit view model of the fragment behind the callback.
            VideoClipsPlayFragment.getEditViewModel(((PlayControlActionHandler) view.playControlCallback).fragment)
                .toggleKeyFrame();
        }
    }

    /**
     * Declares no methods; the click handlers cast it to PlayControlActionHandler in order to use
     * it.
     */
    public interface PlayControlCallback {
    }

    public interface PlayControlListenerBase {
    }

    public enum VisibilityState {
        SHOW, HIDE
    }
}
