/*
 * Task that names its thread "R_A_Stop", then calls RecorderEngine.stopMuxer with its owning
 * engine.
 */
package com.huawei.hms.videoeditor.sdk.core;

class StopRenderRunnable implements Runnable {
    public final RecorderEngine owner;

    public StopRenderRunnable(RecorderEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("R_A_Stop");
        RecorderEngine.stopMuxer(owner);
    }
}
