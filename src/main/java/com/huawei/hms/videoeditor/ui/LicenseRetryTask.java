/*
 * Runnable posted on the retry handler to run the license check again after the delay.
 */
package com.huawei.hms.videoeditor.ui;

class LicenseRetryTask implements Runnable {
    public final AppLicenseManager appLicenseManager;
    public LicenseRetryTask(AppLicenseManager appLicenseManager) {
        this.appLicenseManager = appLicenseManager;
    }
    @Override
    public void run() {
        AppLicenseManager.runLicenseCheck(appLicenseManager);
    }
}
