/*
 * Fills one RecyclerView from one of three sources and puts the tapped item on the timeline
 * through addAudio, which looks for an audio lane free at the play head. Each source's view model
 * publishes pages, and invokeUpdateDataInfo shows a page only while source still names that list,
 * so a late page from another source cannot replace it. A cloud item not yet on disk is downloaded
 * first and added when its finished state arrives. The voice-over runs in AudioRecorder: its
 * callbacks fill recordWave, and once the file is ready the PCM becomes a WAV on a worker thread
 * before the sound is added on the main thread.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.CommonRecyclerAdapter;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.videoeditor.ui.common.bean.AudioData;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;
import com.huawei.hms.videoeditor.ui.materials.AudioListViewModel;
import com.huawei.hms.videoeditor.ui.materials.AudioRecorder;
import com.huawei.hms.videoeditor.ui.materials.MusicLibraryViewModel;
import com.huawei.hms.videoeditor.ui.materials.RecordListener;
import com.huawei.hms.videoeditor.ui.materials.SoundEffectViewModel;
import com.huawei.hms.videoeditor.ui.materials.SoundEffectViewModel2;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.activity.AudioExtractActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.RecorderWaveTrackView;

import app.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * The edit menu's audio panel: sound effects and the music library from the materials cloud, the
 * device's music, a video's sound and a voice-over; what is picked goes on an audio lane at the
 * play head.
 */
public class SoundEffectFragment extends BaseFragment implements RecordListener {
    /**
     * Request code for AudioExtractActivity; onActivityResult acts only on this code.
     */
    private static final int REQUEST_EXTRACT = 1001;

    /**
     * Mixes AudioData (device music) and MaterialsCutContent (cloud items). The adapter and
     * onItemClick tell them apart with instanceof, so any other type here would fail their cast.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Samples of the current voice-over's wave, cleared at each start and handed to the recorded
     * asset. It is filled from the recorder's callbacks and read in a main-thread post, so every
     * access holds its own lock.
     */
    private final List<HVEAudioVolumeObject> recordWave = new ArrayList<>();
    private CommonRecyclerAdapter<Object> adapter;
    private SoundEffectViewModel soundEffectViewModel;
    private MusicLibraryViewModel musicLibraryViewModel;
    private AudioListViewModel audioListViewModel;
    private TextView recordButton;
    private AudioRecorder audioRecorder;
    /** The voice-over's wave while it records. */
    private volatile RecorderWaveTrackView recordWaveView;
    /**
     * PCM bytes received so far in this recording; each wave sample's time is derived from it.
     */
    private long recordedBytes;
    /**
     * Paths onFileReady has already handled, so a repeated report of one file adds the sound only
     * once. The set is never cleared, so each path counts once for the fragment's life.
     */
    private final Set<String> recordedFiles = new HashSet<>();
    /**
     * Asks for RECORD_AUDIO; startRecording runs only from its all-granted callback.
     */
    private final PermissionManager permissionManager = new PermissionManager();
    // Which list shows: 0 sound effects, 1 music library, 2 device music
    private int source;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sound_effect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row is a TextView holding the item's name. The click looks the item up again in
        // items by the bound position.
        adapter = new CommonRecyclerAdapter<Object>(requireContext(), items, R.layout.adapter_sound_effect_item) {
            @Override
            public void convert(RViewHolder holder, Object item, int position, int kind) {
                ((TextView) holder.itemView).setText(item instanceof AudioData ? ((AudioData) item).getName()
                    : ((MaterialsCutContent) item).getContentName());
                holder.itemView.setOnClickListener(v -> onItemClick(position));
            }
        };
        RecyclerView list = view.findViewById(R.id.rv_sound_effect);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        recordButton = view.findViewById(R.id.tv_record);

