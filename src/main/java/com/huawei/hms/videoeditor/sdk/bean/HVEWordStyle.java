package com.huawei.hms.videoeditor.sdk.bean;

/**
 * The look of a text asset: colours, size, stroke, shadow and background.
 */
public class HVEWordStyle {
    private int fontColor;
    private int strokeColor;
    private float fontSize;
    private int strokeFineness;
    private int shadowColor;
    private int backgroundColor;

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setStrokeFineness(int strokeFineness) {
        this.strokeFineness = strokeFineness;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
