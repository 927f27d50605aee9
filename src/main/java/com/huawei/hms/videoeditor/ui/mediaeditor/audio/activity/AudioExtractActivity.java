/*
 * Shows media from a paged three-column grid and returns the chosen clip's path, a numbered
 * display name and its trim points as an extracted audio result. highlightItem records the
 * selected position and restyles the extract button. The extract button, or an OK result from
 * request 1000, then builds the result intent. A counter kept per project in shared preferences
 * numbers successive extractions.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.hms.videoeditor.common.store.sp.SPManager;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.bean.AudioData;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils2;
import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditor.ui.common.view.decoration.GridSpacingItemDecoration;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.adapter.AudioExtractAdapter;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;
import com.huawei.hms.videoeditor.ui.materials.ItemClickListener;
import com.huawei.hms.videoeditor.ui.materials.MediaPickManager;
import com.huawei.hms.videoeditor.ui.materials.PickVideoViewModel;

import java.util.Locale;

public class AudioExtractActivity extends BaseActivity implements MediaPickManager.OnMediaDataChangedListener {

    /**
     * Name of the preferences store that holds the extraction counter for each project.
     */
    private static final String AUDIO_INDEX = "AUDIO_INDEX";

    private EditActionHandler editorViewModel;

    private ImageView backButton;

    private PickVideoViewModel audioViewModel;

    private EditorTextView extractButton;

    private RecyclerView recyclerView;

    private AudioExtractAdapter adapter;

    /**
     * -1 means nothing is selected, and extractAudio does nothing while it stays -1.
     */
    private int selectedIndex = -1;

    private MediaData mediaData;

    /**
     * Used as the counter key when the view model has no editor; otherwise it is replaced by the
     * editor's project id.
     */
    private String projectId = "AUDIO_INDEX_KEY";

    @Override
    public void onCreate(Bundle bundle) {
        statusBarColor = R.color.media_crop_background;
        super.onCreate(bundle);
        setContentView(R.layout.activity_audio_extract);
        recyclerView = findViewById(R.id.choice_recyclerview);
        backButton = findViewById(R.id.iv_back);
        extractButton = findViewById(R.id.tv_audio_extract);
        // The views must be looked up first because initViews configures them. setListeners must
        // follow initViews because it uses the adapter created there.
        initViews();
        observeViewModel();
        setListeners();
    }

    public void initViews() {
        ViewModelProvider provider = new ViewModelProvider(this, factory);
        audioViewModel = provider.get(PickVideoViewModel.class);

        editorViewModel = provider.get(EditActionHandler.class);
        HuaweiVideoEditor editor = editorViewModel.getEditor();
        if (editor != null) {
            projectId = editor.getProjectId();
        }

        recyclerView.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are turned off so that notifyItemChanged repaints a row without the
        // default cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        adapter = new AudioExtractAdapter(this, false);
        adapter.setSelectMode(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 8 dp spacing is added only when no decoration exists, so spacing does not accumulate
        // if initViews runs again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView
                    .addItemDecoration(new GridSpacingItemDecoration(DensityUtils2.dp2Px(this, 8.0F),
                            DensityUtils2.dp2Px(this, 8.0F),
                            ContextCompat.getColor(this, R.color.transparent)));
        }
        recyclerView.setAdapter(adapter);
        // The button starts in its dimmed style until highlightItem switches it to the selectable
        // look.
        extractButton.setBackgroundResource(R.drawable.audio_extract_normal_bg);
        extractButton.setTextColor(getResources().getColor(R.color.color_fff_60));
    }

    public void observeViewModel() {
        audioViewModel.getPagedList()
            .observe(this, this::updateAudioList);
    }

    /**
     * Repaints the row holding the changed media by looking it up in the current paged list. When
     * no list has been submitted yet, nothing happens.
     */
    @Override
    public void onMediaDataChanged(MediaData mediaData) {
        if (adapter.getCurrentList() == null) {
            return;
        }
        int position = adapter.getCurrentList().indexOf(mediaData);
        adapter.notifyItemChanged(position);
    }

    /**
     * A RESULT_OK from request 1000 takes the preview media from the pick manager and extracts it.
     * Unlike the button path, this path does not finish the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            mediaData = MediaPickManager.getInstance().getPreviewMediaData();
            extractAudio();
        }
    }

    public void setListeners() {
        backButton.setOnClickListener(new ItemClickListener(this::onBackClick));
        adapter.setOnItemClickListener(new AudioExtractItemListener(this));
        extractButton.setOnClickListener(new ItemClickListener(this::onExtractClick));
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Empty pages are not submitted, so the grid keeps whatever list it showed before.
     */
    private void updateAudioList(PagedList<MediaData> audioList) {
        if (audioList.size() > 0) {
            adapter.submitList(audioList);
        }
    }

    /**
     * The result is set before finish so that the caller receives it. If nothing is selected, the
     * activity closes without setting one.
     */
    private void onExtractClick(View view) {
        extractAudio();
        finish();
    }

    public void highlightItem(int pos) {
        selectedIndex = pos;

        extractButton.setBackgroundResource(R.drawable.background_card_selector);
        extractButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Names the result from the counter. With no stored value the index is 1, so the name is
     * formatted with 1 and 2 is saved; the next extraction for the same project gets 2.
     */
    @SuppressLint("StringFormatMatches")
    private void extractAudio() {
        if (selectedIndex != -1 && mediaData != null) {
            String audioPath = mediaData.getPath();
            int index = SPManager.get(AUDIO_INDEX).getInt(projectId, 1);
            String displayName = String.format(Locale.ROOT, getResources().getString(R.string.extracting_music), index);
            SPManager.get(AUDIO_INDEX).put(projectId, index + 1);
            setExtractResult(displayName, audioPath);
        }
    }

    /**
     * Packs the audio name and path with the clip's trim-in and trim-out points and sets result
     * code 200. It reads mediaData, which extractAudio has already checked is non-null.
     */
    public void setExtractResult(String extractedAudioDisplayName, String extractedAudioPath) {
        Intent intent = new Intent();
        AudioData audio = new AudioData();
        audio.setName(extractedAudioDisplayName);
        audio.setPath(extractedAudioPath);
        intent.putExtra("audio_select_result", audio);
        intent.putExtra("is_extra_audio", true);
        intent.putExtra("extract_trim_in", mediaData.getCutTrimIn());
        intent.putExtra("extract_trim_out", mediaData.getCutTrimOut());
        setResult(200, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These static setters let other classes update the selection and the media; each returns the
     * value it stored.
     */
    public static int setSelectedIndex(AudioExtractActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static MediaData setMediaData(AudioExtractActivity activity, MediaData mediaData) {
        activity.mediaData = mediaData;
        return mediaData;
    }

    public static EditorTextView getExtractButton(AudioExtractActivity activity) {
        return activity.extractButton;
    }
}
