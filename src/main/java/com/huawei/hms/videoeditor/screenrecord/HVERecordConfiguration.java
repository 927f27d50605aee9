package com.huawei.hms.videoeditor.screenrecord;

import android.content.Context;

import com.huawei.hms.videoeditor.screenrecord.control.FileUtils;
import com.huawei.hms.videoeditor.screenrecord.enums.HVEOrientationMode;
import com.huawei.hms.videoeditor.screenrecord.enums.HVEResolutionMode;

import java.io.File;

/**
 * Values are copied from the Builder at construction, so later Builder changes do not affect a
 * built configuration. The public fields can still be changed directly.
 */
public class HVERecordConfiguration {
    /**
     * Constructor of HVERecord Configuration
     */
    public HVERecordConfiguration(Builder builder) {
        this.micIsOpen = builder.micIsOpen;
        this.resolutionMode = builder.resolutionMode;
        this.orientationMode = builder.orientationMode;
        this.storageFile = builder.storageFile;
    }

    /**
     * Obtains the recording the microphone status.
     * value of microphone active status
     * 
     * @return The value is MicIsOpen.
     */
    public boolean getMicIsOpen() {
        return micIsOpen;
    }

    /**
     * micIsOpen value of microphone active status
     */
    public boolean micIsOpen;

    /**
     * Obtains the recording video orientation.
     * <p>
     * value of video orientation mode
     * 
     * @return The value is Orientation Mode.<br>
     */
    public HVEOrientationMode getOrientationMode() {
        return orientationMode;
    }

    public HVEOrientationMode orientationMode;

    /**
     * Obtains the recording video resolution.
     * 
     * @return The Video Resolution.
     */
    public HVEResolutionMode getResolutionMode() {
        return resolutionMode;
    }

    public HVEResolutionMode resolutionMode;

    /**
     * Obtain the path of the recording file.
     * 
     * @param context Input Application Context.
     * @return Return the storage path of the recording file.<br>
     */
    public File getStorageFile(Context context) {
        File file = storageFile;
        if (file == null) {
            // A null storageFile means the default directory from FileUtils for the given context.
            return FileUtils.instance.getDirectory(context).file;
        } else {
            if (!file.exists()) {
                // A missing directory is created on demand. The mkdirs result is not checked, so
                // the returned File may still not exist.
                storageFile.mkdirs();
            }
            return storageFile;
        }
    }

    /**
     * Setting the path of the recording file.
     */
    public void setStorageFile(File file) {
        this.storageFile = file;
    }

    /**
     * Both this public field and setStorageFile write the same value.
     */
    public File storageFile;

    /**
     * HVERecord configuration toString
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // name() is called on both modes, so a null resolution or orientation mode throws
        // NullPointerException here.
        stringBuilder.append("Microphone:=").append(micIsOpen).append(", Resolution Mode='")
                .append(resolutionMode.name()).append('\'').append(", Storage File='").append(storageFile)
                .append('\'').append(", Orientation Mode='").append(orientationMode.name()).append('\'');
        return stringBuilder.toString();
    }

    /**
     * Builder class for {@link HVERecordConfiguration}.<br>
     */
    public static class Builder {
        /**
         * micIsOpen Microphone on
         */
        public boolean micIsOpen = false;

        /**
         * orientationMode Video orientation
         */
        public HVEOrientationMode orientationMode = HVEOrientationMode.ADAPTIVE;

        /**
         * resolutionMode Video resolution
         */
        public HVEResolutionMode resolutionMode = HVEResolutionMode.RES_1080P;

        /**
         * storageFile Recording storage path
         */
        public File storageFile = null;

        /**
         * Builds the configuration.
         */
        public HVERecordConfiguration build() {
            // Each call makes a new configuration from the current values. The defaults are
            // microphone off, ADAPTIVE orientation, RES_1080P and a null storage file, which means
            // the default directory.
            return new HVERecordConfiguration(this);
        }

        /**
         * Setting the microphone on when recording.
         * micIsOpen Set the recording the microphone status.<br>
         */
        public Builder setMicStatus(boolean micIsOpen) {
            this.micIsOpen = micIsOpen;
            return this;
        }

        /**
         * Set the recording video orientation.
         * orientationMode Set the recording video orientation.<br>
         */
        public Builder setOrientationMode(HVEOrientationMode orientationMode) {
            this.orientationMode = orientationMode;
            return this;
        }

        /**
         * Set the recording video resolution.
         * resolutionMode Set the recording video resolution.
         */
        public Builder setResolutionMode(HVEResolutionMode resolutionMode) {
            this.resolutionMode = resolutionMode;
            return this;
        }

        /**
         * Setting the path of the recording file.
         */
        public Builder setStorageFile(File file) {
            this.storageFile = file;
            return this;
        }
    }
}
