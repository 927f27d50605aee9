/*
 * Gathers every asset from all video lanes, then all sticker lanes, into one list shown by an
 * ObjectAdapter. A pick reaches handleSeekProgress, which records the time and seeks the timeline
 * with the shared callback. When the seek reports back, handleSeekFinished selects the object
 * starting at that time and moves the activity's timeline there. seekTime is the only state
 * linking the two steps, so a new pick made before the first seek finishes replaces the time that
 * step will look for.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.adapter.ObjectAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象面板: the objects on the timeline (clips, pictures, stickers); picking one moves the play
 * head to its start and, once the seek is done, selects it. "None" leaves no object selected.
 */
public class ObjectFragment extends BaseFragment {
    private EditPanelController viewModel;
    private RecyclerView recyclerView;
    private final List<HVEAsset> objects = new ArrayList<>();
    /**
     * A single instance both listens on the adapter and receives the seek's completion.
     */
    private final ObjectFragmentCallback callback = new ObjectFragmentCallback(this);
    /**
     * Time of the last seek request, compared exactly with each object's start time.
     */
    private long seekTime;

    static void handleSeekProgress(ObjectFragment fragment, int currentTime) {
        fragment.seekTime = currentTime;
        EditorHolder.getInstance().getEditor().seekTimeLine(currentTime, fragment.callback);
    }

    /** The play head reached the picked object: it becomes the selected one. */
    static void handleSeekFinished(ObjectFragment fragment) {
        // The first match wins, so when a video clip and a sticker start together, the clip
        // (listed earlier) is selected. With no match, nothing is selected, but the timeline still
        // moves.
        for (HVEAsset object : fragment.objects) {
            if (object.getStartTime() == fragment.seekTime) {
                EditPanelController.refreshAssetAfterSeek(fragment.viewModel, object);
                break;
            }
        }
        // Only the editor activity has a timeline to move; any other host, or no host, skips this
        // step.
        if (fragment.getActivity() instanceof VideoClipsActivity) {
            ((VideoClipsActivity) fragment.getActivity()).moveTimeLine(fragment.seekTime);
        }
    }

    /** OK: the panel closes. */
    static void handlePrimaryClick(ObjectFragment fragment, View view) {
        ((VideoClipsActivity) fragment.requireActivity()).closePanel();
    }

    /** None: no object stays selected. */
    static void handleSecondaryClick(ObjectFragment fragment, View view) {
        // Setting the shared selection LiveData to null tells its observers that nothing is
        // selected.
        fragment.viewModel.getSelectedAssetData().setValue(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_object, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(EditPanelController.class);
        HVETimeLine timeLine = EditorHolder.getInstance().getEditor().getTimeLine();
        // Copying into a new list keeps addAll from changing the list the timeline returned.
        List<HVELane> lanes = new ArrayList<>(timeLine.getAllVideoLane());
        lanes.addAll(timeLine.getAllStickerLane());
        for (HVELane lane : lanes) {
            objects.addAll(lane.getAssets());
        }
        ObjectAdapter adapter = new ObjectAdapter(getContext(), objects);
        adapter.setObjectAdapterListener(callback);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.iv_certain).setOnClickListener(new ObjectFragmentClickListener(this, 0));
        view.findViewById(R.id.tv_none).setOnClickListener(new ObjectFragmentClickListener(this, 1));
    }
}
