/*
 * Keeps one license file per feature under the app's private files directory, at
 * files/<tag>HuaweiLic/<feature>/license. getLicenseFile creates any missing folder and an empty
 * file, and returns null if a step fails. writeLicense and readLicense go through it, while
 * deleteLicense builds the same path directly. readLicense checks that the file exists before
 * calling getLicenseFile, so reading never leaves an empty license behind.
 */
package com.huawei.hms.videoeditor.license;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.videoeditor.common.agc.HVEApplication;
import com.huawei.hms.videoeditor.sdk.core.IoUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.IOException;

/**
 * file manager for read or write the file
 *
 */
public class FileManager {
    /**
     * Computed once when the class is loaded, so HVEApplication.getInstance() must already be
     * usable at that point. A later change of its tag does not move the folder.
     */
    private static final String licenseFolderName =
                                        HVEApplication.getInstance().getTag() + "HuaweiLic";
    private Context context;
    private String feature;

    public FileManager(Context context, String feature) {
        this.context = context;
        this.feature = feature;
    }

    /**
     * Creates the folders and the file on demand. A null return means a folder or the file could
     * not be created.
     */
    private File getLicenseFile() {
        String licenseFolderPath = context.getFilesDir() + File.separator + licenseFolderName;
        File licenseFolder = new File(licenseFolderPath);
        if (!licenseFolder.exists()) {
            if (!licenseFolder.mkdirs()) {
                SmartLog.e("FileManager", "mkdir licenseFolder failed");
                return null;
            }
        }

        String sdkFolderPath = licenseFolderPath + File.separator + feature;
        File sdkFolder = new File(sdkFolderPath);
        if (!sdkFolder.exists()) {
            if (!sdkFolder.mkdirs()) {
                SmartLog.e("FileManager", "mkdir sdkFolder failed");
                return null;
            }
        }
        String licenseFilePath = sdkFolderPath + File.separator + "license";
        File licenseFile = new File(licenseFilePath);
        // A file that already exists is returned without being touched, so repeated calls do not
        // truncate it.
        if (!licenseFile.exists()) {
            try {
                if (!licenseFile.createNewFile()) {
                    SmartLog.i("FileManager", "createLicenseFile createNewFile failed");
                    return null;
                }
            } catch (IOException e) {
                SmartLog.i("FileManager", "createLicenseFile createNewFile failed: " + e.getMessage());
                return null;
            }
        }
        return licenseFile;
    }

    /**
     * write the license file
     *
     * @param content content
     * @return boolean
     */
    public boolean writeLicense(String content) {
        File licenseFile = getLicenseFile();
        if (licenseFile == null) {
            return false;
        }
        // Returns false when the file could not be prepared, and otherwise whatever
        // IoUtil.writeFile reports.
        return IoUtil.writeFile(licenseFile, content);
    }

    /**
     * delete the license file
     */
    public void deleteLicense() {
        // Removes only the license file and leaves the folders in place. A failed delete is only
        // logged.
        final String sdkFolderPath = context.getFilesDir() + File.separator + licenseFolderName + File.separator + feature;
        final String licenseFilePath = sdkFolderPath + File.separator + "license";
        File licenseFile = new File(licenseFilePath);
        if (licenseFile.exists()) {
            if (!licenseFile.delete()) {
                Log.w("FileManager", "tryDeleteLicenseFile failed");
            }
        }
    }

    /**
     * read the license file
     *
     * @return license File
     */
    public String readLicense() {
        final String sdkFolderPath = context.getFilesDir() + File.separator + licenseFolderName + File.separator + feature;
        final String licenseFilePath = sdkFolderPath + File.separator + "license";
        File licenseFile = new File(licenseFilePath);
        // The existence check comes first, so a missing license yields an empty string without
        // getLicenseFile creating an empty file in its place.
        if (!licenseFile.exists()) {
            SmartLog.e("FileManager", "readLicenseFromFile license is not exist");
            return "";
        }

        File file = getLicenseFile();
        if (file == null) {
            SmartLog.e("FileManager", "readLicenseFromFile createOrGetLicenseFile");
            return "";
        }
        return IoUtil.readFile(file);
    }
}
