/*
 * Runs on a worker thread. It blocks until the encoder's finishLatch reaches zero, then stops the
 * encoder and then its muxer, and reports the outcome through the callback VideoEncoder keeps for
 * the encoder. An interrupt, or an IllegalStateException while stopping, turns into a failed
 * result carrying the exception's message.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Waits for the video and audio ends, stops the muxer and tells the encoder's callback.
 */
class VideoEncoderTask implements Runnable {
    private final VideoEncoder encoder;

    VideoEncoderTask(VideoEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        boolean success = true;
        String message = "";
        try {
            encoder.finishLatch.await();
            encoder.stop();
            encoder.mediaMuxer.stop();
        } catch (InterruptedException | IllegalStateException e) {
            SmartLog.e("VideoEncoder", "finish failed " + e.getMessage());
            success = false;
            // String.valueOf makes a null message the text "null", so the callback never receives
            // a null message.
            message = String.valueOf(e.getMessage());
        }
        // Without a callback the result is dropped; only failures have already been logged.
        if (VideoEncoder.getCallback(encoder) != null) {
            VideoEncoder.getCallback(encoder).onFinished(success, message);
        }
    }
}
