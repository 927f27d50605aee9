/*
 * Checks each way a sound reaches an audio lane from the editor's audio panel: sound effects,
 * library music, local music from a stubbed media store, voice-over recording and music extracted
 * from a video, plus fades and their undo. setUp writes a two-second silent WAV and registers
 * MediaStoreProvider to list it. It then starts the editor with no picked media and opens the
 * sound-effect panel. Tests act on the panel and poll with await until the editor's audio lanes
 * change, and audioAssets flattens every audio lane so tapRow can spot the asset a tap adds. The
 * recorder test drives AudioRecorder directly with a scripted microphone source.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.audio;

import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.QueryOnlyProvider;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;
import com.huawei.hms.videoeditor.sdk.history.HistoryCallback;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.common.bean.AudioData;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.materials.AudioRecorder;
import com.huawei.hms.videoeditor.ui.materials.RecordListener;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.activity.AudioExtractActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.adapter.AudioExtractAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuBean;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.BaseTrackView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.RecorderWaveTrackView;

import materialsserver.MaterialsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/** The edit menu's audio panel: each way a sound reaches an audio lane. */
@RunWith(RobolectricTestRunner.class)
public class AudioPanelTest {
    /** Two seconds of 8 kHz 16-bit mono WAV: the device's song and the video's sound. */
    static File song;

