/*
 * Robolectric tests for the text style panel. setUp adds "Hello" and keeps the word asset; each
 * test then takes one page of the vp_text_style pager, works its swatches, seek bars or buttons,
 * and reads the result back from the asset's HVEWordStyle. The pages are colour, stroke, shadow,
 * label, format, layout and font. page, tapSwatch and drag drive the views, style reads the style,
 * and assertUndo undoes the last history step and checks that one value went back. Values are
 * asserted right after each action, except the downloaded font, which is polled.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import static com.huawei.hms.videoeditor.ui.mediaeditor.EditorTests.openMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.history.HistoryCallback;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;

import materialsserver.MaterialsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.Function;

/** In the editor started directly: the edit menu's text panel adds "Hello" and styles it tab by tab. */
@RunWith(RobolectricTestRunner.class)
public class TextStyleTest {
    private VideoClipsActivity activity;
    private HuaweiVideoEditor editor;
    private HVEWordAsset asset;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(VideoClipsActivity.class).setup().get();
        editor = EditorHolder.getInstance().getEditor();
        // The text item opens the panel, or shows its second level whose "add text" item does
        EditMenuContentLayout menu = activity.findViewById(R.id.edit_menu_content);
        openMenuItem(menu, "edit_menu_text");
        openMenuItem(menu, "edit_menu_add_text");
        idle();
        ((EditText) activity.findViewById(R.id.et_text)).setText("Hello");
        activity.findViewById(R.id.tv_confirm).performClick();
        // The confirmed text is taken as the first asset on sticker lane 0.
        asset = (HVEWordAsset) editor.getTimeLine().getStickerLane(0).getAssetByIndex(0);
    }

    @Test
    public void theAddedTextOpensForEditing() {
        // The edit panel's ViewModel, scoped to the activity, must hold the new text as its
        // selected asset.
        assertEquals(asset, new androidx.lifecycle.ViewModelProvider(activity)
            .get(com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController.class).getSelectedAsset());
    }

    @After
    public void tearDown() {
        MaterialsServer.stop();
    }

    private static void idle() {
        // Runs everything queued on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int index) {
        ViewPager2 pager = activity.findViewById(R.id.vp_text_style);
        // ViewPager2's first child is its internal RecyclerView; findViewHolderForAdapterPosition
        // gives null for a page not yet bound, which ends in a NullPointerException here.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(index).itemView;
    }

    private static void tapSwatch(View page, int adapterPos) {
        RecyclerView list = page.findViewById(R.id.rv_color);
        // The same null case applies: the swatch must be laid out, which is why the stroke test
        // scrolls to 63 and idles before tapping it.
        list.findViewHolderForAdapterPosition(adapterPos).itemView.performClick();
    }

    /** Drags the bar from its start to the given share of its length; returns the progress it shows. */
    private static int drag(View page, int id, float share) {
        MySeekBar bar = page.findViewById(id);
        // All touches run along the vertical middle of the bar.
        float y = bar.getHeight() / 2f;
        float start = bar.getPaddingLeft();
        // The end point is the given share of the track between the paddings; for example, width
        // 1000 with paddings 20 gives 20 + 960 × 0.3 = 308.
        float end = start + (bar.getWidth() - start - bar.getPaddingRight()) * share;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time, with event times 10 ms apart, so the bar sees a
        // single drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, end, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, end, y, 0));
        // A zero result means the drag missed, for example on a bar with no width, so the test
        // stops here.
        assertTrue(bar.getProgress() > 0);
        return bar.getProgress();
    }

    private HVEWordStyle style() {
        // Each assertion calls this again instead of holding on to one style object.
        return asset.getWordStyle();
    }

    /** Undoes the last step; the value read after it must be the one before that step. */
    private <T> void assertUndo(Function<HVEWordStyle, T> value, T before) {
        // Undoes only the most recent history step; a failed undo fails the test.
        editor.getHistoryManager().undo(new HistoryCallback() {
            @Override
            public void onFailed() {
                throw new AssertionError("undo failed");
            }

            @Override
            public void success(int actionId, String actionName) {
            }
        });
        // The style is read again after undo returns.
        assertEquals(before, value.apply(style()));
    }

    @Test
    public void addsTextAndColoursIt() {
        assertEquals("Hello", asset.getText());
        tapSwatch(page(0), 6);
        // Each swatch sets the font colour at once: position 6 gives 0xFFE26464 and position 31
        // gives 0xFF3163D1.
        assertEquals(0xFFE26464, style().getFontColor());
        tapSwatch(page(0), 31);
        assertEquals(0xFF3163D1, style().getFontColor());
        // Undo steps back one colour, to the one from swatch 6, not to the colour before any tap.
        assertUndo(HVEWordStyle::getFontColor, 0xFFE26464);
    }

    @Test
    public void strokeColourAndThickness() {
        View strokes = page(1);
        tapSwatch(strokes, 5);
        // On the stroke page, swatch 5 gives opaque black.
        assertEquals(0xFF000000, style().getStrokeColor());
        ((RecyclerView) strokes.findViewById(R.id.rv_color)).scrollToPosition(63);
        idle();
        tapSwatch(strokes, 63); // the last colour, after the header
        assertEquals(0xFF3E180E, style().getStrokeColor());
        int thickness = drag(strokes, R.id.sb_thickness, 0.3f);
        // The bar's progress is stored unchanged as stroke fineness and shown as a number in
        // tv_progress.
        assertEquals(thickness, style().getStrokeFineness());
        assertEquals("" + thickness, ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        // Only the thickness step is undone, so fineness goes back to 0.
        assertUndo(HVEWordStyle::getStrokeFineness, 0);
    }

    @Test
    public void shadowColourBlurDistanceAngleAndTransparency() {
        View shadow = page(2);
        // Here swatch 7 gives 0xFFE26464, the colour found at position 6 on the text page.
        tapSwatch(shadow, 7);
        assertEquals(0xFFE26464, style().getShadowColor());
        int blur = drag(shadow, R.id.sb_blur, 0.2f);
        int distance = drag(shadow, R.id.sb_dis, 0.4f);
        int angle = drag(shadow, R.id.sb_angle, 0.25f);
        int transparency = drag(shadow, R.id.sb_trans, 0.5f);
        HVEWordStyle style = style();
        // Blur, distance and angle take the bar's progress as it is.
        assertEquals(blur, style.getShadowBlur(), 0f);
        assertEquals(distance, style.getShadowDistance(), 0f);
        assertEquals(angle, style.getShadowAngle(), 0f);
        // Transparency progress becomes alpha, truncated: progress 50 gives 50 × 255 / 100 =
        // 127.5, so alpha 127.
        assertEquals((int) (transparency * 255 / 100f), Color.alpha(style.getShadowColor()));
        // Undoing the transparency step restores full alpha 255.
        assertUndo(s -> Color.alpha(s.getShadowColor()), 255);
    }

    @Test
    public void labelColourAndTransparency() {
        View label = page(3);
        tapSwatch(label, 2);
        // On the label page, swatch 2 sets the background colour.
        assertEquals(0xFFB8B8B8, style().getBackgroundColor());
        int transparency = drag(label, R.id.sb_trans, 0.4f);
        // This uses the same scaling as the shadow: progress 40 gives 40 × 255 / 100 = 102.
        assertEquals((int) (transparency * 255 / 100f), Color.alpha(style().getBackgroundColor()));
        assertUndo(s -> Color.alpha(s.getBackgroundColor()), 255);
    }

    @Test
    public void boldItalicsUnderline() {
        View format = page(4);
        format.findViewById(R.id.iv_bold).performClick();
        format.findViewById(R.id.iv_italics).performClick();
        format.findViewById(R.id.iv_underline).performClick();
        assertTrue(style().isBold() && style().isItalics() && style().isUnderline());
        // The underline button's selected state follows the style flag.
        assertTrue(format.findViewById(R.id.iv_underline).isSelected());
        // Undo reverses only the underline click, the last of the three.
        assertUndo(HVEWordStyle::isUnderline, false);
    }

    @Test
    public void alignmentAndSpacing() {
        View setType = page(5);
        RadioGroup group = setType.findViewById(R.id.rg_set_type);
        int[] ids = {R.id.set_type_hor_center, R.id.set_type_right, R.id.set_type_top, R.id.set_type_ver_center,
            R.id.set_type_bottom, R.id.set_type_left};
        // Codes pair with ids by index; for example, set_type_right gives 2 and set_type_left
        // gives 0.
        int[] codes = {1, 2, 3, 4, 5, 0};
        for (int i = 0; i < ids.length; i++) {
            group.check(ids[i]);
            assertEquals(codes[i], style().getAlignment());
        }
        int word = drag(setType, R.id.sb_word_space, 0.3f);
        int line = drag(setType, R.id.sb_line_space, 0.6f);
        // Each spacing bar's progress is stored as a float word space or row space.
        assertEquals(word, style().getWordSpace(), 0f);
        assertEquals(line, style().getRowSpace(), 0f);
        // The line spacing drag was the last step, so undo returns row space to 0.
        assertUndo(HVEWordStyle::getRowSpace, 0f);
    }

    @Test
    public void downloadedFont() throws InterruptedException {
        RecyclerView fonts = page(6).findViewById(R.id.rv_font);
        // The font list loads from MaterialsServer; this polls up to 200 × 50 ms, idling each time
        // so the adapter's posted updates reach the views.
        for (int i = 0; i < 200 && (fonts.getAdapter().getItemCount() == 0 || fonts.getChildCount() == 0); i++) {
            Thread.sleep(50);
            idle();
        }
        // Tapping the first font starts its download; the path stays null until the font is
        // applied, hence the second poll.
        fonts.getChildAt(0).performClick();
        for (int i = 0; i < 200 && style().getFontPath() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(style().getFontPath());
        // The path must point at a real .ttf file on disk, and the cloud id must match the tapped
        // material.
        assertTrue(style().getFontPath().endsWith(".ttf") && new File(style().getFontPath()).isFile());
        assertEquals("1100000000000000151_1", style().getCloudId());
        // Undoing the font step returns the path to null.
        assertUndo(HVEWordStyle::getFontPath, null);
    }
}
