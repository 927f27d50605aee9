/*
 * Records microphone audio as raw stereo 16-bit PCM into a file on a background thread. It tells a
 * RecordListener when recording starts, gives the peak amplitude of each buffer, and gives the
 * file path at the end. setFileName must run before startRecording, since run writes to recordFile
 * and reports pcmDirectory plus fileName. startRecording starts a thread on run; stopRecording
 * clears the shared recording flag and stops and releases the recorder, which ends run's loop.
 * startRecording rebuilds a released recorder.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.huawei.hms.videoeditor.common.agc.HVEApplication;
import com.huawei.hms.videoeditor.sdk.core.IoUtil;
import com.huawei.hms.videoeditor.sdk.util.FileUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder implements Runnable {
    private static final String TAG = "AudioRecorder";

    /**
     * Static, so the 44100 fallback in createAudioRecord carries over to later instances and to
     * their bufferSize.
     */
    public static int sampleRate = 96000;

    /**
     * Resolved once, when the class loads.
     */
    public static final String pcmDirectory = HVEApplication.getInstance().getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Audio/pcmFile/";

    public static final String wavDirectory = HVEApplication.getInstance().getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Audio/wavFile/";

    /**
     * Computed from sampleRate at construction; createAudioRecord recomputes it after a fallback.
     */
    private int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Shared by the caller's thread and the recording thread; run's loop tests it before every
     * read.
     */
    private boolean recording = false;

    private DataOutputStream outputStream;

    private File recordFile;

    private Thread recordThread;

    private AudioRecord audioRecord;

    private RecordListener listener;

    private String fileName;

    /**
     * Constructor
     *
     * @param listener listener
     */
    public AudioRecorder(RecordListener listener) {
        this.listener = listener;
        createAudioRecord();
        // Until setFileName runs, recordFile points at the pcm directory itself.
        recordFile = new File(pcmDirectory);
        boolean isDirCreate = true;
        if (!recordFile.exists()) {
            isDirCreate = recordFile.mkdirs();
        }
        if (!isDirCreate) {
            SmartLog.e(TAG, "fail to make dir with record file");
        }
        File wavFile = new File(wavDirectory);
        if (!wavFile.exists()) {
            boolean isWavCreate = wavFile.mkdirs();
            if (!isWavCreate) {
                SmartLog.e(TAG, "fail to make dir with wav file");
            }
        }
    }

    private void createAudioRecord() {
        try {
            // Half the minimum buffer size is both the recorder's buffer and run's read size: if
            // getMinBufferSize gave 15360, each read takes 7680 bytes, which is 1920 stereo frames
            // or 20 ms at 96000 Hz.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize / 2);
        } catch (Exception e) {
            // Only the first attempt is guarded; if the 44100 Hz attempt also throws, the
            // exception leaves this method.
            sampleRate = 44100;
            bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize / 2);
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        recordFile = FileUtil.getFileByPath(pcmDirectory + fileName);
    }

    public void stopRecording() {
        // Clearing the flag ends the read loop in run, which then closes the file and reports it.
        recording = false;

        if (audioRecord != null) {
            // A released recorder reports STATE_UNINITIALIZED, which startRecording checks to
            // build a new one.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
            }
        }
    }

    @Override
    public void run() {
        recording = true;

        boolean isDel = true;
        // A file left from an earlier recording with this name is removed first.
        if (recordFile.exists()) {
            isDel = recordFile.delete();
        }
        if (!isDel) {
            SmartLog.e(TAG, "fail to delete record file");
        }

        try {
            boolean isCreate = recordFile.createNewFile();
            if (!isCreate) {
                SmartLog.e(TAG, "fail to create record file");
            }
        } catch (IOException e) {
            SmartLog.e(TAG, "创建储存音频文件出错" + e.toString());
        }

        try {
            if (listener != null) {
                listener.onRecordStart();
            }
            SmartLog.d(TAG, "录音路径--->" + recordFile.getPath());
            outputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recordFile)));
            byte[] data = new byte[bufferSize / 2];
            audioRecord.startRecording();

            while (recording && (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)) {
                // Only the readSize bytes that this read filled are written out.
                int readSize = audioRecord.read(data, 0, bufferSize / 2);
                for (int i = 0; i < readSize; i++) {
                    outputStream.write(data[i]);
                }

                // Little-endian 16-bit PCM samples
                short[] shortData = new short[readSize / 2];
                for (int i = 0; i < readSize / 2; i++) {
                    // Samples are little-endian and alternate between the two channels, so the
                    // peak covers both: bytes 0x34, 0x12 give 4660, and bytes 0x00, 0x80 give
                    // -32768, whose Math.abs on the promoted int is 32768.
                    int shortD = (data[i * 2] & 0xff);
                    shortD |= ((data[i * 2 + 1] & 0xff) << 8);
                    shortData[i] = (short) shortD;
                }
                int maxVolume = 0;
                if (readSize > 0) {
                    for (short datum : shortData) {
                        if (Math.abs(datum) > maxVolume) {
                            maxVolume = Math.abs(datum);
                        }
                    }
                }

                if (listener != null) {
                    // data is reused on every pass: only its first readSize bytes are new, and the
                    // next read overwrites it, so a listener that keeps it must copy it.
                    listener.onAudioData(maxVolume, data);
                }
            }

            outputStream.close();
        } catch (Exception e) {
            SmartLog.e(TAG, e.getMessage());
            // Releases the recorder; what was written is still closed into the file and reported.
            stopRecording();
            IoUtil.closeQuietly(outputStream);
        }
        if (listener != null) {
            // Reported with 200 once the file is closed, also after a failure in run.
            listener.onFileReady(200, pcmDirectory + fileName);
        }
    }

    public void startRecording() {
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            createAudioRecord();
        }

        if (recordThread != null) {
            try {
                recording = false;
                // The 500 ms sleep runs on the calling thread, so this call can block that long
                // while an older thread is still runnable.
                if (Thread.State.RUNNABLE == recordThread.getState()) {
                    try {
                        Thread.sleep(500);
                        recordThread.interrupt();
                    } catch (Exception e) {
                        recordThread = null;
                    }
                }
                recordThread = null;
            } catch (Exception e) {
                SmartLog.e(TAG, e.toString());
            } finally {
                recordThread = null;
            }
        }
        recording = true;
        recordThread = new Thread(this);
        recordThread.start();
    }
}
