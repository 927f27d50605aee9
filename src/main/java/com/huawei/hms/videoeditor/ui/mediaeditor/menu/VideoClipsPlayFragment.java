/*
 * Builds the preview screen in code: a surface view that fills the height, with the default and
 * the full-screen play controls stacked below it and the full-screen one hidden. State sits in
 * private fields and in the activity-scoped view models, and listener and observer classes reach
 * it through the static accessors. Three paths go through a seek with PlaybackSeekCallback. The
 * surface's first readiness and onPause set coverPending, while saveFrame sets thumbnailPending.
 * The callback reads these flags, so each one is set before its seek starts. Volume observers are
 * registered in onViewCreated and unregistered in onDestroyView.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.utils.VolumeObserver;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MLTimelineView;

import utils.ToastUtil;

/**
 * The editor's preview with its play controls: the default one under the preview and the
 * full-screen one, which take turns as the full-screen state changes. The frame shown first and
 * the one where editing is left become the draft's cover; the shown frame can be saved as a picture.
 */
public class VideoClipsPlayFragment extends BaseFragment {
    /**
     * Mirrors the playing state that MenuViewModel also holds; setPlaying updates both.
     */
    private boolean playing;
    /**
     * Set by initSurface once the surface is first ready.
     */
    private boolean surfaceInitialized;
    private long currentTime;
    private long totalTime;
    /**
     * Written only by seekTo and read through getPosition.
     */
    private long position;
    private MenuViewModel menuViewModel;
    private EditMenuViewModel editMenuViewModel;
    /**
     * This one activity-scoped instance backs all the view-model getters below.
     */
    private EditPanelController editViewModel;
    private DefaultPlayControlView playControlView;
    private FullScreenPlayControlView fullScreenControlView;
    private PlayControlActionHandler actionHandler;
    private VolumeObserver volumeObserver;
    /**
     * Each control has its own volume observer, so both receive volume changes.
     */
    private VolumeObserver fullScreenVolumeObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.home_color_FF181818));
        FrameLayout preview = new FrameLayout(context);
        SurfaceView surfaceView = new SurfaceView(context);
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Without an editor at this point, later surface events are not handled even if an editor
        // appears.
        if (editor != null) {
            surfaceView.getHolder().addCallback(new SurfaceChangeCallback(this, editor));
        }
        preview.addView(surfaceView);
        // A height of 0 with weight 1 gives the preview all the height the controls leave.
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        playControlView = new DefaultPlayControlView(context, null);
        fullScreenControlView = new FullScreenPlayControlView(context, null);
        // Starts hidden; the full-screen state swaps which control shows.
        fullScreenControlView.setVisibility(View.GONE);
        root.addView(playControlView);
        root.addView(fullScreenControlView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to the activity, so MenuFragment gets the same view models.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        menuViewModel = provider.get(MenuViewModel.class);
        editMenuViewModel = provider.get(EditMenuViewModel.class);
        editViewModel = provider.get(EditPanelController.class);
        // One handler serves the default control and updatePlayState, so play and pause from
        // either control go through it.
        actionHandler = new PlayControlActionHandler(this);
        playControlView.setPlayControlCallback(actionHandler);
        fullScreenControlView.setPlayControlCallback(new FullScreenMuteHandler(this));
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (editor != null) {
            // Undo and redo events reach the default play control through this listener.
            editor.getHistoryManager().setOnHistoryManagerListener(new HistoryChangeListener(playControlView));
        }
        // All these observers follow the view lifecycle and stop at onDestroyView.
        menuViewModel.getDuration().observe(getViewLifecycleOwner(), new CurrentTimeObserver(this));
        menuViewModel.getPlaying().observe(getViewLifecycleOwner(), new PlayingStateObserver(this));
        menuViewModel.getMenuVisible().observe(getViewLifecycleOwner(), new EmptyBooleanObserver(this));
        // The total time comes from EditPanelController, which re-reads the timeline's length
        // after edits.
        editViewModel.getTotalTime().observe(getViewLifecycleOwner(), new TotalTimeObserver(this));
        editMenuViewModel.getFullScreenState().observe(getViewLifecycleOwner(), new FullScreenObserver(this));
        menuViewModel.getLoading().observe(getViewLifecycleOwner(), new VideoClipsObserver(this, 2));
        // Key-frame state pushes from EditPanelController arrive through this observer.
        editViewModel.getKeyFrameState().observe(getViewLifecycleOwner(), new VideoClipsObserver(this, 0));
        volumeObserver = new VolumeObserver(new PlayControlVolumeListener(playControlView));
        volumeObserver.register(requireContext());
        fullScreenVolumeObserver = new VolumeObserver(new FullScreenVolumeListener(fullScreenControlView));
        fullScreenVolumeObserver.register(requireContext());
    }

    @Override
    public void onDestroyView() {
        // Unregisters what onViewCreated registered; requireContext needs the fragment still
        // attached, which holds during onDestroyView.
        volumeObserver.unregister(requireContext());
        fullScreenVolumeObserver.unregister(requireContext());
        super.onDestroyView();
    }

    public DefaultPlayControlView getPlayControlView() {
        return playControlView;
    }

    public FullScreenPlayControlView getFullScreenControlView() {
        return fullScreenControlView;
    }

    private VideoClipsActivity host() {
        // Throws ClassCastException if the host is not VideoClipsActivity; the timeline, the edit
        // area and the refresh calls depend on it.
        return (VideoClipsActivity) requireActivity();
    }

    public static void setPlaying(VideoClipsPlayFragment fragment, boolean isPlaying) {
        fragment.playing = isPlaying;
        // Also pushed to MenuViewModel, whose playing live data PlayingStateObserver observes.
        fragment.menuViewModel.setPlaying(isPlaying);
    }

    public static boolean isSurfaceInitialized(VideoClipsPlayFragment fragment) {
        return fragment.surfaceInitialized;
    }

    /** The preview surface is first ready: it shows the frame at the timeline's current time. */
    public static void initSurface(VideoClipsPlayFragment fragment) {
        // Marks the surface ready before seeking, so isSurfaceInitialized is already true while
        // the seek runs.
        fragment.surfaceInitialized = true;
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Set before the seek starts, because PlaybackSeekCallback reads it when the seek ends.
        fragment.coverPending = true;
        editor.seekTimeLine(editor.getTimeLine().getCurrentTime(), new PlaybackSeekCallback(fragment));
    }

    public static boolean isPlaying(VideoClipsPlayFragment fragment) {
        return fragment.playing;
    }

    public static long getTotalTime(VideoClipsPlayFragment fragment) {
        return fragment.totalTime;
    }

    public static void setTotalTime(VideoClipsPlayFragment fragment, long time) {
        fragment.totalTime = time;
    }

    public static long getCurrentTime(VideoClipsPlayFragment fragment) {
        return fragment.currentTime;
    }

    public static void setCurrentTime(VideoClipsPlayFragment fragment, long time) {
        fragment.currentTime = time;
    }

    public static long getPosition(VideoClipsPlayFragment fragment) {
        return fragment.position;
    }

    /** Keeps the time a seek went to. */
    public static void seekTo(VideoClipsPlayFragment fragment, long time) {
        fragment.position = time;
    }

    public static MenuViewModel getMenuViewModel(VideoClipsPlayFragment fragment) {
        return fragment.menuViewModel;
    }

    public static EditMenuViewModel getEditMenuViewModel(VideoClipsPlayFragment fragment) {
        return fragment.editMenuViewModel;
    }

    public static EditPanelController getEditViewModel(VideoClipsPlayFragment fragment) {
        return fragment.editViewModel;
    }

    /**
     * These getters all return the same EditPanelController and differ only in name.
     */
    public static EditPanelController getMuteViewModel(VideoClipsPlayFragment fragment) {
        return fragment.editViewModel;
    }

    public static EditPanelController getMuteViewModelForState(VideoClipsPlayFragment fragment) {
        return fragment.editViewModel;
    }

    public static EditPanelController getFullScreenViewModel(VideoClipsPlayFragment fragment) {
        return fragment.editViewModel;
    }

    public static EditPanelController getFullScreenViewModelForState(VideoClipsPlayFragment fragment) {
        return fragment.editViewModel;
    }

    public static DefaultPlayControlView getPlayControlView(VideoClipsPlayFragment fragment) {
        return fragment.playControlView;
    }

    public static FullScreenPlayControlView getFullScreenControlView(VideoClipsPlayFragment fragment) {
        return fragment.fullScreenControlView;
    }

    public static MLTimelineView getTimelineController(VideoClipsPlayFragment fragment) {
        return fragment.host().getTimelineView();
    }

    /** A play or pause asked for by the full-screen control. */
    public static void updatePlayState(VideoClipsPlayFragment fragment, boolean isPlaying) {
        // Goes through the same handler as the default control, so both paths play or pause alike.
        fragment.actionHandler.playOrPause(isPlaying);
    }

    public static void setWindowColor(VideoClipsPlayFragment fragment, int colorId) {
        // Colours the window's navigation bar.
        fragment.requireActivity().getWindow().setNavigationBarColor(ContextCompat.getColor(fragment.requireContext(), colorId));
    }

    public static void setTitleColor(VideoClipsPlayFragment fragment, int colorId) {
        // Colours the full-screen control's background.
        fragment.fullScreenControlView.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), colorId));
    }

    /** The part of the screen that the full-screen preview covers: the editing area. */
    public static View getFullScreenTarget(VideoClipsPlayFragment fragment) {
        // Null if the activity's layout has no edit_area view.
        return fragment.host().findViewById(R.id.edit_area);
    }

    public static void enterFullScreen(VideoClipsPlayFragment fragment, View target) {
        // Only hides the target; the window colour and the full-screen state are not changed here.
        target.setVisibility(View.GONE);
    }

    /** Leaves full screen for the editing area and its menu. */
    public static void showEditMenu(VideoClipsPlayFragment fragment) {
        getFullScreenTarget(fragment).setVisibility(View.VISIBLE);
        setWindowColor(fragment, R.color.editor_background);
        // Set last; FullScreenObserver observes this state.
        fragment.editMenuViewModel.setFullScreenState(false);
    }

    public static ToastUtil getToastHelper(VideoClipsPlayFragment fragment) {
        return ToastUtil.INSTANCE;
    }

    public static Context getUndoToastContext(VideoClipsPlayFragment fragment) {
        // The undo and redo context getters all return the fragment's context.
        return fragment.requireContext();
    }

    public static Context getRedoToastContext(VideoClipsPlayFragment fragment) {
        return fragment.requireContext();
    }

    public static Context getUndoContext(VideoClipsPlayFragment fragment) {
        return fragment.requireContext();
    }

    public static Context getRedoContext(VideoClipsPlayFragment fragment) {
        return fragment.requireContext();
    }

    /** After an undo or redo: tells what was reversed and shows the timeline as it now is. */
    public static void showHistoryResult(VideoClipsPlayFragment fragment, boolean isUndo, String prefix, String actionName) {
        // The prefix and the action name are joined with no separator, so the prefix must carry
        // any spacing.
        ToastUtil.INSTANCE.showToast(fragment.requireContext(), prefix + actionName, 700);
        fragment.host().refreshTimeline();
    }

    // The draft's cover and the saved frame: both read after a seek (PlaybackSeekCallback).
    private boolean coverPending;
    /**
     * True from saveFrame until ThumbnailBitmapCallback receives the frame or a failure.
     */
    private boolean thumbnailPending;
    /**
     * Reset by saveFrame and set through setSeekFinished.
     */
    private boolean seekFinished;
    /**
     * Whether playing was on when the save began, so resumeAfterSave can restore it.
     */
    private boolean resumeAfterSave;

    @Override
    public void onPause() {
        super.onPause();
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (editor != null) {
            // Leaving the screen marks the current frame as the draft's cover before the re-seek.
            coverPending = true;
            editor.seekTimeLine(editor.getTimeLine().getCurrentTime(), new PlaybackSeekCallback(this));
        }
    }

    /** The save-frame button: playing pauses, the frame at the current time is saved as a picture. */
    public static void saveFrame(VideoClipsPlayFragment fragment) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Recorded before the pause, so resumeAfterSave knows whether to play again.
        fragment.resumeAfterSave = fragment.playing;
        if (fragment.playing) {
            // Pauses through the same handler the buttons use.
            fragment.actionHandler.playOrPause(false);
        }
        fragment.menuViewModel.setLoading(true);
        fragment.thumbnailPending = true;
        fragment.seekFinished = false;
        // The flags above are set before this seek because PlaybackSeekCallback reads them when it
        // ends.
        editor.seekTimeLine(editor.getTimeLine().getCurrentTime(), new PlaybackSeekCallback(fragment));
    }

    public static void setSeekFinished(VideoClipsPlayFragment fragment, boolean finished) {
        fragment.seekFinished = finished;
    }

    public static boolean isCoverPending(VideoClipsPlayFragment fragment) {
        return fragment.coverPending;
    }

    public static void setCoverPending(VideoClipsPlayFragment fragment, boolean pending) {
        fragment.coverPending = pending;
    }

    public static boolean isThumbnailPending(VideoClipsPlayFragment fragment) {
        return fragment.thumbnailPending;
    }

    public static void setThumbnailPending(VideoClipsPlayFragment fragment, boolean pending) {
        fragment.thumbnailPending = pending;
    }

    public static android.app.Activity getHostActivity(VideoClipsPlayFragment fragment) {
        return fragment.requireActivity();
    }

    /** Saving the frame is over. */
    public static void dismissLoading(VideoClipsPlayFragment fragment) {
        // Ends the loading that saveFrame started.
        fragment.menuViewModel.setLoading(false);
    }

    /** After the save: playing goes on if it went before, else the preview shows the frame again. */
    public static void resumeAfterSave(VideoClipsPlayFragment fragment) {
        if (fragment.resumeAfterSave) {
            fragment.actionHandler.playOrPause(true);
        } else {
            fragment.requireActivity().runOnUiThread(new MenuUiRunnable(1, fragment));
        }
    }

    public static void refreshPreview(VideoClipsPlayFragment fragment) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        if (editor != null) {
            // Seeks without a callback, so no flag is read; with no editor nothing happens.
            editor.seekTimeLine(editor.getTimeLine().getCurrentTime());
        }
    }

    // VideoClipsObserver's and VideoClipsStateObserver's handlers: the loading state (saving the
    // frame) and the key-frame button's state are live data here; no live data holds a title or a file path.
    /** While processing (saving the frame), play waits. */
    public static void setProcessing(VideoClipsPlayFragment fragment, Boolean processing) {
        DefaultPlayControlView.getPlayButton(fragment.playControlView).setEnabled(!processing);
    }

    public static void applyVisibilityState(VideoClipsPlayFragment fragment, DefaultPlayControlView.VisibilityState state) {
        // The button shows only for SHOW; its marked state comes from the exact key-frame match at
        // the playhead.
        fragment.playControlView.setKeyFrameShow(state == DefaultPlayControlView.VisibilityState.SHOW);
        fragment.playControlView.setKeyFrameSelected(fragment.editViewModel.isKeyFrameAtPlayhead());
    }

    public static void showTitle(VideoClipsPlayFragment fragment, String title) {
        // Shown as a toast, like the undo and redo messages.
        ToastUtil.INSTANCE.showToast(fragment.requireContext(), title, 700);
    }

    public static void showFilePath(VideoClipsPlayFragment fragment, String path) {
        ToastUtil.INSTANCE.showToast(fragment.requireContext(), path, 700);
    }

    /** The playing state: PlayingStateObserver's (registered on MenuViewModel's playing). */
    public static void setPlayingState(VideoClipsPlayFragment fragment, Boolean isPlaying) {
        // Builds a throwaway observer and calls it directly, taking the same path as a change to
        // MenuViewModel's playing.
        new PlayingStateObserver(fragment).onChanged(isPlaying);
    }
}
