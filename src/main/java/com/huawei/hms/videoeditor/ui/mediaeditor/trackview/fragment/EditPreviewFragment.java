/*
 * Inflates the timeline layout and subscribes the MLTimelineView to the menu view model's duration
 * through a MainRecyclerLiveDataObserver, tied to the view's lifecycle. Other code reads the
 * timeline and the playing state from here, and can move the timeline to the editor's current time
 * through the static helper.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MLTimelineView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainRecyclerLiveDataObserver;

/**
 * The editor screen's timeline: the scroll view with the main lane's clips under the playhead
 * line; it follows the current time. Its host (VideoClipsActivity) takes the scrolls and clicks.
 */
public class EditPreviewFragment extends BaseFragment {
    /**
     * Null until onViewCreated runs; seekToCurrentTime checks for this.
     */
    private MLTimelineView timelineView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        timelineView = view.findViewById(R.id.timeline_view);
        // The observer's mode 0 passes on milliseconds, which MLTimelineView.onTimeChanged
        // handles.
        new ViewModelProvider(requireActivity()).get(MenuViewModel.class)
            .getDuration()
            .observe(getViewLifecycleOwner(), new MainRecyclerLiveDataObserver(timelineView, 0));
    }

    public MLTimelineView getTimelineView() {
        return timelineView;
    }

    /** Whether the editor plays its timeline now. */
    public boolean isPlaying() {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // False as long as the holder has no editor.
        return editor != null && editor.isPlaying();
    }

    /** Moves the timeline to the editor's current time (e.g. once playing stopped). */
    public static void seekToCurrentTime(EditPreviewFragment fragment) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Does nothing before the view exists or when there is no editor.
        if (editor != null && fragment.timelineView != null) {
            fragment.timelineView.seekTo(editor.getTimeLine().getCurrentTime());
        }
    }
}
