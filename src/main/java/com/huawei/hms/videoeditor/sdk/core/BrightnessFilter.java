/*
 * GL shader program that adds one brightness offset to each colour channel of an input texture,
 * leaving alpha as it is. The vertex shader passes positions through unchanged, and the caller
 * binds vertex data using the attribute locations exposed after initLocations.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES20;

/**
 * Brightness Filter
 */

public class BrightnessFilter extends ShaderProgram {

    private int positionLocation;
    private int textureCoordLocation;
    private int brightnessLocation;

    /**
     * Writes the uniform immediately, so initLocations must have run and this program must be
     * current. For example, 0.2 lifts a channel of 0.5 to 0.7, and a negative value darkens.
     */
    public void setBrightness(float brightness) {
        GLES20.glUniform1f(brightnessLocation, brightness);
    }

    public BrightnessFilter() {
        super("" +
                "attribute vec4 aPosition;                                  \n" +
                "attribute vec4 aTextureCoord;                              \n" +
                "varying vec2 textureCoordinate;                            \n" +
                "void main() {                                              \n" +
                "    gl_Position = aPosition;                               \n" +
                "    textureCoordinate = aTextureCoord.xy;                  \n" +
                "}                                                          \n",

                "precision mediump float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputTexture;\n" +
                        "uniform lowp float brightness;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    lowp vec4 textureColor = texture2D(inputTexture, textureCoordinate);\n" +
                        "    gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
                        "}");
    }


    @Override
    public void initLocations() {
        // Attribute locations are -1 if the linked shader has no active attribute of that name.
        // Callers pass them to the vertex attribute calls.
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        brightnessLocation = GLES20.glGetUniformLocation(programHandle, "brightness");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
