/*
 * Holds the GL objects that show decoder output. setFragmentShader must run once before any other
 * call: it builds the program, the external texture, the SurfaceTexture and Surface around that
 * texture, and the quad's vertex data. The frame listener may run on another thread. It only
 * raises a flag under frameLock. awaitNewImage waits for that flag on the GL thread and then
 * latches the frame and its transform. drawImage draws a quad that covers the whole viewport,
 * sampling the texture through that transform.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpAccessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the frames a decoder renders into getSurface (an external OES texture) with the given
 * fragment shader onto the current EGL surface. setFragmentShader needs the EGL context current.
 */
public class SurfaceTextureProgram {
    /**
     * Positions pass through unchanged. Texture coordinates are multiplied by the per-frame matrix
     * that SurfaceTexture supplies, which corrects for the buffer's crop and orientation.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
            + "}\n";

    /**
     * awaitNewImage throws if no frame arrives within 2.5 seconds in total.
     */
    private static final long FRAME_WAIT_MS = 2500;

    private final boolean flipVertical;
    /**
     * A 4x4 column-major matrix. awaitNewImage writes it and drawImage uploads it.
     */
    private final float[] stMatrix = new float[16];
    private final Object frameLock = new Object();
    /**
     * Guarded by frameLock. The listener sets it and awaitNewImage clears it. Two frames arriving
     * before one wait still leave only one flag.
     */
    private boolean frameAvailable;
    private int program;
    private int textureId;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private FloatBuffer vertices;

    /** flipVertical draws the frames upside down. */
    public SurfaceTextureProgram(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    public void setFragmentShader(String fragmentShader) {
        // The fragment shader must declare vTextureCoord, and it must sample an external texture,
        // because the frame texture is bound to the external OES target.
        program = HttpAccessor.createProgram(VERTEX_SHADER, fragmentShader);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // External textures take no mipmaps, so only a non-mipmap filter such as LINEAR is allowed
        // here.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The SurfaceTexture is tied to this texture in the current context, so updateTexImage
        // must later run with that same context current.
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(texture -> {
            synchronized (frameLock) {
                frameAvailable = true;
                frameLock.notifyAll();
            }
        });
        surface = new Surface(surfaceTexture);
        // With flipVertical the t coordinate is 0 at the top and 1 at the bottom, so the image is
        // drawn mirrored vertically.
        float top = flipVertical ? 0f : 1f;
        float bottom = flipVertical ? 1f : 0f;
        // Each corner holds x, y, s, t, in triangle-strip order: bottom-left, bottom-right,
        // top-left, top-right.
        float[] data = {-1f, -1f, 0f, bottom, 1f, -1f, 1f, bottom, -1f, 1f, 0f, top, 1f, 1f, 1f, top};
        // Each float takes 4 bytes, so the 16 floats fill 64 bytes. GL reads the buffer in native
        // byte order.
        vertices = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset after put because drawImage sets explicit positions before each
        // pointer call.
        vertices.put(data).position(0);
    }

    public Surface getSurface() {
        return surface;
    }

    /** Waits for the decoder's next frame and latches it into the texture. */
    public void awaitNewImage() {
        synchronized (frameLock) {
            // The deadline is fixed once, so early wakeups never stretch the total wait beyond 2.5
            // seconds.
            long deadline = System.currentTimeMillis() + FRAME_WAIT_MS;
            // The flag is checked again after every wait, because wait can return before the
            // listener has run.
            while (!frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new IllegalStateException("frame wait timed out");
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored before throwing, so callers higher up can
                    // still see the interrupt.
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
            // The flag is cleared under the lock, so the next call waits for a new frame.
            frameAvailable = false;
        }
        // Runs outside the lock, on the thread whose GL context is current. It makes the newest
        // queued frame the texture's content.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(stMatrix);
    }

    public void drawImage() {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        vertices.position(0);
        // The stride is 16 bytes, which is four floats per vertex. Position reads floats 0 and 1
        // of each vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(position);
        // A Buffer argument starts at its current position, so setting position 2 makes the
        // coordinate attribute read floats 2 and 3.
        vertices.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
        // Four strip vertices make two triangles, covering clip space from -1 to 1 on both axes.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        HttpAccessor.checkGlError("drawImage");
    }
}
