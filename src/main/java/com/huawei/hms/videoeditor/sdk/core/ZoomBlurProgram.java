/*
 * Wraps a GL ES 2.0 shader program for a two-image zoom-blur transition: a pass-through vertex
 * shader plus one of two fragment shaders chosen by mode. The fragment shaders blur along lines
 * through the image centre while zooming the first image and then the second. initLocations must
 * run once programHandle is valid and before any setter, because the setters upload to stored
 * locations that stay 0 until then. The caller binds the program, textures and attributes using
 * the getters, then draws; each uniform upload is followed by a GL error check.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES20;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpAccessor;

public class ZoomBlurProgram extends ShaderProgram {
    /**
     * Each location stays 0 until initLocations fills it. glGet*Location returns -1 for a name the
     * compiled shader does not keep, and GL ignores glUniform calls on location -1.
     */
    private int zoomQuicknessLocation;
    private int inputImageTexture1Location;
    private int inputImageTexture2Location;
    private int textureCoordLocation;
    private int positionLocation;
    private int progressLocation;
    private int inputHeightLocation;
    private int inputWidthLocation;

    /**
     * Mode 0 selects the shader that keeps zooming inward across the cut; any other value selects
     * the one that zooms outward.
     */
    public ZoomBlurProgram(int mode) {
        super(
                VERTEX_SHADER,
                mode == 0 ? IN_ZOOM_BLUR_FRAGMENT_SHADER : IO_ZOOM_BLUR_FRAGMENT_SHADER);
    }

    /**
     * glUniform writes to the program currently in use, so the caller must bind this program
     * first. For both shaders, progress 0 shows the first image unzoomed and unblurred, and
     * progress 1 shows the second image the same way.
     */
    public void setProgressAndQuickness(float progress, float quickness) {
        GLES20.glUniform1f(progressLocation, progress);
        HttpAccessor.checkGlError("glUniform1f");
        GLES20.glUniform1f(zoomQuicknessLocation, quickness);
        HttpAccessor.checkGlError("glUniform1f");
    }

    /**
     * Names must match the shader sources exactly; a misspelled name is not reported and just
     * yields -1.
     */
    @Override
    public void initLocations() {
        inputImageTexture1Location = GLES20.glGetUniformLocation(programHandle, "inputImageTexture");
        inputImageTexture2Location =
                GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");

        progressLocation = GLES20.glGetUniformLocation(programHandle, "progress");
        inputHeightLocation = GLES20.glGetUniformLocation(programHandle, "inputHeight");
        inputWidthLocation = GLES20.glGetUniformLocation(programHandle, "inputWidth");
        zoomQuicknessLocation = GLES20.glGetUniformLocation(programHandle, "zoom_quickness");
    }

    /**
     * Returned so the caller can bind texture units and vertex arrays; these values are only valid
     * after initLocations.
     */
    public int getInputImageTexture1Location() {
        return inputImageTexture1Location;
    }

    public int getInputImageTexture2Location() {
        return inputImageTexture2Location;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }

    /**
     * Passes positions through without a matrix, so aPosition must already be in clip space. It
     * forwards the first two texture coordinate components to the fragment stage.
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";

    /**
     * Eases progress with 16t^5 below 0.5, else 1+16(t-1)^5: 0.25 gives 0.015625, 0.5 gives 0.5
     * and 0.75 gives 0.984375, so most motion falls near the middle. Up to TT 0.5 it draws
     * inputImageTexture with coordinates scaled about the centre by 1-TT, reaching about 2x
     * magnification. After that it draws inputImageTexture2 scaled by 2-TT, going from 1.5 back to
     * 1, so the zoom keeps moving inward across the cut. Output alpha is always 1.
     */
    private static final String IN_ZOOM_BLUR_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +

                            "varying vec2 vTextureCoord;\n" +
                            "#define uv0 vTextureCoord\n" +
                            "\n" +
                            "uniform int inputHeight;\n" +
                            "uniform int inputWidth;\n" +
                            "\n" +
                            "\n" +
                            "uniform float progress;\n" +
                            "\n" +
                            "uniform sampler2D inputImageTexture, inputImageTexture2;\n" +
                            "\n" +
                            "uniform float zoom_quickness;\n" +
                            "\n" +
                            "#define EPSILON 0.000001    \n" +
                            "\n" +
                            "vec2 zoomNear(vec2 uv, float amount){\n" +
                            "    vec2 UV = vec2(0.0);\n" +
                            "    if(amount < 0.5-EPSILON){       //correct critical precision\n" +
                            "        UV = 0.5 + ((uv - 0.5)*(1.0 - amount));\n" +
                            "    }else{\n" +
                            "        UV = 0.5 + ((uv - 0.5)*(2.0 - amount));\n" +
                            "    }\n" +
                            "    return UV;\n" +
                            "}\n" +
                            "\n" +
                            "vec3 blur(sampler2D Tex, vec2 uv, float iTime, float pixelStep){\n" +
                            "    \n" +
                            "    vec2 dir = uv - 0.5;//\u65b9\u5411\n" +
                            "    // dir = normalize(dir);//\u5355\u4f4d\u5411\u91cf\n" +
                            "    vec3 color = vec3(0.0);\n" +
                            "    const int len = 10;\n" +
                            "    for(int i= -len; i <= len; i++){\n" +
                            "        vec2 blurCoord = uv + pixelStep*float(i)*dir*2.0*iTime;\n" +
                            "        blurCoord = abs(blurCoord);\n" +
                            "        if(blurCoord.x > 1.0){\n" +
                            "            blurCoord.x = 2.0 - blurCoord.x;\n" +
                            "        }\n" +
 "        if(blurCoord.y > 1.0){\n" +
 "            blurCoord.y = 2.0 - blurCoord.y;\n" +
 "        }\n" +
 "        color += texture2D(Tex, blurCoord).rgb;\n" +
 "    }\n" +
 "    color /= float(2*len+1);\n" +
 "    // color = texture2D(Tex, uv).rgb;\n" +
 "    return color;\n" +
 "}\n" +
 "float easeInOutQuint(float t) \n" +
 "{ \n" +
 "    return t<0.5 ? 16.0*t*t*t*t*t : 1.0+16.0*(--t)*t*t*t*t; \n" +
 "}\n" +
 "\n" +
 "void main() {\n" +
 "    float pixelStep = 10.0/float(inputWidth)*0.5;\n" +
 "    float TT = easeInOutQuint(progress);\n" +
 "\t// float progress = clamp(TT, 0.0, 1.0);\n" +
 "\n" +
 "    float nQuick = clamp(zoom_quickness, 0.0, 1.0);\n" +
 "    vec2 uv1 = zoomNear(uv0, TT);\n" +
 "    \n" +
 "    if(TT <= 0.5){\n" +
 "        vec3 colorA = blur(inputImageTexture, uv1, TT, pixelStep).rgb;\n" +
 "        gl_FragColor = vec4(colorA, 1.0);\n" +
 "    }else{\n" +
 "        vec3 colorB = blur(inputImageTexture2, uv1, 1.0 - TT, pixelStep).rgb;\n" +
 "        gl_FragColor = vec4(colorB, 1.0);\n" +
 "    }\n" +
                            "    \n" +
                            "}";

    /**
     * Uses the same easing, blur and texture switch as the shader above. The scale factor is 1+TT
     * on the first image, zooming out to 1.5, then TT on the second image, which starts at 2x
     * magnification and settles to 1 at progress 1.
     */
    private static final String IO_ZOOM_BLUR_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +

                            "varying vec2 vTextureCoord;\n" +
                            "#define uv0 vTextureCoord\n" +
                            "\n" +
                            "uniform int inputHeight;\n" +
                            "uniform int inputWidth;\n" +
                            "\n" +
                            "\n" +
                            "uniform float progress;\n" +
                            "\n" +
                            "uniform sampler2D inputImageTexture, inputImageTexture2;\n" +
                            "\n" +
                            "uniform float zoom_quickness;\n" +
                            "\n" +
                            "#define EPSILON 0.000001    \n" +
                            "\n" +
                            "vec2 zoomNear(vec2 uv, float amount){\n" +
                            "    vec2 UV = vec2(0.0);\n" +
                            "    if(amount < 0.5-EPSILON){       //correct critical precision\n" +
                            "        UV = 0.5 + ((uv - 0.5)*(1.0 + amount));\n" +
                            "    }else{\n" +
                            "        UV = 0.5 + ((uv - 0.5)*(amount));\n" +
                            "    }\n" +
                            "    return UV;\n" +
                            "}\n" +
                            "vec3 blur(sampler2D Tex, vec2 uv, float iTime, float pixelStep){\n" +
                            "    \n" +
                            "    vec2 dir = uv - 0.5;//\u65b9\u5411\n" +
                            "    // dir = normalize(dir);//\u5355\u4f4d\u5411\u91cf\n" +
                            "    vec3 color = vec3(0.0);\n" +
                            "    const int len = 10;\n" +
                            "    for(int i= -len; i <= len; i++){\n" +
                            "        vec2 blurCoord = uv + pixelStep*float(i)*dir*2.0*iTime;\n" +
                            "        blurCoord = abs(blurCoord);\n" +
                            "        if(blurCoord.x > 1.0){\n" +
                            "            blurCoord.x = 2.0 - blurCoord.x;\n" +
 "        }\n" +
 "        if(blurCoord.y > 1.0){\n" +
 "            blurCoord.y = 2.0 - blurCoord.y;\n" +
 "        }\n" +
 "        color += texture2D(Tex, blurCoord).rgb;\n" +
 "    }\n" +
 "    color /= float(2*len+1);\n" +
 "    // color = texture2D(Tex, uv).rgb;\n" +
 "    return color;\n" +
 "}\n" +
 "float easeInOutQuint(float t) \n" +
 "{ \n" +
 "    return t<0.5 ? 16.0*t*t*t*t*t : 1.0+16.0*(--t)*t*t*t*t; \n" +
 "}\n" +
 "\n" +
 "void main() {\n" +
 "    float pixelStep = 10.0/float(inputWidth)*0.5;\n" +
 "    float TT = easeInOutQuint(progress);\n" +
 "\t// float progress = clamp(TT, 0.0, 1.0);\n" +
 "\n" +
 "    float nQuick = clamp(zoom_quickness, 0.0, 1.0);\n" +
 "    vec2 uv1 = zoomNear(uv0, TT);\n" +
 "    \n" +
 "    if(TT <= 0.5){\n" +
 "        vec3 colorA = blur(inputImageTexture, uv1, TT, pixelStep).rgb;\n" +
 "        gl_FragColor = vec4(colorA, 1.0);\n" +
 "    }else{\n" +
 "        vec3 colorB = blur(inputImageTexture2, uv1, 1.0 - TT, pixelStep).rgb;\n" +
 "        gl_FragColor = vec4(colorB, 1.0);\n" +
 "    }\n" +
                            "    \n" +
                            "}";

    /**
     * inputWidth sets the blur step to 5/inputWidth, for example 0.005 at width 1000. The blur
     * averages 21 samples at uv + step*i*(uv-0.5)*2*weight for i from -10 to 10. Streaks therefore
     * grow with distance from the centre and with weight, which is TT before the cut and 1-TT
     * after it: largest at the switch and zero at both ends. Samples outside 0..1 are folded back,
     * so -0.1 becomes 0.1 and 1.2 becomes 0.8. Call this with the program in use.
     */
    public void setInputSize(int inputHeight, int inputWidth) {
        GLES20.glUniform1i(inputHeightLocation, inputHeight);
        HttpAccessor.checkGlError("glUniform1i");
        GLES20.glUniform1i(inputWidthLocation, inputWidth);
        HttpAccessor.checkGlError("glUniform1i");
    }
}
