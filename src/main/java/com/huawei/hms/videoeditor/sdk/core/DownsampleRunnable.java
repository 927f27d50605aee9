/*
 * Runs a Downsampler's work on the thread that executes it. It reports 0 to the optional callback
 * on success and -1 when an Exception escapes. It then sets the downsampler's state to 2 and logs
 * the elapsed milliseconds.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class DownsampleRunnable implements Runnable {
    public final Downsampler downsampler;

    public DownsampleRunnable(Downsampler downsampler) { this.downsampler = downsampler; }

    @Override public void run() {
        long downsamplingStartTime = System.currentTimeMillis();
        try {
            Downsampler.doDownsample(downsampler);
            if (Downsampler.getCallback(downsampler) != null) {
                Downsampler.getCallback(downsampler).onFinished(0);
            }
        } catch (Exception exception) {
            LogHelper.error("extractDecodeEditEncodeMux ", exception, Downsampler.getTag());
            if (Downsampler.getCallback(downsampler) != null) {
                Downsampler.getCallback(downsampler).onFinished(-1);
            }
        }
        // Reached on both paths, because the catch swallows the Exception. Only an Error thrown by
        // the work would skip this state update.
        Downsampler.setState(downsampler, 2);
        SmartLog.d(Downsampler.getTag(), "downsampling cost time " + (System.currentTimeMillis() - downsamplingStartTime));
    }
}
