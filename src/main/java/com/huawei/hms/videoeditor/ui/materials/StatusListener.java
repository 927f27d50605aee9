/*
 * Callback contract for a start notice and integer progress updates.
 */
package com.huawei.hms.videoeditor.ui.materials;

public interface StatusListener {

    void onStart();

    void onProgress(int progress);
}
