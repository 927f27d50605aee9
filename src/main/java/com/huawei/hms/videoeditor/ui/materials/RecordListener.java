package com.huawei.hms.videoeditor.ui.materials;

/**
 * AudioRecorder calls onRecordStart and onAudioData on its recording thread; onFileReady comes
 * on it too, once the file is closed.
 */
public interface RecordListener {
    /**
     * Called when the recording starts
     */
    void onRecordStart();

    /**
     * When the audio data is obtained
     *
     * @param db Maximum sample amplitude of the data read
     * @param data The audio data in byte stream format is read each time
     */
    void onAudioData(int db, byte[] data);

    /**
     * When the audio file is ready
     *
     * @param errorType resultCode
     * @param originPath Storage path
     */
    void onFileReady(int errorType, String originPath);
}
