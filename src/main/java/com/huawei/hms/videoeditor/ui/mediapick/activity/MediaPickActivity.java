/*
 * Lets the user pick videos and pictures from the device, with two tabs showing different sources.
 * Videos come from a paged list in PickVideoViewModel, and pictures are queried once at start. The
 * shared selection lives in the MediaPickManager singleton, which calls onMediaDataChanged when an
 * item is picked or unpicked, so this screen redraws that cell and the import button. Which tab is
 * selected is held only in the two tab views' selected state, and the other callbacks check that
 * state before touching the grid.
 */
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.materials.ItemClickListener;
import com.huawei.hms.videoeditor.ui.materials.MediaPickManager;
import com.huawei.hms.videoeditor.ui.materials.PickVideoViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.adapter.MediaPickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the device's videos and pictures for the editor. "action_type" 1003 and 1004 pick one item
 * and return it as "select_result" (result code 200); otherwise items are numbered in pick order
 * and the import button opens the editor with them ("select_result", in that order).
 */
public class MediaPickActivity extends BaseActivity implements MediaPickManager.OnMediaDataChangedListener {
    /**
     * Stays 0 when the intent has no "action_type".
     */
    public int actionType;

    private MediaPickAdapter adapter;

    private TextView videoTab;

    private TextView pictureTab;

    private TextView importView;

    private TextView emptyView;

    private PagedList<MediaData> videoList;

    private List<MediaData> pictureList;

    /**
     * Any insert, change or removal in the paged video list redraws the grid, but only while the
     * video tab is showing.
     */
    private final PagedList.Callback pageCallback = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            showVideosLoaded();
        }

        @Override
        public void onInserted(int position, int count) {
            showVideosLoaded();
        }

        @Override
        public void onRemoved(int position, int count) {
            showVideosLoaded();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_pick);
        actionType = getIntent().getIntExtra("action_type", 0);
        // Clears the manager's selection before listening, so each visit starts with nothing
        // picked.
        MediaPickManager.getInstance().clearSelectItems();
        MediaPickManager.getInstance().addOnMediaDataChangedListener(this);
        videoTab = findViewById(R.id.tv_video);
        pictureTab = findViewById(R.id.tv_picture);
        importView = findViewById(R.id.tv_import);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_media);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MediaPickAdapter(this);
        recyclerView.setAdapter(adapter);
        pictureList = MediaPickManager.getInstance().queryPictures(this);
        PickVideoViewModel viewModel = new ViewModelProvider(this).get(PickVideoViewModel.class);
        // Each new paged list replaces the old one, gets the page callback, and is shown if the
        // video tab is selected.
        viewModel.getPagedList().observe(this, list -> {
            videoList = list;
            // The paged list holds the callback weakly, so the field keeps it alive. A null
            // snapshot means no diff is sent for pages already loaded.
            list.addWeakCallback(null, pageCallback);
            showVideosLoaded();
        });
        // Changes visibility only while the video tab is selected, so the picture tab's empty
        // state is left alone.
        PickVideoViewModel.loadingStateOf(viewModel).observe(this, hasData -> {
            if (videoTab.isSelected()) {
                emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
            }
        });
        videoTab.setOnClickListener(view -> showTab(true));
        pictureTab.setOnClickListener(view -> showTab(false));
        importView.setOnClickListener(new ItemClickListener(view -> startEditor()));
        // The single-pick action types have no import button.
        importView.setVisibility(actionType == 1003 || actionType == 1004 ? View.GONE : View.VISIBLE);
        showTab(true);
        updateImport();
    }

    private void showVideosLoaded() {
        if (videoTab.isSelected()) {
            showTab(true);
        }
    }

    private void showTab(boolean videos) {
        videoTab.setSelected(videos);
        pictureTab.setSelected(!videos);
        // videoList stays null until the first paged list arrives, and the adapter then gets null.
        List<MediaData> items = videos ? videoList : pictureList;
        adapter.setData(items);
        // A null list counts as not empty, so the empty view stays hidden while videos load.
        emptyView.setVisibility(items != null && items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMediaDataChanged(MediaData mediaData) {
        // Uses MediaData equality. An item on the other tab gives -1 and only the button updates.
        int position = adapter.getData().indexOf(mediaData);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
        updateImport();
    }

    private void updateImport() {
        int count = MediaPickManager.getInstance().getSelectItemList().size();
        importView.setEnabled(count > 0);
        importView.setText(count > 0 ? getString(R.string.media_import_count, count) : getString(R.string.media_import));
    }

    private void startEditor() {
        // Copies the list, so later changes in the manager do not change the extra.
        ArrayList<MediaData> selected = new ArrayList<>(MediaPickManager.getInstance().getSelectItemList());
        if (selected.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, VideoClipsActivity.class);
        intent.putParcelableArrayListExtra("select_result", selected);
        intent.putExtra("clipsViewType", 1);
        // Passes on the caller's "callTime", or the current time if none was given.
        intent.putExtra("callTime", getIntent().getLongExtra("callTime", System.currentTimeMillis()));
        startActivity(intent);
        // Finishes this screen, so going back from the editor skips the picker.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The singleton holds this listener, so it is removed here to avoid keeping the destroyed
        // activity.
        MediaPickManager.getInstance().removeOnMediaDataChangedListener(this);
        super.onDestroy();
    }
}
