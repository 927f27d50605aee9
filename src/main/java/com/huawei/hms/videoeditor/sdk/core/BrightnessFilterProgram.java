/*
 * Wraps a GLES 2.0 shader pair that brightens mainly the dark parts of a texture by an adjustable
 * amount. The constructor hands both sources to ShaderProgram. initLocations caches the attribute
 * and uniform locations from programHandle. Callers then bind vertex data through the getters and
 * set the strength with setIntensity before drawing.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES20;

public class BrightnessFilterProgram extends ShaderProgram {

    private int positionHandle;
    private int textureCoordHandle;
    private int intensityHandle;

    private static final String VERTEX_SHADER =
        "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = aTextureCoord.xy;\n" +
            "}";
    /**
     * Each colour is lifted toward white by cor_int = 0.15 * intensity and blended with the
     * original by a weight that falls steeply around luminance 0.25. For intensity 1 and a channel
     * of 0.2, brightened is 0.15 + 0.2 * 0.85 = 0.32. The weight is 0.5 at luminance 0.25, about 1
     * near 0, and about 0 above 0.5. Alpha is unchanged.
     */
    private static final String FRAGMENT_SHADER =
        "precision highp float;\n" +
            "uniform sampler2D inputTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform float intensity;\n" +
            "\n" +
            "float my_tanh(float x) { // old GLSL doesnt support tanh\n" +
            "    return (exp(x + x) - 1.0) / (exp(x + x) + 1.0);\n" +
            "}\n" +
            "\n" +
            "float shadows_step(float x) {\n" +
            "    return 1.0 - (my_tanh((x - 0.25) * 20.0) + 1.0) * 0.5;\n" +
            "}\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n" +
            "\n" +
            "    float cor_int = 0.15 * intensity;\n" +
            "\n" +
            "    vec3 brightened = cor_int + texColor.rgb * (1.0 - cor_int);\n" +
            "\n" +
            "    float lum = dot(vec3(0.299, 0.587, 0.114), texColor.rgb);\n" +
            "    \n" +
            "    texColor.rgb = mix(texColor.rgb, brightened, shadows_step(lum));\n" +
            "\n" +
            "    gl_FragColor = texColor;\n" +
            "}";


    public BrightnessFilterProgram() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * glUniform1f writes to the program currently in use, so call this after initLocations and
     * with this program made current.
     */
    public void setIntensity(float level) {
        GLES20.glUniform1f(intensityHandle, level);
    }

    @Override
    public void initLocations() {
        positionHandle = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordHandle = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        intensityHandle = GLES20.glGetUniformLocation(programHandle, "intensity");
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public int getTextureCoordHandle() {
        return textureCoordHandle;
    }

}
