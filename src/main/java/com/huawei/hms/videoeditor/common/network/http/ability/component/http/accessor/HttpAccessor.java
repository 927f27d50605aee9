/*
 * Static helpers for the editor SDK. Their only state is the lazily built OkHttpClient, which
 * getClient hands to every caller as one shared instance. interpolate fills a target key frame
 * from its neighbours, createProgram builds a GL program through loadShader, and checkGlError and
 * deleteFile log a failure instead of throwing. The GL methods work on whatever GL context is
 * current on the calling thread.
 */
package com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor;

import android.content.Context;
import android.opengl.GLES20;

import com.huawei.hms.videoeditor.sdk.asset.EditAbility;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;
import com.huawei.hms.videoeditor.sdk.keyframe.HVEKeyFrame;
import com.huawei.hms.videoeditor.sdk.keyframe.HVEVisibleAssetKeyFrame;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The editor's one HTTP client, shared by its network calls; and helpers shared by the SDK: key frame
 * interpolation of visible assets, GL program set-up and checks, and file removal.
 */
public final class HttpAccessor {
    private static final String TAG = "HttpAccessor";

    private static OkHttpClient client;

    private HttpAccessor() {
    }

    public static synchronized OkHttpClient getClient(Context context) {
        // Because the method is synchronized, the null check and the build act as one step, so
        // concurrent first calls still end with a single client.
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS).build();
        }
        return client;
    }

    /**
     * Sets target's opacity, transform and cut size for time: interpolated between before and after,
     * or copied from the one that is there. With neither, target is left as it is.
     */
    public static void interpolate(long time, HVEVisibleAssetKeyFrame before, HVEVisibleAssetKeyFrame after,
            HVEVisibleAssetKeyFrame target) {
        if (before == null && after == null) {
            return;
        }
        if (before == null || after == null) {
            // With one neighbour the values hold flat: an after frame alone with opacity 0.5 gives
            // 0.5 at any time, before or past it.
            HVEVisibleAssetKeyFrame only = before != null ? before : after;
            target.setOpacityValue(only.getOpacityValue());
            target.setEditAbility(only.getEditAbility().copy());
            target.setCutSize(only.getCutSize());
            return;
        }
        long begin = before.getTimeStamp();
        long end = after.getTimeStamp();
        // Every property goes through HVEKeyFrame.update with the same time, begin and end, so
        // they all move in step.
        target.setOpacityValue(HVEKeyFrame.update(time, begin, end, before.getOpacityValue(), after.getOpacityValue()));
        EditAbility from = before.getEditAbility();
        EditAbility to = after.getEditAbility();
        // The transform is written field by field into target's own EditAbility, while opacity and
        // cut size are replaced through setters.
        EditAbility ability = target.getEditAbility();
        ability.x = HVEKeyFrame.update(time, begin, end, from.x, to.x);
        ability.y = HVEKeyFrame.update(time, begin, end, from.y, to.y);
        ability.width = HVEKeyFrame.update(time, begin, end, from.width, to.width);
        ability.height = HVEKeyFrame.update(time, begin, end, from.height, to.height);
        ability.rotation = HVEKeyFrame.update(time, begin, end, from.rotation, to.rotation);
        target.setCutSize(new HVESize(
                HVEKeyFrame.update(time, begin, end, before.getCutSize().width, after.getCutSize().width),
                HVEKeyFrame.update(time, begin, end, before.getCutSize().height, after.getCutSize().height)));
    }

    public static void deleteFile(File file) {
        // A null or missing file counts as done; only a failed delete of an existing file is
        // logged.
        if (file != null && file.exists() && !file.delete()) {
            SmartLog.w(TAG, "delete file failed");
        }
    }

    /** Compiles and links the two shaders; 0 when either step fails. */
    public static int createProgram(String vertexShaderCode, String fragmentShaderCode) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        // A 0 from loadShader means that shader failed to compile and was already logged, so no
        // program is created.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link deletes the program, so callers get either 0 or a program that linked.
        if (status[0] != GLES20.GL_TRUE) {
            SmartLog.e(TAG, "link program failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // The info log is read before the shader is deleted, because the handle is no longer valid
        // after deletion.
        if (status[0] == 0) {
            SmartLog.e(TAG, "compile shader failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static void checkGlError(String op) {
        // glGetError returns and clears one error flag, so each call logs at most one error,
        // tagged with op to show which call it followed.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            SmartLog.e(TAG, op + ": glError " + error);
        }
    }
}
