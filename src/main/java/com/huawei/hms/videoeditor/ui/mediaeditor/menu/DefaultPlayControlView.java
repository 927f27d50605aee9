package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.TimeFormatUtils;

/**
 * The play control under the preview: current and total time, undo, redo, play/pause, key frame
 * and full screen.
 */
public class DefaultPlayControlView extends LinearLayout {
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
    private int volume;

    public DefaultPlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        setGravity(Gravity.CENTER_VERTICAL);
        timeView = addButton(0, 1f);
        undoButton = addButton(R.string.undo, 0f);
        redoButton = addButton(R.string.redo, 0f);
        playButton = addButton(R.string.play, 0f);
        playButton.setContentDescription(context.getString(R.string.play));
        keyFrameButton = addButton(R.string.key_frame, 0f);
        keyFrameButton.setVisibility(GONE);
        TextView fullScreenButton = addButton(R.string.full_screen, 0f);
        addButton(R.string.save_frame, 0f).setOnClickListener(v -> {
            if (playControlCallback != null) {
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
        setUndoCount(this, 0);
        setRedoCount(this, 0);
        showTime();
    }

    private TextView addButton(int textId, float weight) {
        TextView view = new TextView(getContext());
        if (textId != 0) {
            view.setText(textId);
            view.setBackgroundResource(R.drawable.editor_button);
        }
        view.setTextColor(getResources().getColorStateList(R.color.editor_button_text, null));
        view.setPadding(20, 12, 20, 12);
        LayoutParams params = new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight);
        params.setMarginEnd(8);
        addView(view, params);
        return view;
    }

    private void showTime() {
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
        playButton.setSelected(isPlaying);
        playButton.setText(isPlaying ? R.string.play_pause : R.string.play);
    }

    public void setKeyFrameShow(boolean show) {
        keyFrameButton.setVisibility(show ? VISIBLE : GONE);
    }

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
        view.undoButton.setEnabled(count > 0);
    }

    public static void setRedoCount(DefaultPlayControlView view, int count) {
        view.redoButton.setEnabled(count > 0);
    }

    /** The full-screen button. */
    public static void onActionButtonClick(DefaultPlayControlView view, View v) {
        if (view.playControlCallback != null) {
            ((PlayControlActionHandler) view.playControlCallback).fullScreen();
        }
    }

    /** The key-frame button: key frames come with the key-frame panel. */
    public static void onOptionButtonClick(DefaultPlayControlView view, View v) {
    }

    public interface PlayControlCallback {
    }

    public interface PlayControlListenerBase {
    }

    public enum VisibilityState {
        SHOW, HIDE
    }
}
