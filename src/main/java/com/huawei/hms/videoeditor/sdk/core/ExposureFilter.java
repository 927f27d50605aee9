/*
 * GL shader program that scales the RGB of an input texture by two raised to the intensity
 * uniform, leaving alpha unchanged. Its fragment shader uses highp precision.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES20;

public class ExposureFilter extends ShaderProgram {

    private int positionLocation;
    private int textureCoordLocation;
    private int intensityLocation;

    /**
     * Sets the uniform on the current program right away, so call it after initLocations with this
     * program in use. An intensity of 1 doubles each channel, -1 halves it and 0 leaves it
     * unchanged.
     */
    public void setIntensity(float intensity) {
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    public ExposureFilter() {
        super(
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",

                "precision highp float;\n" +
                        "uniform sampler2D inputTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "\n" +
                        "uniform float intensity;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n" +
                        "\n" +
                        "    texColor.rgb *= pow(2.0, intensity);\n" +
                        "\n" +
                        "    gl_FragColor = texColor;\n" +
                        "}"
        );
    }

    @Override
    public void initLocations() {
        // The attribute locations are exposed through getters so the caller can bind its own
        // position and texture coordinate buffers.
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