    /** The media store: one song, one video (whose file is that WAV). */
    public static class MediaStoreProvider extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with one row, whatever the uri or selection. The caller must
            // pass a projection, because the row is sized and filled from it by column name. Any
            // column not named below gets 720.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case "_data": row[c] = song.getPath(); break;
                    case "title": row[c] = "My song"; break;
                    case "mime_type": row[c] = "video/mp4"; break;
                    case "duration": row[c] = 2000; break;
                    default: row[c] = 720;
                }
            }
            cursor.addRow(row);
            return cursor;
        }
    }

    /**
     * Both fields are set afresh in setUp for each test. editor is the instance the activity
     * registered with EditorHolder.
     */
    private VideoClipsActivity activity;
    private HuaweiVideoEditor editor;

    @Before
    public void setUp() throws IOException {
        song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.wav");
        // Builds a 44-byte little-endian header and then writes 32000 zero bytes. At 8000 two-byte
        // samples a second, that is 16000 bytes a second, so the data is 2 s of silence. The size
        // field 36 + 32000 is the file length, 44 + 32000, less 8.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(0x46464952).putInt(36 + 32000).putInt(0x45564157).putInt(0x20746d66).putInt(16)
            .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
            .putShort((short) 16).putInt(0x61746164).putInt(32000);
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(header.array());
            out.write(new byte[32000]);
        }
        // Registers the provider under the media store authority, so the app's media queries reach
        // it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // No intent extras are given, so the editor starts with an empty timeline.
        activity = Robolectric.buildActivity(VideoClipsActivity.class).setup().get();
        editor = EditorHolder.getInstance().getEditor();
        // Opens the sound-effect panel by handing the activity a menu item built with id 201,
        // instead of tapping the menu.
        activity.onMenuItemClick(new EditMenuBean(201, "edit_menu_sound_effect", "edit_menu_sound_effect"));
        idle();
    }

    @After
    public void tearDown() {
        // Stops MaterialsServer after every test, whatever the test did.
        MaterialsServer.stop();
    }

    private static void idle() {
        // Advances the main looper clock by 100 ms and runs what falls due. Unlike a plain idle,
        // this also runs delayed posts within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Lanes are visited in timeline order, and each lane's assets are appended in turn. An asset's
     * index here therefore depends on its lane as well as its place in that lane.
     */
    private List<HVEAsset> audioAssets() {
        List<HVEAsset> assets = new ArrayList<>();
        for (HVEAudioLane lane : editor.getTimeLine().getAllAudioLane()) {
            assets.addAll(lane.getAssets());
        }
        return assets;
    }

    /** Taps the panel's row of that name, once the list shows it; the sound then lands on a lane. */
    private HVEAudioAsset tapRow(String name) {
        // The one-element array lets the polling lambda record the row it finds.
        RecyclerView list = activity.findViewById(R.id.rv_sound_effect);
        View[] row = new View[1];
        await(() -> {
            // Measuring and laying out the list on each poll binds rows for whatever items have
            // arrived so far.
            list.measure(1080, 2000);
            list.layout(0, 0, 1080, 2000);
            // Every child is cast to TextView. When several rows carry the name, the last one
            // wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        // The count before the tap marks where the new asset lands. The method returns the asset
        // at that index, which holds when the sound is added after all earlier ones.
        int before = audioAssets().size();
        row[0].performClick();
        await(() -> audioAssets().size() > before);
        return (HVEAudioAsset) audioAssets().get(before);
    }

    @Test
    public void soundEffectDownloadsAndAdds() {
        HVEAudioAsset asset = tapRow("Effects 2");
        assertTrue(asset.getPath().endsWith("Effects 2.wav"));
        // The downloaded "Effects 2" sound is expected to last 3000 ms.
        assertEquals(3000, asset.getDuration());
    }

    @Test
    public void libraryTrackDownloadsAndLandsOnAnAudioLane() {
        // tv_music switches the panel to library music before the row is tapped.
        activity.findViewById(R.id.tv_music).performClick();
        HVEAudioAsset asset = tapRow("Music 3");
        assertTrue(asset.getPath().endsWith("Music 3.wav"));
        // On an otherwise empty timeline, the track lands at time 0.
        assertEquals(0, asset.getStartTime());
    }

    @Test
    public void localMusicAdds() {
        // The local list comes from MediaStoreProvider, so the asset's path is the WAV and its
        // duration is the provider's 2000.
        activity.findViewById(R.id.tv_local_music).performClick();
        HVEAudioAsset asset = tapRow("My song");
        assertEquals(song.getPath(), asset.getPath());
        assertEquals(2000, asset.getDuration());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void voiceOverRecordsAndLandsWithItsWave() throws InterruptedException {
        // Granting the permission up front lets the first tap start recording without a prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View record = activity.findViewById(R.id.tv_record);
        record.performClick();
        // The 300 ms sleep lets the recording thread read microphone data before the looper is
        // idled to post the wave.
        Thread.sleep(300);
        idle();
        RecorderWaveTrackView wave = (RecorderWaveTrackView) ((ViewGroup) activity.findViewById(R.id.fl_record_wave)).getChildAt(0);
        // Draws the wave view into a 400 by 100 bitmap. More than 20 pixels of the exact colour
        // the test looks for show that something was drawn from the recorded levels.
        Bitmap shown = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(shown));
        int[] pixels = new int[400 * 100];
        shown.getPixels(pixels, 0, 400, 0, 0, 400, 100);
        assertTrue(java.util.Arrays.stream(pixels).filter(p -> p == 0xFF6FD3F0).count() > 20);
        // The second tap stops recording. The asset lands asynchronously, so the test waits for
        // it.
        record.performClick();
        await(() -> audioAssets().size() == 1);
        HVEAudioAsset asset = (HVEAudioAsset) audioAssets().get(0);
        assertTrue(asset.getPath().endsWith(".wav"));
        assertTrue(asset.getDuration() > 0);
        // The asset carries the volume samples taken while recording, so its wave list is not
        // empty.
        assertFalse(asset.getAudioList().isEmpty());
    }

    /** The recorder reports its file once all it read is in it: after a stop, and after a failed read. */
    @Test
    public void recorderReportsTheWholeFile() throws Exception {
        // With failAt 0, the counter starts at 1 and never matches, so every read succeeds and the
        // test stops the recorder itself. With failAt 5, the fifth read returns ERROR_DEAD_OBJECT
        // and the recorder must end on its own.
        for (int failAt : new int[] {0, 5}) {
            int[] reads = new int[1];
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    LockSupport.parkNanos(20_000_000); // a microphone's read waits for its data
                    // Every successful read claims the full requested size.
                    return ++reads[0] == failAt ? AudioRecord.ERROR_DEAD_OBJECT : size;
                }
            });
            // written totals the bytes handed to onAudioData. The file reported in onFileReady
            // must hold exactly that many, so no read may be lost or written twice.
            long[] written = new long[1];
            CompletableFuture<Long> reported = new CompletableFuture<>();
            AudioRecorder recorder = new AudioRecorder(new RecordListener() {
                @Override
                public void onRecordStart() {
                }

                @Override
                public void onAudioData(int db, byte[] data) {
                    written[0] += data.length;
                }

                @Override
                public void onFileReady(int errorType, String originPath) {
                    reported.complete(new File(originPath).length());
                }
            });
            recorder.setFileName("whole" + failAt + ".pcm");
            recorder.startRecording();
            // Only the stop case waits for data, so it compares a non-empty file before stopping.
            if (failAt == 0) {
                await(() -> written[0] > 0);
                recorder.stopRecording();
            }
            // The 5 s timeout throws TimeoutException if the recorder never reports, so the test
            // fails instead of hanging.
            long length = reported.get(5, TimeUnit.SECONDS);
            assertEquals(written[0], length);
        }
    }

    /** A recorded sound's wave spans its trimmed length at the track's scale, before and after a cut. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordedWaveKeepsTheTrackScale() {
        // The asset is appended at 0 on a new audio lane, then trimmed by 500 ms at its start.
        HVEAudioAsset asset = editor.getTimeLine().appendAudioLane().appendAudioAsset(song.getPath(), 0);
        asset.setTrimIn(500);
        List<HVEAudioVolumeObject> samples = new ArrayList<>();
        // Adds one sample every 40 ms from 500 ms, with the last at 1980, the final step below
        // 2000. The wave's end is therefore 1980 − 500 = 1480 ms into the trimmed sound.
        for (long t = 500; t < 2000; t += 40) {
            samples.add(new HVEAudioVolumeObject(t, 16384, 32768));
        }
        asset.setAudioList(samples);
        RecorderWaveTrackView wave = new RecorderWaveTrackView(activity, null);
        wave.setWaveAsset(asset);
        // measure(0, 0) passes unspecified specs, so the view sizes itself from the asset.
        wave.measure(0, 0);
        idle();
        for (int cut = 0; cut < 2; cut++) {
            // The first pass applies a cut of 0 and the second a cut of 40. In both passes the
            // wave's right edge must stay within 3 px of timeToPx(1480).
            wave.applyCut(40 * cut, 1);
            Bitmap shown = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
            wave.draw(new Canvas(shown));
            int right = 0;
            // Scans every pixel and keeps the largest x of one in the wave's colour.
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 100; y++) {
                    right = shown.getPixel(x, y) == 0xFF6FD3F0 ? x : right;
                }
            }
            assertEquals(BaseTrackView.timeToPx(1980 - 500), right, 3);
        }
    }

    @Test
    public void voiceOverWithTheMicrophoneRefusedRecordsNothing() {
        // Without a granted permission, the tap only asks for RECORD_AUDIO.
        activity.findViewById(R.id.tv_record).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(request.requestedPermissions));
        // Answering with a denial must leave the wave container without a child.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_record_wave)).getChildCount());
    }

    @Test
    public void extractedMusicReturnsNumberedWithItsTrim() {
        // Two extractions run, so the second result's name shows the numbering reaching 2. Only
        // that second result is handed to the panel.
        for (int n = 1; n <= 2; n++) {
            AudioExtractActivity extract = Robolectric.buildActivity(AudioExtractActivity.class).setup().get();
            RecyclerView grid = extract.findViewById(R.id.choice_recyclerview);
            // The grid lists the one video row from MediaStoreProvider once it has loaded.
            await(() -> grid.getAdapter().getItemCount() == 1);
            MediaData video = ((AudioExtractAdapter) grid.getAdapter()).getCurrentList().get(0);
            // The trims set on the listed item must come back as the extract_trim_in and
            // extract_trim_out extras.
            video.setCutTrimIn(500);
            video.setCutTrimOut(300);
            grid.measure(1080, 2000);
            grid.layout(0, 0, 1080, 2000);
            grid.getChildAt(0).performClick();
            extract.findViewById(R.id.tv_audio_extract).performClick();
            Intent result = shadowOf(extract).getResultIntent();
            assertEquals(200, shadowOf(extract).getResultCode());
            assertEquals("Extracted music " + n, ((AudioData) result.getSerializableExtra("audio_select_result")).getName());
            assertEquals(500, result.getLongExtra("extract_trim_in", 0));
            assertEquals(300, result.getLongExtra("extract_trim_out", 0));
            if (n == 2) {
                // The result is handed to the panel fragment with request 1001 and code 200, as if
                // the extract screen had returned it.
                activity.getSupportFragmentManager().findFragmentById(R.id.panel_container).onActivityResult(1001, 200, result);
            }
        }
        HVEAudioAsset asset = (HVEAudioAsset) audioAssets().get(0);
        assertEquals(500, asset.getTrimIn());
        // The 2000 ms file less 500 trimmed in and 300 trimmed out gives 1200.
        assertEquals(1200, asset.getDuration());
    }

    @Test
    public void fadeSetsAndUndoes() {
        HVEAudioAsset asset = tapRow("Effects 1");
        // Marks the new asset as selected, so the volume panel works on it.
        new ViewModelProvider(activity).get(EditPanelController.class).getSelectedAssetData().setValue(asset);
        // Opens the volume panel with a menu item built with id 102.
        activity.onMenuItemClick(new EditMenuBean(102, "edit_menu_volume", "edit_menu_volume"));
        idle();
        // Each pair is a seek bar id and its progress. Progress 5 and 8 come out as 500 and 800
        // ms, 100 ms a step.
        for (int[] bar : new int[][] {{R.id.fade_in_bar, 5}, {R.id.fade_out_bar, 8}}) {
            SeekBar seekBar = activity.findViewById(bar[0]);
            seekBar.setProgress(bar[1]);
            // setProgress alone does not end a touch, so onStopTrackingTouch is called to hand the
            // value on.
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        }
        // iv_certain confirms the panel.
        activity.findViewById(R.id.iv_certain).performClick();
        assertEquals(500, asset.getFadeInTimeMs());
        assertEquals(800, asset.getFadeOutTimeMs());
        // A single undo is expected to clear both fades, so confirming must record them as one
        // step. The empty callback ignores the outcome.
        editor.getHistoryManager().undo(new HistoryCallback() {
            @Override
            public void success(int actionId, String name) {
            }

            @Override
            public void onFailed() {
            }
        });
        assertEquals(0, asset.getFadeInTimeMs());
        assertEquals(0, asset.getFadeOutTimeMs());
    }
}
