/*
 * Runs MaterialsPreloader's preload step on a separate thread, then calls finishPreload once
 * preload returns.
 */
package com.huawei.hms.videoeditor.ui.materials;

class PreloadThread extends Thread {
    public final MaterialsPreloader preloader;

    public PreloadThread(MaterialsPreloader preloader) {
        this.preloader = preloader;
    }

    @Override
    public void run() {
        super.run();
        MaterialsPreloader.preload(preloader);
        MaterialsPreloader.finishPreload(preloader);
    }
}
