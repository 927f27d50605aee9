/*
 * Mutable settings with no checks; GraffitiView reads color and strokeWidth afresh for every
 * stroke, so a change applies to the next one.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.graffiti;

/**
 * How GraffitiView draws its next strokes: a pen colour, or (drawMode 0 with erase mode) the eraser.
 */
public class GraffitiConfig {
    public Type type = Type.COLOR;
    public int color = 0xFFFF0000;
    public int drawMode = 1;
    public float strokeWidth = 12f;

    public enum Type {
        COLOR
    }
}
