/*
 * GL shader wrapper that draws an input texture together with a blend texture, giving the shader
 * the sizes, anchor and scale it uses to place the blend image over the base. The setters only
 * store sizes and scale in fields, and applyUniforms sends them. The bind methods set their
 * sampler uniforms at once, so all of these calls need this program to be the current one.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES20;

public class BlendFilter extends ShaderProgram {
    private int baseTextureSizeLocation;
    private int fullBlendTexSizeLocation;
    private int fullBlendAnchorLocation;
    private int blendTextureLocation;
    private int inputTextureLocation;
    private int blendScaleLocation;

    private float baseTextureWidth;
    private float baseTextureHeight;
    private float fullBlendTexWidth;
    private float fullBlendTexHeight;
    //默认缩放比例为全图
    private float blendScale = 1.0f;
    /**
     * Anchor as a fraction of the base texture size; 0.5, 0.5 is its centre.
     */
    private float anchorX = 0.5f;
    private float anchorY = 0.5f;

    public void setBlendScale(float scale) {
        this.blendScale = scale;
    }

    public BlendFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void initLocations() {
        baseTextureSizeLocation = GLES20.glGetUniformLocation(programHandle, "baseTextureSize");
        fullBlendTexSizeLocation = GLES20.glGetUniformLocation(programHandle, "fullBlendTexSize");
        fullBlendAnchorLocation = GLES20.glGetUniformLocation(programHandle, "fullBlendAnchor");
        blendTextureLocation = GLES20.glGetUniformLocation(programHandle, "blendTexture");
        inputTextureLocation = GLES20.glGetUniformLocation(programHandle, "inputTexture");
        blendScaleLocation = GLES20.glGetUniformLocation(programHandle, "blendScale");

    }

    public void applyUniforms() {
        GLES20.glUniform2f(baseTextureSizeLocation, baseTextureWidth, baseTextureHeight);
        GLES20.glUniform2f(fullBlendTexSizeLocation, fullBlendTexWidth, fullBlendTexHeight);
        // The anchor is sent in pixels: with a 1920x1080 base and the default anchor, the shader
        // gets (960, 540). Both sizes stay 0 until their setters run.
        GLES20.glUniform2f(fullBlendAnchorLocation, anchorX * baseTextureWidth, anchorY * baseTextureHeight);
        GLES20.glUniform1f(blendScaleLocation, blendScale);
    }

    public void setFullBlendTexSize(float width, float height) {
        this.fullBlendTexWidth = width;
        this.fullBlendTexHeight = height;
    }

    public void bindBlendTexture(int textureId) {
        // The blend texture uses unit 1 and the input texture unit 0, so both can be sampled in
        // one draw.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(blendTextureLocation, 1);
    }

    public void setBaseTextureSize(float width, float height) {
        this.baseTextureWidth = width;
        this.baseTextureHeight = height;
    }

    public void bindInputTexture(int textureId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(inputTextureLocation, 0);
    }
}
