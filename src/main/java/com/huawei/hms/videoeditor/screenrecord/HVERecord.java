package com.huawei.hms.videoeditor.screenrecord;

import android.content.Context;

import com.huawei.hms.videoeditor.screenrecord.control.RecordManager;
import com.huawei.hms.videoeditor.screenrecord.data.HVENotificationConfig;
import com.huawei.hms.videoeditor.screenrecord.data.HVERecordFile;
import com.huawei.hms.videoeditor.screenrecord.service.ScreenRecordService;

import java.io.File;
import java.util.List;

/**
 * Static entry point over RecordManager.INSTANCE. The constructor always throws, so no instance
 * can be made.
 */
public class HVERecord {
    /**
     * Cannot instantiate the HVERecord class.
     * 
     */
    public HVERecord() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Delete a recorded file.
     * 
     * @param hVERecordFile Input the HVERecordFile object of the HVERecord package.
     * 
     * @return If the file is successfully deleted, the value is true.<br>
     */
    public static boolean deleteRecord(HVERecordFile hVERecordFile) {
        return RecordManager.INSTANCE.deleteRecord(hVERecordFile);
    }

    /**
     * Obtains the recording configuration.
     * 
     * @return Return the recording configuration.<br>
     */
    public static HVERecordConfiguration getConfigurations() {
        return RecordManager.INSTANCE.getConfiguration();
    }

    /**
     * Obtains the duration of the recording.
     * 
     * @return The value is the duration, or 0 when not recording.<br>
     */
    public static int getCurrentRecordingDuration() {
        // ScreenRecordService is only asked for the duration while the manager reports recording.
        // Otherwise 0 is returned.
        if (RecordManager.INSTANCE.isRecording()) {
            return ScreenRecordService.instance.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Obtains the status bar configuration in the background status.
     * 
     * @return Return the status bar configuration.<br>
     */
    public static HVENotificationConfig getNotificationConfig() {
        return RecordManager.INSTANCE.getNotificationConfig();
    }

    /**
     * Obtains the number of recorded files in the default folder.
     * 
     * @return The value is File Count.<br>
     */
    public static int getRecordCount() {
        // null selects the default folder. The count is the size of the full list that is built.
        return RecordManager.INSTANCE.getRecordFiles(null).size();
    }

    /**
     * Obtain the list of recorded files in the default folder.<br>
     * 
     * @return Return a file list.<br>
     */
    public static List<HVERecordFile> getRecordList() {
        return RecordManager.INSTANCE.getRecordFiles(null);
    }

    /**
     * Initialize the plugin.
     * 
     * @param context Input Context; its application context is used.
     */
    public static void init(Context context) {
        // Same as init with a null listener.
        init(context, null);
    }

    /**
     * Check whether the plugin is recording.
     * 
     * @return If the plugin is recording, the value is true.<br>
     */
    public static boolean isRecording() {
        return RecordManager.INSTANCE.isRecording();
    }

    /**
     * Remove the recording listener.
     */
    public static void removeListener() {
        // Removing the listener is done by releasing the manager.
        RecordManager.INSTANCE.release();
    }

    /**
     * HVERecord file renaming.
     * 
     * @param hVERecordFile Input the HVERecordFile object of the HVERecord package.
     * @param newName Input new material name.<br>
     */
    public static HVERecordFile renameRecord(HVERecordFile hVERecordFile, String newName) {
        return RecordManager.INSTANCE.renameRecord(hVERecordFile, newName);
    }

    /**
     * Set the recording configuration.
     * 
     * @param hVERecordConfiguration Input HVERecord Configuration.
     */
    public static void setConfigurations(HVERecordConfiguration hVERecordConfiguration) {
        RecordManager.INSTANCE.setConfiguration(hVERecordConfiguration);
    }

    /**
     * Set a custom status bar configuration. A null value selects the default configuration.
     * 
     * @param hVENotificationConfig Input the status bar configuration.
     */
    public static void setNotificationConfig(HVENotificationConfig hVENotificationConfig) {
        // The config is stored only when checkInitialized returns true. A null value becomes a new
        // default HVENotificationConfig, which registers its button listener again.
        if (RecordManager.INSTANCE.checkInitialized()) {
            RecordManager.notificationData =
                    hVENotificationConfig == null ? new HVENotificationConfig() : hVENotificationConfig;
        }
    }

    /**
     * Start screen recording.
     */
    public static void startRecord() {
        RecordManager.INSTANCE.startRecord();
    }

    /**
     * Stop screen recording.
     */
    public static void stopRecord() {
        RecordManager.INSTANCE.stopRecord();
    }

    /**
     * Initialize the plugin.
     * 
     * @param context Input Context; its application context is used.
     * @param hVERecordListener Input the recording listener.
     */
    public static void init(Context context, HVERecordListener hVERecordListener) {
        // Only the application context is passed to the manager, even when an Activity is given.
        RecordManager.INSTANCE.init(context.getApplicationContext(), hVERecordListener);
    }

    /**
     * Obtain a list of recorded files in a specified folder.
     * 
     * @param file Specifies the file path.<br>
     * @return Return a file list.<br>
     */
    public static List<HVERecordFile> getRecordList(File file) {
        return RecordManager.INSTANCE.getRecordFiles(file);
    }

    /**
     * Obtain the number of recorded files in a specified folder.
     * 
     * @param file Specifies the file path.<br>
     * @return Return the number of files.<br>
     */
    public static int getRecordCount(File file) {
        return RecordManager.INSTANCE.getRecordFiles(file).size();
    }

    /**
     * Set the default status bar configuration.
     */
    public static void setNotificationConfig() {
        // Unlike the one-argument overload, this passes null to the manager's own setter.
        RecordManager.INSTANCE.setNotificationConfig(null);
    }
}