        // The view models are scoped to this fragment through the application factory, so they
        // last as long as the panel.
        ViewModelProvider provider = new ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()));
        SoundEffectViewModel2 columnsViewModel = provider.get(SoundEffectViewModel2.class);
        soundEffectViewModel = provider.get(SoundEffectViewModel.class);
        musicLibraryViewModel = provider.get(MusicLibraryViewModel.class);
        audioListViewModel = provider.get(AudioListViewModel.class);

        // Sound effects: the first column of the sound effect list, then its first page.
        columnsViewModel.getContentListLiveData().observe(getViewLifecycleOwner(),
            columns -> soundEffectViewModel.loadMaterials(columns.get(0), 0));
        // A page from a source's view model is shown only while that source is selected. Every
        // source passes page index 0, so each page replaces the list.
        soundEffectViewModel.getContentLiveData().observe(getViewLifecycleOwner(), list1 -> {
            if (source == 0) {
                invokeUpdateDataInfo(this, 0, 0, 20, list1);
            }
        });
        // A finished sound-effect download goes on the timeline at once; the music library's
        // download does the same below.
        soundEffectViewModel.getFinishedLiveData().observe(getViewLifecycleOwner(), this::addDownloaded);
        // Music library: its first column, then that column's first page.
        musicLibraryViewModel.getContentListLiveData().observe(getViewLifecycleOwner(),
            columns -> musicLibraryViewModel.loadContentPage(columns.get(0).getContentId(), 0));
        musicLibraryViewModel.getPageContentLiveData().observe(getViewLifecycleOwner(), list1 -> {
            if (source == 1) {
                invokeUpdateDataInfo(this, 0, 0, 20, list1);
            }
        });
        musicLibraryViewModel.getDownloadCompleteLiveData().observe(getViewLifecycleOwner(), this::addDownloaded);

        // Each source tab sets source before loading, so the pages it triggers pass the checks in
        // the observers.
        view.findViewById(R.id.tv_sound_effect).setOnClickListener(v -> {
            source = 0;
            columnsViewModel.loadColumns();
        });
        view.findViewById(R.id.tv_music).setOnClickListener(v -> {
            source = 1;
            musicLibraryViewModel.fetchColumns();
        });
        view.findViewById(R.id.tv_local_music).setOnClickListener(v -> {
            source = 2;
            // Device music starts observing the page data only when its tab is tapped. Each page
            // is copied into a new ArrayList before it is shown.
            audioListViewModel.getPageData().observe(getViewLifecycleOwner(), list1 -> {
                if (source == 2) {
                    invokeUpdateDataInfo(this, 0, 0, 20, new ArrayList<>(list1));
                }
            });
        });
        // The video's sound comes back through onActivityResult under REQUEST_EXTRACT.
        view.findViewById(R.id.tv_extract).setOnClickListener(
            v -> startActivityForResult(new Intent(requireContext(), AudioExtractActivity.class), REQUEST_EXTRACT));
        permissionManager.attach(requireContext(), this);
        permissionManager.setPermissions(new String[] {Manifest.permission.RECORD_AUDIO});
        // The granted callback is a Kotlin function type, so it has to return Unit.INSTANCE.
        permissionManager.setOnAllGranted(granted -> {
            startRecording();
            return Unit.INSTANCE;
        });
        recordButton.setOnClickListener(v -> toggleRecording());
        // The panel opens on the sound effect list, which matches source's starting value of 0.
        columnsViewModel.loadColumns();
    }

    /**
     * Shows one page of materials or device music; pageIndex 0 replaces the list, a later page adds
     * to it from position.
     */
    public static void invokeUpdateDataInfo(SoundEffectFragment fragment, int position, int pageIndex, int pageSize,
        List list) {
        // Page 0 starts a new list; a later page keeps what is already shown.
        if (pageIndex == 0) {
            fragment.items.clear();
        }
        // Position is clamped to the list size: with 5 items, a later page inserted at position 10
        // is appended at 5.
        fragment.items.addAll(Math.min(position, fragment.items.size()), list);
        // The whole list is redrawn, not only the inserted range.
        fragment.adapter.notifyDataSetChanged();
    }

    private void onItemClick(int position) {
        // An AudioData is a device file and goes on untrimmed. Anything else is cast to
        // MaterialsCutContent.
        Object item = items.get(position);
        if (item instanceof AudioData) {
            addAudio(((AudioData) item).getPath(), 0, 0);
            return;
        }
        MaterialsCutContent content = (MaterialsCutContent) item;
        // Downloaded before: it goes on at once.
        if (!StringUtils2.isEmpty(content.getLocalPath()) && new File(content.getLocalPath()).isFile()) {
            addAudio(content.getLocalPath(), 0, 0);
        } else if (source == 0) {
            // Not on disk yet: the view model that owns this source downloads it, and
            // addDownloaded adds it once the finished state arrives.
            soundEffectViewModel.downloadMaterial(position, 0, content);
        } else {
            musicLibraryViewModel.startDownload(0, position, 0, content);
        }
    }

    private void addDownloaded(MaterialsDownloadState state) {
        if (!StringUtils2.isEmpty(state.getLocalPath())) {
            // Storing the path on the content lets the next tap on the same item pass
            // onItemClick's on-disk check and skip the download.
            state.getContent().setLocalPath(state.getLocalPath());
            addAudio(state.getLocalPath(), 0, 0);
        }
    }

    /**
     * Puts the sound at the play head on the first audio lane free there (a new one if none is),
     * trimmed by trimIn/trimOut (ms).
     */
    private HVEAudioAsset addAudio(String path, long trimIn, long trimOut) {
        HuaweiVideoEditor editor = EditorHolder.getInstance().getEditor();
        // Without an editor nothing is added and null comes back; onFileReady checks for null
        // before it sets a wave.
        if (editor == null) {
            return null;
        }
        HVETimeLine timeLine = editor.getTimeLine();
        long time = timeLine.getCurrentTime();
        HVEAudioLane lane = null;
        // Takes the first lane whose end is at or before the play head. For example, a lane ending
        // at 8000 ms is taken for a play head at 8000 ms but not at 7999 ms. If no lane qualifies,
        // a new one is appended.
        for (HVEAudioLane audioLane : timeLine.getAllAudioLane()) {
            if (audioLane.getEndTime() <= time) {
                lane = audioLane;
                break;
            }
        }
        HVEAudioAsset asset = (lane == null ? timeLine.appendAudioLane() : lane).appendAudioAsset(path, time);
        // Trims only when some trim is asked for and the total is less than the sound's duration,
        // so a trim covering the whole sound is ignored. The new range ends at the asset's end
        // time less both trims: an end of 15000 with trims of 1000 and 2000 gives 12000.
        if (asset != null && trimIn + trimOut > 0 && trimIn + trimOut < asset.getDuration()) {
            asset.setTrimIn(trimIn);
            asset.setTrimOut(trimOut);
            asset.setTimeRange(time, asset.getEndTime() - trimIn - trimOut);
        }
        // The track view is refreshed even when the append returned null.
        viewModel.refreshTrackView();
        return asset;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AudioExtractActivity answers 200 with the video's sound and trim.
        if (requestCode == REQUEST_EXTRACT && resultCode == 200 && data != null) {
            // The extracted sound's AudioData and its trims (ms, 0 when absent) arrive as extras
            // of the result intent.
            AudioData audio = (AudioData) data.getSerializableExtra("audio_select_result");
            addAudio(audio.getPath(), data.getLongExtra("extract_trim_in", 0), data.getLongExtra("extract_trim_out", 0));
        }
    }

    private void toggleRecording() {
        // A live recorder means this tap stops it. The recorder and wave view are dropped and the
        // wave container is emptied, so the next tap goes back through the permission request.
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            audioRecorder = null;
            recordWaveView = null;
            ((ViewGroup) requireView().findViewById(R.id.fl_record_wave)).removeAllViews();
            recordButton.setText(R.string.audio_record);
            return;
        }
        // The microphone is asked for first; refused, nothing is recorded.
        permissionManager.request(requireActivity());
    }

    private void startRecording() {
        // A fresh wave view for each recording, placed in the wave container; toggleRecording
        // removes it again.
        recordWaveView = new RecorderWaveTrackView(requireActivity(), viewModel);
        ((ViewGroup) requireView().findViewById(R.id.fl_record_wave)).addView(recordWaveView);
        // The previous recording's samples and byte count are reset, so sample times start at 0.
        recordWave.clear();
        recordedBytes = 0;
        audioRecorder = new AudioRecorder(this);
        // The millisecond time stamp makes each recording's file name distinct, which the per-path
        // check in onFileReady relies on.
        audioRecorder.setFileName("record_" + System.currentTimeMillis() + ".pcm");
        audioRecorder.startRecording();
        recordButton.setText(R.string.audio_record_stop);
    }

    @Override
    public void onRecordStart() {
    }

    /** Each read's peak is a sample of the voice-over's wave, at the time the read ends. */
    @Override
    public void onAudioData(int db, byte[] data) {
        recordedBytes += data.length;
        // Sample time in ms at 4 bytes per frame (two 16-bit channels, as writeWav writes). At a
        // rate of 44100, 176400 bytes give 1000 ms. The divisor is a long, so the arithmetic is
        // done in long.
        HVEAudioVolumeObject volume = new HVEAudioVolumeObject(recordedBytes * 1000 / (AudioRecorder.sampleRate * 4L), db, 32768);
        synchronized (recordWave) {
            recordWave.add(volume);
        }
        // The field is read once into a local, because toggleRecording can null it between the
        // check and the call.
        RecorderWaveTrackView waveView = recordWaveView;
        if (waveView != null) {
            waveView.setDataSource(volume);
        }
    }

    /**
     * The recording, made a WAV file once the recording thread has written its last read (it is
     * given 300 ms), goes on an audio lane with its wave; a second report of the same file is
     * dropped.
     */
    @Override
    public void onFileReady(int errorType, String originPath) {
        synchronized (recordedFiles) {
            // add returns false for a path already seen, so a duplicate report stops here.
            if (!recordedFiles.add(originPath)) {
                return;
            }
        }
        File pcm = new File(originPath);
        // The WAV goes into AudioRecorder.wavDirectory under the PCM's file name, with .pcm
        // replaced by .wav.
        File wav = new File(AudioRecorder.wavDirectory, pcm.getName().replace(".pcm", ".wav"));
        // File work stays off the main thread; only the timeline change is posted back to it.
        new Thread(() -> {
            try {
                Thread.sleep(300);
                writeWav(pcm, wav);
            } catch (IOException | InterruptedException e) {
                // On a failure the recording is never added, and the PCM file is left where it
                // was.
                SmartLog.e("SoundEffectFragment", e.getMessage());
                return;
            }
            // addAudio touches the editor and the views, so it runs on the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                HVEAudioAsset asset = addAudio(wav.getPath(), 0, 0);
                if (asset != null) {
                    // The wave is attached under the same lock that onAudioData holds while it
                    // adds samples.
                    synchronized (recordWave) {
                        asset.setAudioList(recordWave);
                    }
                }
            });
        }).start();
    }

    /** Stereo 16-bit PCM at the recorder's rate, behind a WAV header. */
    private static void writeWav(File pcm, File wav) throws IOException {
        // The whole PCM is read into memory; its length becomes the size of the data chunk.
        byte[] data = new byte[(int) pcm.length()];
        try (RandomAccessFile in = new RandomAccessFile(pcm, "r")) {
            in.readFully(data);
        }
        int rate = AudioRecorder.sampleRate;
        // A 44-byte header, little-endian as the WAV format requires.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data length, so a 1000-byte PCM gives 1036. The fmt chunk
        // declares PCM (1), 2 channels, the rate, a byte rate of rate times 4, a block align of 4
        // and 16 bits, matching the 4 bytes per frame that onAudioData assumes.
        header.put("RIFF".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(36 + data.length)
            .put("WAVEfmt ".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
            .putShort((short) 2).putInt(rate).putInt(rate * 4).putShort((short) 4).putShort((short) 16)
            .put("data".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(data.length);
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(header.array());
            out.write(data);
        }
    }

    @Override
    public void onDestroyView() {
        // A voice-over still running is stopped along with the view, as toggleRecording would stop
        // it.
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            audioRecorder = null;
        }
        super.onDestroyView();
    }
}
