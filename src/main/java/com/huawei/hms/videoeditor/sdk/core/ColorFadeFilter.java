/*
 * Applies a fade value to a framebuffer's contents through a BrightnessFilterProgram. drawFrame
 * gets a texture from copyFramebufferToTexture for the given framebuffer and draws it over the
 * full quad back into that framebuffer, with the value from setFade as the intensity. It then
 * unbinds its GL state and deletes that texture. setFade only stores the value, so it must be
 * called before drawFrame to affect that frame.
 */
package com.huawei.hms.videoeditor.sdk.core;

import static android.opengl.GLES20.*;

import android.opengl.GLES20;

public class ColorFadeFilter extends BaseGlRenderer {

    /**
     * Always within 0 to 1 once setFade has run; stays 0 until then.
     */
    private float fade = 0f;
    private int framebufferId;
    private int textureId;

    private BrightnessFilterProgram program;

    public ColorFadeFilter(int fboId) {
        framebufferId = fboId;
        program = new BrightnessFilterProgram();
    }


    public void setFade(float fade) {

        // Clamps out-of-range input, e.g. 1.5 is stored as 1.0 and -0.2 as 0.
        if (fade < 0f) {
            fade = 0f;
        } else if (fade > 1.0f) {
            fade = 1.0f;
        }

        this.fade = fade;
    }


    public void drawFrame(int width, int height, int framebufferId) {

        if (!isSizeValid(width, height)) {
            LogHelper.logConcat("width and height should not null, but width is :", width, "\t height is: ", height, "renderXxx_ColorFadeFilter");
            return;
        }
        this.framebufferId = framebufferId;
        // Id 0 is the default framebuffer, so nothing is drawn for it, though the field has
        // already taken the new id.
        if (framebufferId == 0) {
            return;
        }
        LogHelper.logAppended(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(textureId).append(" mFboId: "), this.framebufferId, "renderXxx_ColorFadeFilter");
        textureId = copyFramebufferToTexture(this.framebufferId, width, height);

        glBindFramebuffer(GL_FRAMEBUFFER, this.framebufferId);
        glViewport(0, 0, width, height);
        program.use();
        // Attribute and uniform locations are looked up again on every frame, after the program is
        // made current.
        program.initLocations();


        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);

        // 开始渲染
        glVertexAttribPointer(program.getPositionHandle(), coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        glEnableVertexAttribArray(program.getPositionHandle());
        glVertexAttribPointer(program.getTextureCoordHandle(), coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, textureBuffer);
        glEnableVertexAttribArray(program.getTextureCoordHandle());


        program.setIntensity(fade);
        // 用连接的顶点绘制四边形
        glDrawArrays(GL_TRIANGLE_STRIP, 0, vertexCount);

        glDisableVertexAttribArray(program.getPositionHandle());
        glDisableVertexAttribArray(program.getTextureCoordHandle());
        // Resets texture, program and framebuffer bindings so the next renderer does not inherit
        // them.
        glBindTexture(GL_TEXTURE_2D, 0);
        glUseProgram(0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);

        // Deletes the texture made at the start of this call, so none outlives drawFrame.
        glDeleteTextures(1, new int[]{
                textureId
        }, 0);
    }
}
