/*
 * Pairs a piece of work with a completion action and runs each on the calling thread. The static
 * methods do not enforce any order, so callers must call preload before finishPreload.
 */
package com.huawei.hms.videoeditor.ui.materials;

/**
 * Work done ahead of time on a PreloadThread: preload runs it, then finishPreload runs what waits
 * for it.
 */
class MaterialsPreloader {
    private final Runnable work;

    private final Runnable onFinished;

    MaterialsPreloader(Runnable work, Runnable onFinished) {
        this.work = work;
        this.onFinished = onFinished;
    }

    static void preload(MaterialsPreloader preloader) {
        preloader.work.run();
    }

    static void finishPreload(MaterialsPreloader preloader) {
        preloader.onFinished.run();
    }
}
