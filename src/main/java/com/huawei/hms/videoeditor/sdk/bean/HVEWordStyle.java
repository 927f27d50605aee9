package com.huawei.hms.videoeditor.sdk.bean;

/**
 * The look of a text asset: colours, size, font, stroke, shadow, background, alignment, spacing
 * and bold, italics, underline.
 */
public class HVEWordStyle {
    public int fontColor;
    public int strokeColor;
    public float fontSize;
    public int strokeFineness;
    public int shadowColor;
    public int backgroundColor;
    public String fontPath;
    public String cloudId;
    public int alignment;
    public float shadowAngle;
    public float shadowBlur;
    public float shadowDistance;
    public boolean bold;
    public boolean italics;
    public boolean underline;
    public float wordSpace;
    public float rowSpace;

    public HVEWordStyle copy() {
        HVEWordStyle copy = new HVEWordStyle();
        copy.fontColor = fontColor;
        copy.strokeColor = strokeColor;
        copy.fontSize = fontSize;
        copy.strokeFineness = strokeFineness;
        copy.shadowColor = shadowColor;
        copy.backgroundColor = backgroundColor;
        copy.fontPath = fontPath;
        copy.cloudId = cloudId;
        copy.alignment = alignment;
        copy.shadowAngle = shadowAngle;
        copy.shadowBlur = shadowBlur;
        copy.shadowDistance = shadowDistance;
        copy.bold = bold;
        copy.italics = italics;
        copy.underline = underline;
        copy.wordSpace = wordSpace;
        copy.rowSpace = rowSpace;
        return copy;
    }

    public int getFontColor() { return fontColor; }

    public void setFontColor(int fontColor) { this.fontColor = fontColor; }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }

    public float getFontSize() { return fontSize; }

    public void setFontSize(float fontSize) { this.fontSize = fontSize; }

    public int getStrokeFineness() { return strokeFineness; }

    public void setStrokeFineness(int strokeFineness) { this.strokeFineness = strokeFineness; }

    public int getShadowColor() { return shadowColor; }

    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }

    public int getBackgroundColor() { return backgroundColor; }

    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }

    public String getFontPath() { return fontPath; }

    public void setFontPath(String fontPath) { this.fontPath = fontPath; }

    public String getCloudId() { return cloudId; }

    public void setCloudId(String cloudId) { this.cloudId = cloudId; }

    public int getAlignment() { return alignment; }

    public void setAlignment(int alignment) { this.alignment = alignment; }

    public float getShadowAngle() { return shadowAngle; }

    public void setShadowAngle(float shadowAngle) { this.shadowAngle = shadowAngle; }

    public float getShadowBlur() { return shadowBlur; }

    public void setShadowBlur(float shadowBlur) { this.shadowBlur = shadowBlur; }

    public float getShadowDistance() { return shadowDistance; }

    public void setShadowDistance(float shadowDistance) { this.shadowDistance = shadowDistance; }

    public boolean isBold() { return bold; }

    public void setBold(boolean bold) { this.bold = bold; }

    public boolean isItalics() { return italics; }

    public void setItalics(boolean italics) { this.italics = italics; }

    public boolean isUnderline() { return underline; }

    public void setUnderline(boolean underline) { this.underline = underline; }

    public float getWordSpace() { return wordSpace; }

    public void setWordSpace(float wordSpace) { this.wordSpace = wordSpace; }

    public float getRowSpace() { return rowSpace; }

    public void setRowSpace(float rowSpace) { this.rowSpace = rowSpace; }
}
