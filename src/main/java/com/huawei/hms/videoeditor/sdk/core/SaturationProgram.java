/*
 * GLES 2 program whose vertex shader passes positions and texture coordinates through unchanged.
 * Its fragment shader blends each sample's luminance and colour by the saturation uniform and
 * keeps alpha. The handles are filled by initLocations during ShaderProgram's constructor. Callers
 * bind the position and texture-coordinate attributes through the getters and set saturation after
 * use.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES20;

/**
 * Mixes each pixel with its grey (luminance) by saturation: 0 gives grey, 1 keeps the colour, above
 * 1 strengthens it.
 */
public class SaturationProgram extends ShaderProgram {
    private int positionHandle;
    private int textureCoordHandle;
    private int saturationHandle;

    /**
     * mix returns lum + saturation × (rgb − lum). For pure red, lum is 0.299, and saturation 0.5
     * gives (0.6495, 0.1495, 0.1495).
     */
    public SaturationProgram() {
        super("attribute vec4 aPosition;\n"
                + "attribute vec4 aTextureCoord;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "    gl_Position = aPosition;\n"
                + "    textureCoordinate = aTextureCoord.xy;\n"
                + "}",
            "precision highp float;\n"
                + "uniform sampler2D inputTexture;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform float saturation;\n"
                + "void main() {\n"
                + "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n"
                + "    float lum = dot(vec3(0.299, 0.587, 0.114), texColor.rgb);\n"
                + "    gl_FragColor = vec4(mix(vec3(lum), texColor.rgb, saturation), texColor.a);\n"
                + "}");
    }

    /** Sets the uniform of the program in use. */
    public void setSaturation(float saturation) {
        GLES20.glUniform1f(saturationHandle, saturation);
    }

    @Override
    public void initLocations() {
        // The handle fields have no initializers. That matters because this method runs during the
        // superclass constructor, and initializers would then overwrite these values once it
        // returns.
        positionHandle = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordHandle = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        saturationHandle = GLES20.glGetUniformLocation(programHandle, "saturation");
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public int getTextureCoordHandle() {
        return textureCoordHandle;
    }
}
