/*
 * Robolectric tests for an audio asset on the editor timeline. setUp writes a two-second WAV into
 * the app's files directory, starts VideoClipsActivity, appends the file on a new audio lane at
 * time 0 and refreshes the timeline so the wave track view exists. One test polls until the asset
 * has computed its 50 wave points, then checks their levels against the quiet and loud halves of
 * the file. The other test selects the wave track, opens the beat-mark item, and adds then removes
 * a mark by scrolling the timeline and tapping; it relies on the shared idle() and waveTrack()
 * helpers.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.BaseTrackView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.WaveTrackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;

/** A sound on the timeline: its wave track, and the beat-mark panel over it. */
@RunWith(RobolectricTestRunner.class)
public class FootPrintingPanelTest {
    private VideoClipsActivity activity;
    private HVEAudioAsset asset;

    /** Two seconds of 8 kHz mono WAV, louder in its second half; on an audio lane from 0. */
    @Before
    public void setUp() throws IOException {
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beat.wav");
        // The buffer holds the 44-byte header plus 32000 data bytes in the little-endian order WAV
        // uses; its whole array is written, so the final position does not matter.
        ByteBuffer wav = ByteBuffer.allocate(44 + 32000).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: chunk tags written as ints, RIFF size 36 + data length, fmt size
        // 16, PCM format 1, one channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2, 16
        // bits, then data size 32000.
        wav.putInt(0x46464952).putInt(36 + 32000).putInt(0x45564157).putInt(0x20746d66).putInt(16)
            .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
            .putShort((short) 16).putInt(0x61746164).putInt(32000);
        for (int i = 0; i < 16000; i++) {
            // 16000 samples at 8000 Hz make two seconds. Even samples are 1000 for the first 8000
            // samples and 16000 after, odd ones 0, so the peaks are 1000 in the first second and
            // 16000 in the second.
            wav.putShort((short) (i % 2 == 0 ? (i < 8000 ? 1000 : 16000) : 0));
        }
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(wav.array());
        }
        activity = Robolectric.buildActivity(VideoClipsActivity.class).setup().get();
        asset = EditorHolder.getInstance().getEditor().getTimeLine().appendAudioLane().appendAudioAsset(song.getPath(), 0);
        activity.refreshTimeline();
    }

    private void idle() {
        // Advances the main looper by 600 ms of fake time so posted and delayed UI work, such as a
        // panel opening, runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private WaveTrackView waveTrack() {
        // The wave view is the first child of the first row inside audio_tracks; the casts throw
        // if the layout nests differently.
        return (WaveTrackView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.audio_tracks)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void audioAssetShowsItsWaveOnTheTimeline() throws InterruptedException {
        // Wave points are filled in asynchronously, so this polls up to 200 × 20 ms for all 50
        // before asserting.
        for (int i = 0; i < 200 && asset.getAudioList().size() < 50; i++) {
            Thread.sleep(20);
        }
        assertEquals(asset, waveTrack().getAsset());
        assertEquals(50, asset.getAudioList().size());
        // Point 0 falls in the quiet first second and point 49 in the loud second, matching the
        // 1000 and 16000 samples.
        assertEquals(1000, asset.getAudioList().get(0).getmVolume());
        assertEquals(16000, asset.getAudioList().get(49).getmVolume());
    }

    @Test
    public void beatMarksAddAndRemoveAtThePlayhead() {
        // Clicking the wave track selects it before the menu is searched for the beat-mark item by
        // its label text.
        waveTrack().performClick();
        idle();
        ArrayList<View> item = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(item, activity.getString(R.string.edit_menu_footprint),
            View.FIND_VIEWS_WITH_TEXT);
        ((View) item.get(0).getParent()).performClick();
        idle();
        ViewGroup scroll = activity.findViewById(R.id.mainLayout);
        TextView button = activity.findViewById(R.id.tv_footprint);
        // Scrolling to timeToPx(1000) sets the timeline to 1000 ms, so the tap adds a mark there;
        // the 20 ms delta allows the pixel-to-time conversion some slack.
        scroll.setScrollX(BaseTrackView.timeToPx(1000));
        activity.findViewById(R.id.ll_footprint).performClick();
        assertEquals(1, asset.getFootPrintList().size());
        assertEquals(1000f, asset.getFootPrintList().get(0), 20f);
        scroll.setScrollX(0);
        // The button text follows the scroll position: one string away from any mark, the other
        // when the position sits on the mark at 1000 ms.
        assertEquals(activity.getString(R.string.edit_item8_0_11), button.getText().toString());
        scroll.setScrollX(BaseTrackView.timeToPx(1000));
        assertEquals(activity.getString(R.string.edit_item8_0_12), button.getText().toString());
        idle();
        // Tapping again on the existing mark removes it instead of adding a second one.
        activity.findViewById(R.id.ll_footprint).performClick();
        assertTrue(asset.getFootPrintList().isEmpty());
    }
}
