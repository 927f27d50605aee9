/*
 * Shared pieces for full-viewport GLES 2 passes: two direct float buffers laid out as a
 * four-vertex triangle strip, one with clip-space corners and one with the matching texture
 * coordinates. It also has a helper that snapshots a framebuffer into a new texture. Subclasses
 * read coordsPerVertex, vertexStride and vertexCount when they point vertex attributes at these
 * buffers.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base of the full-frame filters: a quad covering the viewport (triangle strip) with its texture
 * coordinates, and the copy of a framebuffer into a texture the filter then samples.
 */
public class BaseGlRenderer {
    protected final int coordsPerVertex = 2;

    /**
     * Two floats of four bytes each, so consecutive vertices lie 8 bytes apart.
     */
    protected final int vertexStride = coordsPerVertex * 4;

    protected final int vertexCount = 4;

    /**
     * The corners run bottom-left, bottom-right, top-left, top-right, which a strip draws as two
     * triangles filling the viewport, and textureBuffer gives the same corners in the range 0 to
     * 1.
     */
    protected final FloatBuffer vertexBuffer = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);

    protected final FloatBuffer textureBuffer = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    private static FloatBuffer floats(float... values) {
        // GL reads vertex data from native memory, hence a direct buffer in native byte order, and
        // position 0 makes reads start at the first float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    protected boolean isSizeValid(int width, int height) {
        return width > 0 && height > 0;
    }

    /** A new texture holding the framebuffer's width x height pixels; the caller deletes it. */
    protected int copyFramebufferToTexture(int framebufferId, int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        // The lower-left width x height region of the bound framebuffer goes into mip level 0.
        // Unbinding afterwards leaves the default framebuffer and no texture bound for the caller.
        GLES20.glCopyTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 0, 0, width, height, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }
}
