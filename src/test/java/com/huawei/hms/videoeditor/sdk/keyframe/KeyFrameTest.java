/*
 * Checks key-frame interpolation in four ways: the static update formula on its own; key frames on
 * a video asset, driven by the editor's seek position, that survive a saved and reopened draft and
 * can be selected and removed; the draft loader; and the effect key-frame blend and copy. Seek
 * times are on the timeline, while key-frame timestamps count from the asset's start. So the asset
 * placed at 1000 records its frames at 1000 and 3000 for seeks to 2000 and 4000.
 */
package com.huawei.hms.videoeditor.sdk.keyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataKeyFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyFrameTest {

    @Test
    public void interpolationFormulas() {
        // update(t, t0, t1, v0, v1) blends linearly: 5 of 0..10 between 0 and 3 gives 1.5, which
        // the int form drops to 1.
        assertEquals(1, HVEKeyFrame.update(5, 0, 10, 0, 3));
        // A zero-width span (3..3) yields the first value, 7, rather than dividing by zero.
        assertEquals(7, HVEKeyFrame.update(3, 3, 3, 7, 9));
        // The bare formula is not clamped: 20 on 0..10 extrapolates to 20.
        assertEquals(20L, HVEKeyFrame.update(20, 0, 10, 0L, 10L));
        assertEquals(0.25f, HVEKeyFrame.update(25, 0, 100, 0f, 1f), 1e-6);
    }

    /** Key frames set on a video asset at 1 s and 3 s; the play head moves between and past them. */
    @Test
    public void videoAssetKeyFramesInterpolateAndSurviveTheDraft() {
        HuaweiVideoEditor editor = HuaweiVideoEditor.create(RuntimeEnvironment.getApplication(), "kf");
        HVETimeLine timeLine = editor.getTimeLine();
        HVEVideoLane lane = timeLine.appendVideoLane();
        HVEVideoAsset asset = new HVEVideoAsset(timeLine.getWeakEditor(), "v.mp4", 5000);
        lane.addAssetImpl(asset, 1000, 5000);

        editor.seekTimeLine(2000);
        asset.setOpacityValue(0.2f);
        asset.getEditAbility().x = 100f;
        asset.setVolume(0f);
        assertTrue(asset.addKeyFrame());
        editor.seekTimeLine(4000);
        asset.setOpacityValue(1f);
        asset.getEditAbility().x = 300f;
        asset.setVolume(1f);
        assertTrue(asset.addKeyFrame());
        assertEquals(Arrays.asList(1000L, 3000L), asset.getAllKeyFrameTimestamp());

        // 3000 on the timeline is 2000 into the asset, halfway between the frames, so opacity 0.2
        // to 1 gives 0.6, x 100 to 300 gives 200 and volume 0 to 1 gives 0.5.
        editor.seekTimeLine(3000);
        assertEquals(0.6f, asset.getOpacityValue(), 1e-5);
        assertEquals(200f, asset.getEditAbility().x, 1e-3);
        assertEquals(0.5f, asset.getVolume(), 1e-5);
        // Unlike the bare formula, the asset holds the nearest frame's value outside the frames.
        // 4500 into the asset is past 3000, so opacity stays 1; 500 is before 1000, so it stays
        // 0.2.
        editor.seekTimeLine(5500);
        assertEquals(1f, asset.getOpacityValue(), 1e-5);
        editor.seekTimeLine(1500);
        assertEquals(0.2f, asset.getOpacityValue(), 1e-5);

        // A transition at index 1 lasting 500 and a filter from 200 lasting 800 (ending at 1000)
        // go into the same draft, so the reload shows whether each section round-trips.
        lane.bindTransitionEffectImpl(new HVEEffect.Options("fade", "7", "t"), 1, 500);
        timeLine.appendEffectLane().insertEffect(
                new HVEEffect(new HVEEffect.Options("blur", "8", "b"), HVEEffect.HVEEffectType.FILTER), 200, 800);
        assertTrue(editor.saveProject());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "drafts/kf/draft.json").isFile());
        // An editor created with the same id loads the draft.json that saveProject wrote.
        HuaweiVideoEditor reopened = HuaweiVideoEditor.create(RuntimeEnvironment.getApplication(), "kf");
        HVEVideoAsset loaded = (HVEVideoAsset) reopened.getTimeLine().getVideoLane(0).getAssetByIndex(0);
        assertEquals(Arrays.asList(1000L, 3000L), loaded.getAllKeyFrameTimestamp());
        assertEquals(1000, loaded.getStartTime());
        assertEquals(500, reopened.getTimeLine().getVideoLane(0).getTransitionEffects().get(0).getDuration());
        assertEquals("blur", reopened.getTimeLine().getEffectLane(0).getEffect(0).getOptions().getEffectName());
        assertEquals(1000, reopened.getTimeLine().getEffectLane(0).getEffect(0).getEndTime());
        // 2500 is 1500 into the asset, a quarter of the way from 1000 to 3000: opacity 0.2 + 0.8/4
        // = 0.4, x 100 + 200/4 = 150, volume 0.25.
        reopened.seekTimeLine(2500);
        assertEquals(0.4f, loaded.getOpacityValue(), 1e-5);
        assertEquals(150f, loaded.getEditAbility().x, 1e-3);
        assertEquals(0.25f, loaded.getVolume(), 1e-5);

        // removeKeyFrame acts on the selected frame; the test expects a second call to fail once
        // that frame is gone.
        loaded.selectKeyFrame(0);
        assertTrue(loaded.removeKeyFrame());
        assertFalse(loaded.removeKeyFrame());
        assertEquals(Arrays.asList(3000L), loaded.getAllKeyFrameTimestamp());
    }

    @Test
    public void draftWithoutVisibleSectionIsRejected() {
        HVEDataKeyFrame data = new HVEDataKeyFrame();
        data.setTimeStamp(40);
        // The record carries only a timestamp; loadFromDraft reports false, yet the timestamp has
        // already been taken.
        HVEVideoAssetKeyFrame frame = new HVEVideoAssetKeyFrame(0, null);
        assertFalse(frame.loadFromDraft(data));
        assertEquals(40, frame.getTimeStamp());

        EffectKeyFrame before = new EffectKeyFrame(0);
        before.setFloatValue("radius", 2f);
        before.setFloatValue("angle", 9f);
        EffectKeyFrame after = new EffectKeyFrame(100);
        after.setFloatValue("radius", 4f);
        // At 50 of 0..100, radius blends 2 and 4 to 3; angle, set only on the earlier frame, keeps
        // 9.
        EffectKeyFrame mid = new EffectKeyFrame(50);
        mid.updateFrom(before, after);
        assertEquals(3f, mid.getFloatValues().get("radius"), 1e-6);
        assertEquals(9f, mid.getFloatValues().get("angle"), 1e-6);
    }

    @Test
    public void copyTakesEachEffectKeyFrame() {
        HVEVisibleAssetKeyFrame source = new HVEVisibleAssetKeyFrame(100, null);
        source.getMaskEffectKeyFrame().setFloatValue("radius", 2f);
        source.getChromaKeyEffectKeyFrame().setFloatValue("strength", 0.5f);
        HVEVisibleAssetKeyFrame copy = new HVEVisibleAssetKeyFrame(0, null);
        // copyFrom has to carry the mask and chroma-key effect key frames, not only the frame's
        // own values.
        copy.copyFrom(source);
        assertEquals(2f, copy.getMaskEffectKeyFrame().getFloatValues().get("radius"), 1e-6);
        assertEquals(0.5f, copy.getChromaKeyEffectKeyFrame().getFloatValues().get("strength"), 1e-6);
    }
}
