package com.huawei.hms.videoeditor.ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Stand-in for the HMS video editor AI kit's on-device engine core: each task decodes its input
 * picture on a worker thread, computes its result from it and reports through the callback.
 * Error codes are this stand-in's: 20101 the input is no picture, 20121 the picture is over the
 * size limit, 20122 another task is running (over the engine's concurrency limit).
 */
final class AiWork {
    static final int ERROR_NOT_PICTURE = 20101;
    static final int ERROR_OVER_SIZE = 20121;
    static final int ERROR_BUSY = 20122;
    static final int MAX_SIDE = 8192;
    private static boolean running;

    interface Job {
        void run(Bitmap input) throws Exception;
    }

    /** Runs job on the decoded picture, or reports why it can't; the slot is freed afterwards. */
    static void start(String path, HVEAIProcessCallback callback, Job job) {
        synchronized (AiWork.class) {
            if (running) {
                callback.onError(ERROR_BUSY, "too many tasks, over limit");
                return;
            }
            running = true;
        }
        new Thread(() -> {
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, o);
                Bitmap input = o.outWidth > 0 && o.outWidth <= MAX_SIDE && o.outHeight <= MAX_SIDE
                    ? BitmapFactory.decodeFile(path) : null;
                if (o.outWidth > MAX_SIDE || o.outHeight > MAX_SIDE) {
                    callback.onError(ERROR_OVER_SIZE, "picture size over limit");
                } else if (input == null) {
                    callback.onError(ERROR_NOT_PICTURE, "input is not a picture");
                } else {
                    job.run(input);
                }
            } catch (Exception e) {
                callback.onError(ERROR_NOT_PICTURE, String.valueOf(e.getMessage()));
            } finally {
                synchronized (AiWork.class) {
                    running = false;
                }
            }
        }, "hve-ai").start();
    }

    /** The result file beside the input, or in the temp directory (the app's cache) when that is read-only. */
    static File output(String input, String suffix) {
        File dir = new File(input).getParentFile();
        if (dir == null || !dir.canWrite()) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        String name = new File(input).getName();
        int dot = name.lastIndexOf('.');
        return new File(dir, (dot > 0 ? name.substring(0, dot) : name) + suffix);
    }
}
