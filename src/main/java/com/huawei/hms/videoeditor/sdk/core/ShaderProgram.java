/*
 * Wraps a linked GLES program. The constructor builds it from two shader sources through
 * HttpAccessor.createProgram and then calls the initLocations hook. use makes the program current.
 * The uniform setters and bindTexture follow each GL call with HttpAccessor.checkGlError. release
 * deletes the program and resets the handle to -1.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.opengl.GLES20;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpAccessor;

public class ShaderProgram {
    /**
     * -1 means there is no program, both before the constructor assigns one and after release.
     */
    public int programHandle = -1;

    /**
     * initLocations runs inside this constructor. Overrides therefore see the new programHandle
     * but run before the subclass's own fields are initialized.
     */
    public ShaderProgram(String vertexShaderCode, String fragmentShaderCode) {
        programHandle = HttpAccessor.createProgram(vertexShaderCode, fragmentShaderCode);
        initLocations();
    }

    public void initLocations() {

    }

    public void release() {
        // Needs the GL context that created the program to be current on this thread.
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

    public int getUniformLocation(String des) {
        // GL returns -1 for a name that is not an active uniform, and writes to location -1 are
        // ignored.
        return GLES20.glGetUniformLocation(programHandle, des);
    }

    public void use() {
        GLES20.glUseProgram(programHandle);
    }

    public int getAttribLocation(String des) {
        // A name that is not an active attribute yields -1.
        return GLES20.glGetAttribLocation(programHandle, des);
    }

    /**
     * These setters look up the uniform location on every call and write to the program in use.
     */
    public void setInt(String pname, int value) {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programHandle, pname), value);
        HttpAccessor.checkGlError("glUniform1i");
    }

    public void setFloat(String pname, float value) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, pname), value);
        HttpAccessor.checkGlError("glUniform1f");
    }

    public void setVec2(String pname, float x, float y) {
        GLES20.glUniform2f(GLES20.glGetUniformLocation(programHandle, pname), x, y);
        HttpAccessor.checkGlError("glUniform2f");
    }

    public void setMatrix4(String pname, float[] matrix) {
        // One matrix, not transposed, so the array must already be in GL's column-major order,
        // read from offset 0.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(programHandle, pname), 1, false, matrix, 0);
        HttpAccessor.checkGlError("glUniformMatrix4fv");
    }

    /**
     * The sampler uniform takes the unit index, not the texture name. For example, index 1 binds
     * tex to GL_TEXTURE1 and sets the sampler to 1.
     */
    public void bindTexture(String pname, int index, int tex) {
        // The unit has to be active before the bind so the texture lands on that unit and not the
        // previous one.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
        HttpAccessor.checkGlError("glBindTexture");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programHandle, pname), index);
        HttpAccessor.checkGlError("glUniform1i");
    }
}
