/*
 * Applies a saturation value to a framebuffer's contents through a SaturationProgram. drawFrame
 * gets a texture from copyFramebufferToTexture for the given framebuffer and draws it over the
 * full quad back into that framebuffer. It then unbinds its GL state and deletes that texture.
 * setSaturation maps the caller's value before it is stored, and that mapped value is what reaches
 * the shader.
 */
package com.huawei.hms.videoeditor.sdk.core;

import static android.opengl.GLES20.*;

import android.opengl.GLES20;

public class ColorSaturationFilter extends BaseGlRenderer {

    private int framebufferId;
    private int textureId;

    private SaturationProgram program;
    /**
     * Holds the mapped value from setSaturation, not the caller's input.
     */
    private float saturation;

    public ColorSaturationFilter(int fboId) {
        framebufferId = fboId;
        program = new SaturationProgram();
        // Input 1 maps to 2.0, so a new filter starts at 2.0.
        setSaturation(1f);
    }

    public void setSaturation(float saturation) {
        // Negative input is scaled by 0.9 and positive input by 1, e.g. -1 gives 0.1, 0 gives 1.0
        // and 0.5 gives 1.5. No clamp is applied to either side.
        if (saturation <= 0) {
            this.saturation = 1.0f + 0.9f * saturation;
        } else {
            this.saturation = 1f + saturation;
        }
    }


    public void drawFrame(int width, int height, int framebufferId) {

        if (!isSizeValid(width, height)) {
            LogHelper.logConcat("width and height should not null, but width is :", width, "\t height is: ", height, "renderXxx_ColorSatur");
            return;
        }
        this.framebufferId = framebufferId;
        // Framebuffer 0 is the default one, so the draw is skipped, but the field keeps the new
        // id.
        if (framebufferId == 0) {
            return;
        }
        LogHelper.logAppended(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(textureId).append(" mFboId: "), this.framebufferId, "renderXxx_ColorSatur");
        textureId = copyFramebufferToTexture(this.framebufferId, width, height);

        glBindFramebuffer(GL_FRAMEBUFFER, this.framebufferId);
        glViewport(0, 0, width, height);
        program.use();
        program.initLocations();


        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);

        // 开始渲染
        glVertexAttribPointer(program.getPositionHandle(), coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        glEnableVertexAttribArray(program.getPositionHandle());
        glVertexAttribPointer(program.getTextureCoordHandle(), coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, textureBuffer);
        glEnableVertexAttribArray(program.getTextureCoordHandle());


        // Set after the program is in use, just before the draw that reads it.
        program.setSaturation(saturation);
        // 用连接的顶点绘制四边形
        glDrawArrays(GL_TRIANGLE_STRIP, 0, vertexCount);

        glDisableVertexAttribArray(program.getPositionHandle());
        glDisableVertexAttribArray(program.getTextureCoordHandle());

        glBindTexture(GL_TEXTURE_2D, 0);
        glUseProgram(0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);

        // Frees the per-call texture so repeated frames do not accumulate textures.
        glDeleteTextures(1, new int[]{
                textureId
        }, 0);
    }
}
