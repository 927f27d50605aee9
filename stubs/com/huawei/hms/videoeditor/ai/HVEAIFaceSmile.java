package com.huawei.hms.videoeditor.ai;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the HMS video editor AI kit's face smile: lifts the corners of the mouth region
 * (lower middle of the picture) of the input and writes the result as a JPEG beside it.
 */
public class HVEAIFaceSmile {
    public void process(String path, HVEAIProcessCallback callback) {
        AiWork.start(path, callback, input -> {
            int w = input.getWidth();
            int h = input.getHeight();
            int[] src = new int[w * h];
            input.getPixels(src, 0, w, 0, 0, w, h);
            int[] dst = src.clone();
            int x0 = w * 3 / 10;
            int x1 = w * 7 / 10;
            int lift = Math.max(1, h / 20);
            for (int y = h * 6 / 10; y < h * 8 / 10; y++) {
                for (int x = x0; x < x1; x++) {
                    float t = (x - (x0 + x1) / 2f) / ((x1 - x0) / 2f);
                    dst[y * w + x] = src[Math.min(h - 1, y + (int) (t * t * lift)) * w + x];
                }
                callback.onProgress(80 * (y - h * 6 / 10) / Math.max(1, h * 2 / 10));
            }
            Bitmap out = Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);
            File file = AiWork.output(path, "_smile.jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            callback.onProgress(100);
            callback.onSuccess(file.getAbsolutePath());
        });
    }
}
