/*
 * Runnable that initLicense starts on a new thread to run the first license check.
 */
package com.huawei.hms.videoeditor.ui;

class LicenseInitTask implements Runnable {
    public final AppLicenseManager appLicenseManager;
    public LicenseInitTask(AppLicenseManager appLicenseManager) {
        this.appLicenseManager = appLicenseManager;
    }
    @Override
    public void run() {
        AppLicenseManager.runLicenseCheck(appLicenseManager);
    }
}
