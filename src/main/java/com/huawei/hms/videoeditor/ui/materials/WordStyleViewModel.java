/*
 * Holds the editable text style for a word editor and the options that feed it: 19 icon ids, 63
 * colour swatches and a list of preset styles, all built in the constructor. The working style
 * lives in styleLiveData. Most style setters fetch it with currentStyleValue, change it in place
 * and hand it to pushStyle. pushStyle snapshots the style into currentStyle and then sets it back
 * on the LiveData so observers redraw. Many other setters only store slider or swatch values in
 * int fields for the UI to read back, and leave the style untouched. applyStyleAt copies a
 * preset's colours onto the working style, using the stored font alpha.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.engine.word.FontFileManager;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;

import java.util.ArrayList;
import java.util.List;

public class WordStyleViewModel extends AndroidViewModel {
    /**
     * These are icon resource ids in display order, 19 entries after construction.
     */
    private final List<Integer> iconResIds = new ArrayList<>(30);

    /**
     * The preset styles built in the constructor, read by applyStyleAt through the position given.
     */
    private final List<HVEWordStyle> styleList = new ArrayList<>(30);

    /**
     * The swatch colours in constructor order, 63 after construction, returned by getColors.
     */
    private final List<Integer> colorList = new ArrayList<>(30);

    /**
     * A copy made by copyStyle on each pushStyle, separate from the LiveData value. It stays null
     * until the first push.
     */
    private HVEWordStyle currentStyle;

    /**
     * The working style. Setters edit its value in place and set it again, so observers always get
     * this one object back.
     */
    private final MutableLiveData<HVEWordStyle> styleLiveData;

    private int wordSpace;
    private int rowSpace;
    private int alignmentValue;
    private int shadowColorValue;
    private int shadowDistance; // 阴影距离
    /**
     * A percent from setShadowTransparency, not a 0–255 alpha. The default is 100.
     */
    private int shadowAlpha;
    private int strokeWidth; // 描边
    private int strokeAlpha;
    private int shadowBlurValue;
    private int strokeColorValue;
    private int backgroundAlphaValue;
    private int shadowAngleValue;
    private int fontColorValue;
    private int bgAlpha;

    // Selected swatch of the colour, stroke, shadow and label lists (-1: none)
    private int colorPosition;
    private int strokePosition;
    private int shadowPosition;
    private int labelPosition;

    private int fontSizeMax;
    /**
     * The 0–255 alpha that applyStyleAt puts on a preset's font colour. It is changed only by
     * setFontAlpha and starts at 255.
     */
    private int fontAlpha;

    public WordStyleViewModel(Application application) {
        super(application);
        // Created with an initial HVEWordStyle.
        // applyStyleAt does nothing while the style it reads is null.
        styleLiveData = new MutableLiveData<>(new HVEWordStyle());
        // These are slider defaults held in fields only. None of them is written into the style
        // here.
        fontAlpha = 255;
        strokeAlpha = 255;
        shadowAlpha = 100;
        shadowDistance = 0;
        fontSizeMax = 100;
        strokeWidth = 40;
        fontColorValue = -1;
        strokeColorValue = -1;
        shadowBlurValue = 80;
        rowSpace = 40;
        bgAlpha = 0;
        wordSpace = 0;
        shadowColorValue = -1;
        backgroundAlphaValue = 100;
        alignmentValue = 0;
        shadowAngleValue = -1;
        iconResIds.add(R.drawable.icon_cancel_wu);
        iconResIds.add(R.drawable.ico_t1);
        iconResIds.add(R.drawable.ico_t2);
        iconResIds.add(R.drawable.ico_t3);
        iconResIds.add(R.drawable.ico_t4);
        iconResIds.add(R.drawable.ico_t5);
        iconResIds.add(R.drawable.ico_t6);
        iconResIds.add(R.drawable.ico_t7);
        iconResIds.add(R.drawable.ico_t8);
        iconResIds.add(R.drawable.ico_t9);
        iconResIds.add(R.drawable.ico_t10);
        iconResIds.add(R.drawable.ico_t11);
        iconResIds.add(R.drawable.ico_t12);
        iconResIds.add(R.drawable.ico_t13);
        iconResIds.add(R.drawable.ico_t14);
        iconResIds.add(R.drawable.ico_t15);
        iconResIds.add(R.drawable.ico_t16);
        iconResIds.add(R.drawable.ico_t17);
        iconResIds.add(R.drawable.ico_t18);


        colorList.add(0xFFFFFFFF);
        colorList.add(0xFFB8B8B8);
        colorList.add(0xFF808080);
        colorList.add(0xFF333333);
        colorList.add(0xFF000000);
        colorList.add(0xFFFBACAC);
        colorList.add(0xFFE26464);
        colorList.add(0xFFD14040);
        colorList.add(0xFFC41B1B);
        colorList.add(0xFF950202);
        colorList.add(0xFFFBF1CA);
        colorList.add(0xFFE8D471);
        colorList.add(0xFFD2B72D);
        colorList.add(0xFFBC9A12);
        colorList.add(0xFFDFFBBF);
        colorList.add(0xFFA9E36E);
        colorList.add(0xFF5FC235);
        colorList.add(0xFF3EA214);
        colorList.add(0xFF056A01);
        colorList.add(0xFFCCF6D1);
        colorList.add(0xFF8CEC97);
        colorList.add(0xFF48DB59);
        colorList.add(0xFF169B25);
        colorList.add(0xFF03680E);
        colorList.add(0xFFC3F5F6);
        colorList.add(0xFF71E7E9);
        colorList.add(0xFF32C7C9);
        colorList.add(0xFF10A5A7);
        colorList.add(0xFF005E60);
        colorList.add(0xFFDEE8FE);
        colorList.add(0xFF8FAEF2);
        colorList.add(0xFF3163D1);
        colorList.add(0xFF1243AE);
        colorList.add(0xFF022268);
        colorList.add(0xFFC1BFFB);
        colorList.add(0xFF8683F2);
        colorList.add(0xFF4642E4);
        colorList.add(0xFF2521CE);
        colorList.add(0xFF0A0798);
        colorList.add(0xFFF3CCF6);
        colorList.add(0xFFE48DEB);
        colorList.add(0xFFD354DE);
        colorList.add(0xFFA612B4);
        colorList.add(0xFF770881);
        colorList.add(0xFFF6C3D9);
        colorList.add(0xFFEC89B4);
        colorList.add(0xFFD9548E);
        colorList.add(0xFFB71E61);
        colorList.add(0xFF750A39);
        colorList.add(0xFF85CEFF);
        colorList.add(0xFF5F98BE);
        colorList.add(0xFF46789A);
        colorList.add(0xFF2A4557);
        colorList.add(0xFF12202A);
        colorList.add(0xFFD6CC96);
        colorList.add(0xFFA49C70);
        colorList.add(0xFF6B6647);
        colorList.add(0xFF27251B);
        colorList.add(0xFFF1C7BD);
        colorList.add(0xFFC8836F);
        colorList.add(0xFFAB604D);
        colorList.add(0xFF823E2C);
        colorList.add(0xFF3E180E);

        // The first preset starts from a style with a white font, zero-alpha stroke, shadow and
        // background, and size 72.
        HVEWordStyle style = new HVEWordStyle();
        style.setFontColor(0xFFFFFFFF);
        style.setStrokeColor(0x00000000);
        style.setFontSize(72);
        style.setStrokeFineness(0);
        style.setShadowColor(0x00000000);
        style.setBackgroundColor(0x00000000);
        // Each preset is derived by MaterialsUtils.addWordStyle from the previous style, with a
        // font colour, a second colour and size 72, then passed to applyWordStyleEffects. The
        // first 13 calls pass 50, 0, 0.
        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFFFFFFF, 0xFF000000, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFF000000, 0xFFFFFFFF, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFD2B72D, 0xFF000000, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFE26464, 0xFFFFFFFF, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFF8FAEF2, 0xFF000000, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFF6C3D9, 0xFF750A39, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFDEE8FE, 0xFF022268, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFA9E36E, 0xFF056A01, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFF5F98BE, 0xFF12202A, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFFBACAC, 0xFFD10808, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFF915E07, 0xFFFFFFFF, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFD6CC96, 0xFF474330, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFF1C7BD, 0xFF823E2C, 72);
        MaterialsUtils.applyWordStyleEffects(style, 50, 0, 0);

        // The last five presets pass 0, 0 and a colour to applyWordStyleEffects instead.
        style = MaterialsUtils.addWordStyle(styleList, style, 0xFFFFFFFF, 0x00000000, 72);
        MaterialsUtils.applyWordStyleEffects(style, 0, 0, 0xFF000000);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFF000000, 0x00000000, 72);
        MaterialsUtils.applyWordStyleEffects(style, 0, 0, 0xFFFFFFFF);

        style = MaterialsUtils.addWordStyle(styleList, style, 0xFF000000, 0x00000000, 72);
        MaterialsUtils.applyWordStyleEffects(style, 0, 0, 0xFFECD71B);


        style = MaterialsUtils.addWordStyle(styleList, style, 0XFFFFFFFF, 0X00000000, 72);
        MaterialsUtils.applyWordStyleEffects(style, 0, 0, 0XFFB71E61);

        style = MaterialsUtils.addWordStyle(styleList, style, 0XFF8CEC97, 0X00000000, 72);
        MaterialsUtils.applyWordStyleEffects(style, 0, 0, 0XFF000000);
        // The style returned by the final call is added to the list directly.
        styleList.add(style);
    }

    public int getColorPosition() {
        return colorPosition;
    }

    public void setColorPosition(int position) {
        colorPosition = position;
    }

    public int getStrokePosition() {
        return strokePosition;
    }

    public void setStrokePosition(int position) {
        strokePosition = position;
    }

    public int getShadowPosition() {
        return shadowPosition;
    }

    public void setShadowPosition(int position) {
        shadowPosition = position;
    }

    public int getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(int position) {
        labelPosition = position;
    }

    public List<Integer> getIconResIds() {
        return iconResIds;
    }


    public void setPlaceholder(int i) {
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setRowSpaceValue(int progress) {
        rowSpace = progress;
    }

    public void setWordSpaceValue(int progress) {
        wordSpace = progress;
    }

    public int getRowSpace() {
        return rowSpace;
    }

    public int getWordSpace() {
        return wordSpace;
    }

    public int getAlignmentValue() {
        return alignmentValue;
    }

    public int getShadowAngleValue() {
        return shadowAngleValue;
    }

    public int getBackgroundAlphaValue() {
        return backgroundAlphaValue;
    }

    public int getShadowAlpha() {
        return shadowAlpha;
    }

    /**
     * Example: 50 gives 12750 / 100.0f = 127.5, truncated to 127, and 100 gives 255. Progress
     * above 100 gives an alpha over 255, which ColorUtils.setAlphaComponent rejects with
     * IllegalArgumentException.
     */
    public void setShadowTransparency(int progress) {
        shadowAlpha = progress;
        // percent to a 0-255 alpha of the shadow colour
        setShadowColorAlpha((int) (progress * 255 / 100.0f));
    }

    public void setShadowAngle(int progress) {
        shadowAngleValue = progress;
        // The style is read from the LiveData without a null check. The constructor seeds a value,
        // and every push stores a non-null one.
        HVEWordStyle style = currentStyleValue();
        style.setShadowAngle(progress);
        pushStyle(style);
    }

    public void setAlignmentValue(int progress) {
        alignmentValue = progress;
    }

    public int getShadowDistance() {
        return shadowDistance;
    }

    public int getShadowBlurValue() {
        return shadowBlurValue;
    }

    public MutableLiveData<HVEWordStyle> getStyleLiveData() {
        return styleLiveData;
    }

    /**
     * This only stores the slider value. setStrokeThickness is what writes stroke fineness into
     * the style.
     */
    public void setStrokeWidth(int progress) {
        strokeWidth = progress;
    }

    /**
     * This only stores the value. setStrokeColorAlpha changes the stroke colour's alpha in the
     * style.
     */
    public void setStrokeAlphaBy(int progress) {
        strokeAlpha = progress;
    }

    public int getStrokeAlpha() {
        return strokeAlpha;
    }

    public int getStrokeColorValue() {
        return strokeColorValue;
    }

    public int getShadowColorValue() {
        return shadowColorValue;
    }

    public List<Integer> getColors() {
        return colorList;
    }

    /**
     * position must be within styleList, or List.get throws IndexOutOfBoundsException. Stroke,
     * shadow and background colours and stroke fineness come from the preset. Size, font, spacing,
     * bold and the shadow geometry stay as they are. The font colour keeps the preset's RGB but
     * takes fontAlpha: a preset 0xFF000000 with fontAlpha 128 becomes 0x80000000.
     */
    public void applyStyleAt(int position) {
        HVEWordStyle currentStyle = styleLiveData.getValue();
        HVEWordStyle style = styleList.get(position);
        if (currentStyle != null && style != null) {
            currentStyle.setStrokeColor(style.getStrokeColor());
            currentStyle.setShadowColor(style.getShadowColor());
            currentStyle.setBackgroundColor(style.getBackgroundColor());
            currentStyle.setStrokeFineness(style.getStrokeFineness());
            int newAlpha = ColorUtils.setAlphaComponent(style.getFontColor(), fontAlpha);
            currentStyle.setFontColor(newAlpha);
            pushStyle(currentStyle);
        }
    }

    public int getFontSizeMax() {
        return fontSizeMax;
    }

    /**
     * setWordSpaceValue only stores the slider int. This method edits the style and publishes it.
     * setRowSpaceValue and setLineSpacing differ in the same way.
     */
    public void setWordSpacing(int progress) {
        HVEWordStyle style = currentStyleValue();
        style.setWordSpace(progress);
        pushStyle(style);
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    /**
     * This only stores bgAlpha. The background colour's alpha in the style changes through
     * setBackgroundColorAlpha or setLabelColor.
     */
    public void setLabelAlpha(int progress) {
        bgAlpha = progress;
    }

    /**
     * This affects only the next applyStyleAt. The current font colour's alpha is changed with
     * setFontColorAlpha.
     */
    public void setFontAlpha(int progress) {
        fontAlpha = progress;
    }

    /**
     * Unlike the store-only setters, this both stores the value and writes it into the style.
     */
    public void setShadowDistance(int progress) {
        shadowDistance = progress;
        HVEWordStyle style = currentStyleValue();
        style.setShadowDistance(progress);
        pushStyle(style);
    }

    public void setShadowBlur(int progress) {
        shadowBlurValue = progress;
        HVEWordStyle style = currentStyleValue();
        style.setShadowBlur(progress);
        pushStyle(style);
    }

    /**
     * This only stores the value. Font size in the style is not changed here.
     */
    public void setFontSizeMax(int progress) {
        fontSizeMax = progress;
    }

    public void setStrokeColorValue(int color) {
        strokeColorValue = color;
    }

    public void setShadowColorValue(int color) {
        shadowColorValue = color;
    }

    /**
     * alpha replaces the colour's own alpha and must be 0–255, or ColorUtils throws. For example,
     * 0xFF112233 with alpha 0x40 becomes 0x40112233.
     */
    public void setShadowColor(int alpha, int color) {
        HVEWordStyle style = currentStyleValue();
        style.setShadowColor(ColorUtils.setAlphaComponent(color, alpha));
        pushStyle(style);
    }

    /**
     * This works like setShadowColor, but for the stroke colour.
     */
    public void applyStrokeColor(int alpha, int color) {
        HVEWordStyle style = currentStyleValue();
        style.setStrokeColor(ColorUtils.setAlphaComponent(color, alpha));
        pushStyle(style);
    }

    /**
     * This works like setShadowColor, but for the font colour. applyStyleAt later uses fontAlpha,
     * not this alpha.
     */
    public void setTextColor(int alpha, int color) {
        HVEWordStyle style = currentStyleValue();
        style.setFontColor(ColorUtils.setAlphaComponent(color, alpha));
        pushStyle(style);
    }

    public void setStrokeThickness(int progress) {
        HVEWordStyle style = currentStyleValue();
        style.setStrokeFineness(progress);
        pushStyle(style);
    }

    public void setUnderline(boolean isUnderline) {
        HVEWordStyle style = currentStyleValue();
        style.setUnderline(isUnderline);
        pushStyle(style);
    }

    // The stroke takes the font color's alpha
    public void setStrokeColor(int color) {
        HVEWordStyle style = currentStyleValue();
        // The bits are ORed, so any alpha bits already in color survive. For example, font
        // 0x80FFFFFF and color 0x00FF0000 give 0x80FF0000, while color 0xFFFF0000 stays
        // 0xFFFF0000.
        int alpha = style.getFontColor() & 0xFF000000;
        style.setStrokeColor(color | alpha);
        pushStyle(style);
    }

    public void setStrokeColorAlpha(int alpha) {
        HVEWordStyle style = currentStyleValue();
        // The current stroke RGB is kept and only its alpha is replaced. Alpha must be 0–255.
        int strokeColor = ColorUtils.setAlphaComponent(style.getStrokeColor(), alpha);
        style.setStrokeColor(strokeColor);
        pushStyle(style);
    }

    public void setShadowColorAlpha(int alpha) {
        HVEWordStyle style = currentStyleValue();
        int shadowColor = ColorUtils.setAlphaComponent(style.getShadowColor(), alpha);
        style.setShadowColor(shadowColor);
        pushStyle(style);
    }

    public void setFontColorAlpha(int alpha) {
        HVEWordStyle style = currentStyleValue();
        int fontColor = ColorUtils.setAlphaComponent(style.getFontColor(), alpha);
        style.setFontColor(fontColor);
        pushStyle(style);
    }

    public void setFontColorAlpha2(int alpha) {
        HVEWordStyle style = currentStyleValue();
        int fontColor = ColorUtils.setAlphaComponent(style.getFontColor(), alpha);
        style.setFontColor(fontColor);
        pushStyle(style);
    }

    /**
     * The current background RGB is kept and only its alpha is replaced.
     */
    public void setBackgroundColorAlpha(int alpha) {
        HVEWordStyle style = currentStyleValue();
        int backgroundColor = ColorUtils.setAlphaComponent(style.getBackgroundColor(), alpha);
        style.setBackgroundColor(backgroundColor);
        pushStyle(style);
    }

    public void setBackgroundAlpha(int alpha) {
        setBackgroundColorAlpha(alpha);
    }

    /**
     * The colour is stored exactly as given, with its own alpha, unlike setLabelColor, which
     * overrides the alpha.
     */
    public void setLabelBackground(int color) {
        HVEWordStyle style = currentStyleValue();
        style.setBackgroundColor(color);
        pushStyle(style);
    }

    public void setFontColorValue(int color) {
        fontColorValue = color;
    }

    public int getFontColorValue() {
        return fontColorValue;
    }

    /**
     * This only stores the percent. Nothing here converts it into a background alpha.
     */
    public void setLabelTransparency(int progress) {
        backgroundAlphaValue = progress;
    }

    public void setAlignment(int alignment) {
        HVEWordStyle style = currentStyleValue();
        style.setAlignment(alignment);
        pushStyle(style);
    }

    // Method to set background color and alpha
    public void setLabelColor(int alpha, int color) {
        HVEWordStyle style = currentStyleValue();
        // For example, colour 0xFF00FF00 with alpha 0x80 becomes 0x8000FF00.
        int backgroundColor = ColorUtils.setAlphaComponent(color, alpha);
        style.setBackgroundColor(backgroundColor);
        pushStyle(style);
    }

    // Getter for font alpha
    public int getAlpha() {
        // This returns the stored fontAlpha, not the alpha of the style's current font colour.
        return fontAlpha;
    }

    // Method to set bold
    public void setBold(boolean isBold) {
        HVEWordStyle style = currentStyleValue();
        style.setBold(isBold);
        pushStyle(style);
    }

    // Method to set italics
    public void setItalics(boolean isItalics) {
        HVEWordStyle style = currentStyleValue();
        style.setItalics(isItalics);
        pushStyle(style);
    }

    public void setLineSpacing(int space) {
        HVEWordStyle style = currentStyleValue();
        style.setRowSpace(space);
        pushStyle(style);
    }

    public void setFontFile(String fontFilePath, String cloudId) {
        SmartLog.i("path", fontFilePath);
        HVEWordStyle style = currentStyleValue();
        // The path goes through FontFileManager.locateFontFile before it is stored. The cloud id
        // is stored beside it.
        style.setFontPath(FontFileManager.locateFontFile(fontFilePath));
        style.setCloudId(cloudId);
        pushStyle(style);
    }

    public HVEWordStyle currentStyleValue() {
        // This returns the LiveData's own object, so edits to it change the held value even before
        // pushStyle runs.
        return styleLiveData.getValue();
    }

    public HVEWordStyle getCurrentStyle() {
        // This is the snapshot from the last push, or null before any push. It does not follow
        // later in-place edits.
        return currentStyle;
    }

    public void pushStyle(HVEWordStyle style) {
        // The snapshot is taken before notifying. setValue must run on the main thread, so every
        // setter that pushes is main-thread only. Observers are notified even though the same
        // reference is set again.
        copyStyle(style);
        styleLiveData.setValue(style);
    }

    public void copyStyle(HVEWordStyle style) {
        // A fresh object per call copies font, colour, shadow, stroke, alignment and bold, italic
        // and underline flags. That keeps the snapshot independent of later edits to the working
        // style.
        currentStyle = new HVEWordStyle();
        currentStyle.fontColor = style.fontColor;
        currentStyle.backgroundColor = style.backgroundColor;
        currentStyle.fontSize = style.fontSize;
        currentStyle.fontPath = style.fontPath;
        currentStyle.alignment = style.alignment;
        currentStyle.shadowColor = style.shadowColor;
        currentStyle.strokeColor = style.strokeColor;
        currentStyle.shadowAngle = style.shadowAngle;
        currentStyle.shadowBlur = style.shadowBlur;
        currentStyle.shadowDistance = style.shadowDistance;
        currentStyle.strokeFineness = style.strokeFineness;
        currentStyle.bold = style.bold;
        currentStyle.italics = style.italics;
        currentStyle.underline = style.underline;
        currentStyle.alignment = style.alignment;
    }
}
